/*
 * Names one texture and loads its image. loadFromFile decodes the named file into a Bitmap and
 * falls back to the not-found image. decode maps asset-marked names and project-relative names to
 * a stream and turns every failure into null. recycler frees the bitmap. The bitmap field is
 * transient, so Java serialization leaves it out.
 */
package com.company.app.Engines.Engine.VOS.Texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.company.app.Core.Core;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A 2D GL texture. ID is used directly as the GL texture name. A file starting with "@@ASSET@@"
 * is read from the app's assets, any other file from the loaded project, which may itself live in
 * the assets.
 */
public class Texture
{
    public static final String ASSET = "@@ASSET@@";
    public static final String NOT_FOUND = ASSET + "/Engine/Textures/texture_notfound.jpg";
    /** Bound for a texture entry that names no file, so the entry's colour shows untinted. */
    public static final String WHITE = ASSET + "/Engine/Textures/Defaults/white.png";

    public enum Type { Normal, Depth, Color }

    public int ID;
    public String file;
    public transient Bitmap bitmap;
    public boolean loadedInOpenGL;
    public boolean scheduledLoadFromFile;
    public boolean scheduledLoadFromAssets;
    public TexConfig texConfig;
    public Type type = Type.Normal;

    public Texture()
    {
    }

    public Texture(String file)
    {
        this.file = file;
    }

    /**
     * Decodes the file into bitmap (runs off the GL thread). A file that cannot be read is
     * replaced by the "not found" texture.
     */
    public Bitmap loadFromFile(String file, Context context)
    {
        bitmap = decode(file, context);
        // The second test keeps a failing not-found image from being logged and retried; in that
        // case bitmap stays null.
        if (bitmap == null && !NOT_FOUND.equals(file))
        {
            Core.console.LogError("Texture not found: " + file);
            bitmap = decode(NOT_FOUND, context);
        }
        return bitmap;
    }

    private static Bitmap decode(String file, Context context)
    {
        try
        {
            // Project files get the loaded project's folder in front, and runs of slashes collapse
            // to one, so "a//b.png" and a folder ending in a slash both resolve.
            String path = (file.startsWith(ASSET) ? file : Core.projectController.getLoadedProjectLocation(context) + "/" + file).replaceAll("/+", "/");
            // For assets the marker and any leading slash are stripped, e.g.
            // "@@ASSET@@/Engine/Textures/x.png" becomes "Engine/Textures/x.png"; contains, not
            // startsWith, also catches a project folder that carries the marker.
            InputStream in = path.contains(ASSET) ? context.getAssets().open(path.replace(ASSET, "").replaceFirst("^/", "")) : new FileInputStream(path);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return b;
        }
        catch (Exception e)
        {
            // A missing file, an unreadable stream or any other exception all end as null, which
            // loadFromFile treats as not found.
            return null;
        }
    }

    /**
     * Releases the Java-side bitmap once it is in GL, or after a failed upload.
     */
    public void recycler()
    {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
    }
}
