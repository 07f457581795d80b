/*
 * Queues a GUI draw of the object's transform with this component on each update, and picks the
 * texture to bind at draw time from the texture manager, falling back to a white or a pink
 * texture. Scripts reach enabled, color and imageFile through the property table that
 * initInterpreteList builds with UIRect's helpers, and make new images through its constructor
 * entry.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.Pipelines.Render.GUIRPL;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Texture.Texture;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Graphics.VOS.FSQ;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Draws imageFile tinted by color over its object's transform (set by UIRect) in the GUI pass.
 */
public class UIImage extends Component {

    public static final String SERIALIZED_NAME = "UIImage";

    @Expose
    public String imageFile;
    @Expose
    public ColorINT color = new ColorINT();

    public transient FSQ fsq;
    /**
     * Script-side wrapper, made on the first toJAVARuntime call and reused after that; it is
     * transient, so it is never serialized.
     */
    private transient JAVARuntime.UIImage run;

    public UIImage() {
        super(SERIALIZED_NAME);
    }

    public UIImage(String imageFile, ColorINT color) {
        super(SERIALIZED_NAME);
        this.imageFile = imageFile;
        this.color = color;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        // A new render entry is queued on every update, so the image appears only in frames where
        // update runs.
        engine.graphicsEngine.guiToRender.add(new GUIRPL(gameObject.transform, this, engine));
    }

    /**
     * The GL name of the image (the white texture when it has no file, so that its color shows),
     * or of the pink texture while the image is not loaded yet. The texture manager keeps one
     * texture per file, so this is looked up every draw and survives the manager's reset.
     */
    public int getImageTexID(GraphicsEngine graphicsEngine) {
        Texture texture = graphicsEngine.textureManager.loadTexture(imageFile == null || imageFile.isEmpty() ? Texture.WHITE : imageFile);
        if (texture == null || !texture.loadedInOpenGL) texture = graphicsEngine.textureManager.pinkTexture;
        // 0 is returned only when even the pink texture is missing.
        return texture != null ? texture.ID : 0;
    }

    @Override
    public Type getType() {
        return Type.UIImage;
    }

    @Override
    public JAVARuntime.UIImage toJAVARuntime() {
        if (run == null) run = new JAVARuntime.UIImage(this);
        return run;
    }

    public static CD[] dictionary;
    public static List<CD> constructors = new ArrayList<>();

    public static void initInterpreteList() {
        // Pulls the UIImage out of a script variable; the helpers log an error when this yields
        // null.
        Function<Variable, UIImage> of = v -> v.uiImage;
        dictionary = new CD[]{
                UIRect.enabled(of),
                UIRect.field("color", Variable.Type.Color, of, c -> new Variable("_nv", c.color), (c, v) -> c.color = v.color_value),
                UIRect.field("imageFile", Variable.Type.String, of, c -> new Variable("_nv", c.imageFile), (c, v) -> c.imageFile = v.str_value)
        };
        // Replaces the list with one that holds only the UIImage() entry, which scripts can use
        // inside new.
        constructors = UIRect.constructor(SERIALIZED_NAME, Variable.Type.UIImage, () -> new Variable("", new UIImage()));
    }
}
