/*
 * Holds a material's shader choice and per-entry values, and owns the GL program built from that
 * shader. getShaderV2 resolves the shader lazily and fills in the entries it declares; update
 * calls it when the name no longer matches, and getProgram links a new program whenever the
 * resolved shader differs from the last linked one, clearing every upload cache. Texture changes
 * take two steps: a script setter or onLoaded only schedules a file, and makeScheduledChanges
 * loads it on the GL thread. Only the two @Expose fields are saved; the transient state is rebuilt
 * at run time.
 */
package com.company.app.Engines.Engine.VOS.Material;

import android.opengl.GLES20;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.Renders.OGLRenderer;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntry;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderV2;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Graphics.VOS.ShaderManager;
import com.company.app.Engines.Graphics.VOS.TextureManager;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A .mat file: the shader name and the values its entries take. Each material links its own GL
 * program, so the uniform caches of its entries stay valid. Identity equality: lights key their
 * caches by material.
 */
public class Material
{
    /**
     * A change from a script only takes effect when update or getShaderV2 next runs, since the
     * cached shader is compared against it there.
     */
    @Expose
    public String shaderName = "Standard/Standard";
    /**
     * Read through getShadeEntries, which replaces a null list with an empty one.
     */
    @Expose
    private List<ShaderEntryMaterial> shadeEntries = new ArrayList<>();

    public transient String file = "";
    public transient boolean saveable;
    public transient boolean garbage;
    /**
     * Raised by getProgram after a relink and by invalidateCache.
     */
    public transient boolean invalidCache;
    /**
     * Renderers using this material. addIfAbsent keeps each renderer at most once, and the
     * copy-on-write list can be iterated while renderers are added or removed.
     */
    public transient CopyOnWriteArrayList<ModelRenderer> modelRenderesLink = new CopyOnWriteArrayList<>();
    public transient List<ModelRenderer> modifiedObjects = new ArrayList<>();

    /**
     * shader is the one getShaderV2 last resolved; linkedShader is the one program was built from.
     * Both are compared by identity, so a new ShaderV2 instance with the same name still counts as
     * a change.
     */
    private transient ShaderV2 shader;
    private transient ShaderV2 linkedShader;
    private transient int program;
    /**
     * Created on demand by getMatGECache and dropped on relink, so a new program starts from fresh
     * zero values.
     */
    private transient MaterialGECache matGECache;

    public Material()
    {
    }

    public List<ShaderEntryMaterial> getShadeEntries()
    {
        // A null list is replaced once and the new list kept, so callers may add to the result.
        if (shadeEntries == null)
            shadeEntries = new ArrayList<>();
        return shadeEntries;
    }

    public ShaderEntryMaterial findEntry(String codeName)
    {
        // Linear search by code name: the first match wins if names repeat, entries with a null
        // codeName never match, and a null argument finds nothing.
        for (ShaderEntryMaterial e : getShadeEntries())
            if (e.codeName != null && e.codeName.equals(codeName))
                return e;
        return null;
    }

    /**
     * Resolves shaderName (unknown names give the manager's first shader). When the shader
     * changes, the entries it declares and this material lacks are added with their defaults.
     * Without a manager the last resolved shader is returned.
     */
    public ShaderV2 getShaderV2(ShaderManager shaderManager)
    {
        // Without a manager nothing is resolved or added, and the result is null if no shader was
        // ever resolved.
        if (shaderManager == null || shaderManager.shaderV2s == null)
            return shader;
        ShaderV2 s = shaderManager.getShaderV2(shaderName);
        // Identity check: entries are only added when the resolved shader object changes, so calls
        // on an unchanged shader do nothing.
        if (s != shader)
        {
            shader = s;
            // Existing entries keep their values, even if the new shader declares their code name
            // with another type; only missing code names get a default. Color and Vector2 defaults
            // are cloned so editing the material never alters the shader's default, the texture
            // default is passed as is, and any other type gets an entry with no value.
            for (ShaderEntry d : s.getEntries())
                if (findEntry(d.codeName) == null)
                    getShadeEntries().add(d.type == ShaderEntry.Type.Texture ? new ShaderEntryMaterial(d.codeName, d.name, d.defaultTexture)
                            : d.type == ShaderEntry.Type.Color ? new ShaderEntryMaterial(d.codeName, d.name, d.defaultColor == null ? null : d.defaultColor.clone())
                            : d.type == ShaderEntry.Type.Vector2 ? new ShaderEntryMaterial(d.codeName, d.name, d.defaultVector2 == null ? null : d.defaultVector2.clone())
                            : d.type == ShaderEntry.Type.Float ? new ShaderEntryMaterial(d.codeName, d.name, d.defaultFloat)
                            : new ShaderEntryMaterial(d.codeName, d.name));
        }
        return s;
    }

