package com.company.app.Engines.Graphics.VOS;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.Texture.TexConfig;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Utils.AsyncLoader.AsyncLoader;
import com.company.app.Engines.Utils.AsyncLoader.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every 2D texture the engine creates, including the placeholder, so they can be looked up
 * by file and deleted together.
 */
public class TextureManager {


    private transient List<Texture> textures2d = new ArrayList<Texture>();

    public Context context;
    public TextureManager(Context context)
    {
        this.context = context;
    }

    /**
     * Must run on the thread that owns the GL context. Only entries flagged scheduledLoadFromFile
     * are handed to the loader, and each flag is cleared right after, so a texture is queued once
     * per call.
     */
    public void executeBitmapLoads()
    {
        for(int i = 0; i < textures2d.size(); i++)
        {
            Texture tex = null;
            // A failed read leaves tex null and the entry is skipped.
            try {tex = textures2d.get(i);}catch(Exception ex){}

            if(tex != null && tex.scheduledLoadFromFile)
            {
                loadFileToOpengl(tex);
                tex.scheduledLoadFromFile = false;
            }
        }
    }

    /**
     * The callback below issues GL calls, so it must arrive on the engine's GL context. It binds
     * by tex.ID and resets the binding to 0 at the end.
     */
    private void loadFileToOpengl(final Texture tex)
    {
        AsyncLoader.loadTextureBitmap(tex, new Callback()
        {
            @Override
            public void onEngineContextBack(Object outputData, Context context)
            {
                Texture tex = (Texture)outputData;
                Bitmap bitmap = tex.bitmap;

                // The texture keeps its own ID; the generated name is not read back.
                GLES20.glGenTextures(1, new int[]{tex.ID}, 0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.ID);

                // A texture with no config falls back to TexConfig defaults, and the filled-in
                // config stays on the texture.
                if(tex.texConfig == null)
                {
                    tex.texConfig = new TexConfig();
                }

                // A filter other than Linear or Nearest sets no filter parameters, so GL defaults
                // apply.
                if(tex.texConfig.filter == TexConfig.Filter.Linear)
                {
                    if (tex.texConfig.genMipmaps)
                    {
                        // Mipmap min filters need the glGenerateMipmap call further down; without
                        // a full mip chain the texture samples incomplete.
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                    }
                    else
                    {
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    }
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                }
                else if(tex.texConfig.filter == TexConfig.Filter.Nearest)
                {
                    if (tex.texConfig.genMipmaps)
                    {
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST_MIPMAP_NEAREST);
                    }
                    else
                    {
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                    }
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                }

                // A wrap other than the three listed leaves GL's default wrap mode.
                if(tex.texConfig.wrap == TexConfig.Wrap.Repeat)
                {
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
                }
                else if(tex.texConfig.wrap == TexConfig.Wrap.Clamp)
                {
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                }
                else if(tex.texConfig.wrap == TexConfig.Wrap.MirrorRepeat)
                {
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_MIRRORED_REPEAT);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_MIRRORED_REPEAT);
                }

                if (bitmap != null)
                {
                    try
                    {
                        // Load the bitmap into the bound texture.
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                        // The pixels are already in GL once texImage2D returns, so the Java bitmap
                        // is released here and cannot be reused.
                        bitmap.recycle();

                        tex.loadedInOpenGL = true;
                        if(tex.texConfig.genMipmaps)
                        {
                            // Mipmaps are built from level 0, so this has to come after the
                            // upload.
                            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any exception during upload or mipmap build marks the texture unloaded;
                        // the entry stays in the list.
                        tex.loadedInOpenGL = false;
                        Core.console.LogError("Graphis engine error: failed to load bitmap " + tex.file);
                    }
                }
                else
                {
                    tex.loadedInOpenGL = false;
                    Core.console.LogError("Graphis engine error: failed to load bitmap " + tex.file);
                }

                // Runs whether or not the upload succeeded.
                tex.recycler();

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
        }, context);
    }

    /**
     * The next ID is one above the last entry in the list, not the highest ID. For example, with
     * list IDs [1, 5, 3] it returns 4. An empty or null list gives 1.
     */
    public int calculateID()
    {
        if(textures2d != null)
        {
            if(textures2d.size() > 0)
            {
                return textures2d.get(textures2d.size() - 1).ID + 1;
            }
            else
            {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Returns the existing entry for the same file path, so a repeated path shares one texture. A
     * null or empty path gets pinkTexture, which may be null before addPinkTexture runs.
     */
    public Texture loadTexture(String texFile)
    {
        if(texFile == null || texFile.isEmpty())
        {
            return pinkTexture;
        }

        if(textures2d != null)
        {
            for (Texture tex : textures2d)
            {
                if (tex == null)
                {
                    continue;
                }

                if (tex.file == null)
                {
                    continue;
                }

                if (tex.file.equals(texFile))
                {
                    return tex;
                }
            }
        }
        else
        {
            textures2d = new ArrayList<>();
        }

        // Only registers and flags the texture. GL upload waits for the next executeBitmapLoads.
        Texture texture = new Texture(texFile);
        texture.ID = calculateID();
        texture.type = Texture.Type.Normal;
        textures2d.add(texture);
        texture.scheduledLoadFromFile = true;
        texture.scheduledLoadFromAssets = false;

        return texture;
    }

    /**
     * Creates a width x height 16-bit depth texture with no data, for use as a framebuffer
     * attachment. It must be called on the GL thread.
     */
    public Texture addDepthTexture(int width, int height)
    {
        Texture tex = new Texture();
        tex.ID = calculateID();
        tex.type = Texture.Type.Depth;
        textures2d.add(tex);

        GLES20.glGenTextures(1, new int[]{tex.ID}, 0);

        // use a depth texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.ID);

        // The data pointer is null, so storage is allocated but left undefined.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_DEPTH_COMPONENT, width, height, 0, GLES20.GL_DEPTH_COMPONENT, GLES20.GL_UNSIGNED_SHORT, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return tex;
    }

    /**
     * Creates an empty width x height RGBA8 texture, for use as a render target. It must be called
     * on the GL thread.
     */
    public Texture addColorTexture(int width, int height)
    {
        Texture tex = new Texture();
        tex.ID = calculateID();
        tex.type = Texture.Type.Color;
        textures2d.add(tex);

        GLES20.glGenTextures(1, new int[]{tex.ID}, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.ID);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return tex;
    }

    /**
     * The old texture is deleted in GL but stays in textures2d. The new one gets a fresh ID, so
     * callers must use the returned object.
     */
    public Texture recreateColorTexture(Texture tex, int width, int height)
    {
        removeTexture(tex, 0, false);
        return addColorTexture(width, height);
    }

    public Texture recreateDepthTexture(Texture tex, int width, int height)
    {
        removeTexture(tex, 0, false);
        return addDepthTexture(width, height);
    }

    public void removeAll()
    {
        // Null entries leave a 0 in the array, and GL ignores 0 in glDeleteTextures.
        int[] textures = new int[textures2d.size()];
        for(int i = 0; i < textures2d.size(); i++)
        {
            if(textures2d.get(i) == null)continue;
            textures[i] = textures2d.get(i).ID;
        }

        GLES20.glDeleteTextures(textures.length, textures, 0);

        textures2d.clear();
        pinkTexture = null;
    }

    /**
     * tryies counts retries. Any exception retries the whole removal up to 3 more times.
     */
    public void removeTexture(Texture tex, int tryies, boolean removeFromList)
    {
        if(tex == null)return;
        try {
            if (removeFromList) {
                int index = 0;
                // Finds the last matching position. If tex is absent, index stays 0 and the first
                // entry is removed.
                for (int q = 0; q < textures2d.size(); q++)
                {
                    if (textures2d.get(q) == tex)
                    {
                        index = q;
                    }
                }

                if (textures2d.size() > index)
                    textures2d.remove(index);
            }

            int[] textures = {tex.ID};
            GLES20.glDeleteTextures(1, textures, 0);
        } catch (Exception ex){if(tryies < 3){removeTexture(tex, tryies + 1, removeFromList);}}

    }

    public Texture pinkTexture;
    public Texture addPinkTexture()
    {
        // Registered like any other file; it only reaches GL on the next executeBitmapLoads.
        pinkTexture = loadTexture("@@ASSET@@/Engine/Textures/texture_notfound.jpg");
        return pinkTexture;
    }

    /**
     * The textures are deleted before the list is dropped, because removeAll needs the list. After
     * this call the manager cannot be used.
     */
    public void destroy()
    {
        context = null;
        removeAll();
        textures2d = null;
        pinkTexture = null;
    }
}