    /**
     * Links this material's program from the shader's sources; relinks when the shader changes
     * (another name, or a new ShaderManager after the GL context was recreated), dropping every
     * value cached as sent to the old program.
     */
    public int getProgram(ShaderV2 shader)
    {
        // The first call with a non-null shader always links, since linkedShader starts null;
        // later calls relink only on an identity change.
        if (shader != linkedShader)
        {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, OGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, shader.getVertexCode()));
            GLES20.glAttachShader(program, OGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, shader.getFragmentCode()));
            GLES20.glLinkProgram(program);
            linkedShader = shader;
            // The entry uniform caches and the scene cache describe the old program, so they are
            // dropped; kept, they would skip values that equal the old program's and those values
            // would never reach the new one.
            for (ShaderEntryMaterial e : getShadeEntries())
                e.destroyCache();
            matGECache = null;
            invalidCache = true;
        }
        return program;
    }

    /**
     * Runs on the GL thread before drawing: loads the textures entries were scheduled to, and
     * gives texture entries without a file the white texture.
     */
    public void makeScheduledChanges(Engine engine)
    {
        TextureManager textureManager = engine.graphicsEngine.textureManager;
        for (ShaderEntryMaterial e : getShadeEntries())
        {
            if (e.type != ShaderEntry.Type.Texture)
                continue;
            String file = e.getScheduleTexture();
            // A scheduled file wins over the current texture: it is loaded, given the entry's
            // texConfig if one is set, and the schedule is cleared so it loads only once.
            if (file != null)
            {
                Texture texture = textureManager.loadTexture(file);
                // A failed load still records the file, so with a non-empty name the white
                // fallback below will not replace the null texture.
                if (texture != null && e.getTexConfig() != null)
                    texture.texConfig = e.getTexConfig();
                e.setTexture(texture);
                e.setTextureFile(file);
                e.setScheduleTexture(null);
            }
            else if (e.getTexture() == null && (e.textureFile == null || e.textureFile.isEmpty()))
                e.setTexture(textureManager.loadTexture(Texture.WHITE));
        }
    }

    /**
     * Per-frame hook of the renderers using this material: keeps the entries in step with the
     * shader, so they are there before the first draw after a shader change.
     */
    public void update()
    {
        // The manager is only consulted when no shader is resolved or its name differs from
        // shaderName, as after a script sets shader to another name.
        if ((shader == null || !shader.getName().equals(shaderName)) && Core.engine != null && Core.engine.graphicsEngine != null)
            getShaderV2(Core.engine.graphicsEngine.shaderManager);
    }

    /**
     * After a plain Gson load: schedules every texture entry's file.
     */
    public void onLoaded()
    {
        // Only texture entries are scheduled; the loads happen in the next makeScheduledChanges.
        for (ShaderEntryMaterial e : getShadeEntries())
            if (e.type == ShaderEntry.Type.Texture)
                e.reloadIfCan();
    }

    public void addLink(ModelRenderer modelRenderer)
    {
        modelRenderesLink.addIfAbsent(modelRenderer);
    }

    public void removeLink(ModelRenderer modelRenderer)
    {
        modelRenderesLink.remove(modelRenderer);
    }

    public MaterialGECache getMatGECache()
    {
        // After a relink the first call here returns a new cache with every value zero.
        if (matGECache == null)
            matGECache = new MaterialGECache();
        return matGECache;
    }

    public void invalidateCache()
    {
        // Only raises the flag; nothing is relinked and the entry caches are kept.
        invalidCache = true;
    }

    public static List<CD> constructors;
    public static CD[] dictionary;

    /**
     * Scripts read and write "shader" and set entry values by code name: setColor(name, Color),
     * setTexture(name, File), setFloat(name, Float), setVector2(name, Vector2). A missing entry
     * is added. A new texture file is loaded on the next draw.
     */
    public static void initInterpreteList()
    {
        List<CD> list = new ArrayList<>();

        list.add(new CD("shader", Variable.Type.String, new CDInterface(){
            @Override public Variable get(ObjectScripts owner, Variable enter) {
                // Reads shaderName as written, not the resolved shader, so a name the manager
                // replaced with its first shader is still returned as given.
                if(enter != null && enter.type == Variable.Type.Material && enter.material_value != null)
                    return new Variable("_nv", enter.material_value.shaderName);
                Core.console.LogError("Trying to get shader on a variable that is not a Material");
                return null;
            }

            @Override public void set(ObjectScripts owner, Variable enter, Variable value) {
                if(enter == null || value == null)
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                else if(enter.type != Variable.Type.Material || enter.material_value == null)
                    Core.console.LogError("Trying to set shader on a variable that is not a Material");
                else if(value.type != Variable.Type.String || value.str_value == null)
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( "+Variable.Type.String+" ) Provided type ( "+value.type+" )");
                else
                    enter.material_value.shaderName = value.str_value;
            }
        }));
        // All four setters come from entrySetter and differ only in the script type they accept
        // and the entry type they write.
        list.add(entrySetter("setColor()", Variable.Type.Color, ShaderEntry.Type.Color));
        list.add(entrySetter("setTexture()", Variable.Type.File, ShaderEntry.Type.Texture));
        list.add(entrySetter("setFloat()", Variable.Type.Float, ShaderEntry.Type.Float));
        list.add(entrySetter("setVector2()", Variable.Type.Vector2, ShaderEntry.Type.Vector2));

        dictionary = list.toArray(new CD[list.size()]);
        getConstructors();
    }

    private static CD entrySetter(final String name, final Variable.Type valueType, final ShaderEntry.Type entryType)
    {
        // A two-argument script call returning a Boolean: false, with a logged error, when the
        // Material or the arguments fail the checks, and true once the value is written.
        return new CD(new Caller(name, new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                Variable parent = callerPL.getParent();
                Variable key = callerPL.getVariables().get(0);
                Variable value = callerPL.getVariables().get(1);
                if(parent == null || parent.type != Variable.Type.Material || parent.material_value == null)
                    Core.console.LogError("NS Error: Calling "+name+" on a null Material");
                else if(key == null || key.str_value == null || value == null || value.type != valueType)
                    Core.console.LogError("NS Error: "+name+" needs a String 1 variable and a "+valueType+" 2 variable");
                else
                {
                    Material material = parent.material_value;
                    ShaderEntryMaterial e = material.findEntry(key.str_value);
                    // An unknown code name creates an entry with the key as both code name and
                    // name, so scripts can set values before the shader declares them; getShaderV2
                    // then adds no default for that name.
                    if(e == null)
                    {
                        e = new ShaderEntryMaterial(key.str_value, key.str_value);
                        material.getShadeEntries().add(e);
                    }
                    // The type is overwritten for an existing entry too, so this call can turn an
                    // entry of another type into this one.
                    e.type = entryType;
                    if(entryType == ShaderEntry.Type.Color)
                        e.setColor(value.color_value);
                    else if(entryType == ShaderEntry.Type.Texture)
                    {
                        // The file is recorded and the texture cleared now; loading waits for
                        // makeScheduledChanges.
                        e.setTextureFile(value.str_value);
                        e.setTexture(null);
                        e.setScheduleTexture(value.str_value);
                    }
                    else if(entryType == ShaderEntry.Type.Float)
                        e.setFloatValue(value.float_value);
                    else
                        e.setVector2(value.vector2_value);
                    return new Variable("", true);
                }
                return new Variable("", false);
            }
        }, 2, Variable.Type.Boolean));
    }

    public static void getConstructors()
    {
        constructors = new ArrayList<>();
        constructors.add(new CD(new Caller("Material()", new CallerInterface(){
            @Override public Variable call(CallerPL callerPL) {
                // Only through new; a bare Material() call returns null. The new material has the
                // default shader name and no entries.
                if(callerPL.getParent() != null && callerPL.getParent().type == Variable.Type.New)
                    return new Variable("", new Material());
                return null;
            }
        }, 0, Variable.Type.Material)));
    }
}
