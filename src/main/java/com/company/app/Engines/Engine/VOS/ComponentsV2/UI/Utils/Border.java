/*
 * Draws a rectangular frame from four cube meshes, one per side, all sharing one self-illuminated
 * color material. construct must run first. It builds and exports that material, registers it with
 * the graphics engine's material manager and creates the four side objects. Each update then
 * refreshes render state for the sides whose show flag is set. It also recomputes every side's
 * position and scale from scale and borderSize, shifted by positionIncrement.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.GraphicsEngine;

public class Border {

    /**
     * Passed as the material name to each side's ModelRenderer; createMaterial names its material
     * from the constructor's name instead.
     */
    public String materialName;

    public GameObject left;
    public GameObject right;
    public GameObject top;
    public GameObject bottom;

    public boolean showLeft = true;
    public boolean showRight = true;
    public boolean showTop = true;
    public boolean showBottom = true;

    /**
     * Width (x) and height (y) of the framed area. construct and every update read it, so changing
     * it resizes the frame on the next update.
     */
    public Vector2 scale = new Vector2();

    private float borderSize = 1;
    private String name;
    private ColorINT color;

    private Material mat;

    public Border(float borderSize, String name, ColorINT color) {
        this.borderSize = borderSize;
        this.name = name;
        this.color = color;
    }

    public void construct(Context context, GraphicsEngine graphicsEngine){
        mat = createMaterial(name, "_EDITOR", context);
        // The renderers get the instance returned by addMaterial, not the one built on the line
        // above.
        mat = graphicsEngine.materialManager.addMaterial(mat);

        // These starting positions are overwritten by updateSize on the first update, once all
        // four sides exist.
        left = new GameObject(new Transform("left", new Vector3(0-getBorderSizePerSide(), 0f, 0f)));
        left.getObjectComponents().getComponentsList().add(createModelRenderer(mat));

        right = new GameObject(new Transform("right", new Vector3(1+getBorderSizePerSide(), 0f, 0f)));
        right.getObjectComponents().getComponentsList().add(createModelRenderer(mat));

        top = new GameObject(new Transform("top", new Vector3(0f, 0-getBorderSizePerSide(), 0f)));
        top.getObjectComponents().getComponentsList().add(createModelRenderer(mat));

        bottom = new GameObject(new Transform("bottom", new Vector3(0f, 1+getBorderSizePerSide(), 0f)));
        bottom.getObjectComponents().getComponentsList().add(createModelRenderer(mat));

        left.transform.scale = new Vector3(getBorderSize(), scale.y, getBorderSize());
        right.transform.scale = new Vector3(getBorderSize(), scale.y, getBorderSize());
        top.transform.scale = new Vector3(scale.x, getBorderSize(), getBorderSize());
        bottom.transform.scale = new Vector3(scale.x, getBorderSize(), getBorderSize());
    }

    private ModelRenderer createModelRenderer(Material mat){
        ModelRenderer modelRenderer = new ModelRenderer("Engine/Primitives/Models/cube.obj", true, materialName);
        modelRenderer.reload();
        modelRenderer.scheduledMeshF = "Engine/Primitives/Models/cube.obj";
        modelRenderer.scheduledMeshFFA = true;

        modelRenderer.material = mat;
        modelRenderer.scheduledMaterialF = null;
        // Each call links another renderer to the same Material, so all four sides share one
        // color.
        mat.addLink(modelRenderer);

        return modelRenderer;
    }

    /**
     * Sides whose show flag is false skip the render refresh, but updateSize still repositions and
     * resizes them.
     */
    public void update(Engine engine, Context context, Vector3 positionIncrement){
        if(showLeft){
            updateSide(left, engine, context);
        }
        if(showRight){
            updateSide(right, engine, context);
        }
        if(showTop){
            updateSide(top, engine, context);
        }
        if(showBottom){
            updateSide(bottom, engine, context);
        }

        updateSize(positionIncrement);
    }

    public void updateSide(GameObject side, Engine engine, Context context){
        // A null engine skips the refresh, as does calling this before construct.
        if(side == null || engine == null){
            return;
        }
        ModelRenderer modelRenderer = (ModelRenderer) side.getObjectComponents().findComponent(Component.Type.ModelRenderer);
        if(modelRenderer != null) {
            // Scheduled changes are applied before the matrix is read. Rendering is enabled only
            // if a material is present after that step.
            modelRenderer.makeScheduledChanges(engine, context);
            float[] currentRenderMatrix = side.transform.calculateMatrixes(null).getGlobalMatrix();
            if(modelRenderer.material != null) {
                modelRenderer.gameObject = side;
                modelRenderer.allowRender = true;
                modelRenderer.renderMatrix = currentRenderMatrix;
            }
        }
    }

    /**
     * Every side and its transform, position and scale must be non-null; otherwise nothing moves.
     * Example with borderSize 2 and scale (100, 50): left sits at x 1 and right at x -101, both 50
     * tall at y -25. Top sits at y 1 and bottom at y -51, both at x -50 and 104 wide, so they
     * cover the corners.
     */
    private void updateSize(Vector3 positionIncrement){
        if(left == null || left.transform == null || left.transform.position == null || left.transform.scale == null || scale == null){
            return;
        }
        if(right == null || right.transform == null || right.transform.position == null || right.transform.scale == null){
            return;
        }
        if(top == null || top.transform == null || top.transform.position == null || top.transform.scale == null){
            return;
        }
        if(bottom == null || bottom.transform == null || bottom.transform.position == null || bottom.transform.scale == null){
            return;
        }

        left.transform.position.x = getBorderSizePerSide();
        left.transform.position.y =-scale.y/2;
        left.transform.position.z = 0;

        left.transform.scale.x = getBorderSize();
        left.transform.scale.y = scale.y;
        left.transform.scale.z = getBorderSize();

        right.transform.position.x = -scale.x - getBorderSizePerSide();
        right.transform.position.y =-scale.y/2;
        right.transform.position.z = 0;

        right.transform.scale.x = getBorderSize();
        right.transform.scale.y = scale.y;
        right.transform.scale.z = getBorderSize();

        top.transform.position.x =-scale.x/2;
        top.transform.position.y = getBorderSizePerSide();
        top.transform.position.z = 0;

        top.transform.scale.x = scale.x + getBorderSize() + getBorderSize();
        top.transform.scale.y = getBorderSize();
        top.transform.scale.z = getBorderSize();

        bottom.transform.position.x =-scale.x/2;
        bottom.transform.position.y =-scale.y - getBorderSizePerSide();
        bottom.transform.position.z = 0;

        bottom.transform.scale.x = scale.x + getBorderSize() + getBorderSize();
        bottom.transform.scale.y = getBorderSize();
        bottom.transform.scale.z = getBorderSize();

        // The offset is added last, so the layout above stays relative to the frame's own origin.
        left.transform.position.selfAdd(positionIncrement);
        right.transform.position.selfAdd(positionIncrement);
        top.transform.position.selfAdd(positionIncrement);
        bottom.transform.position.selfAdd(positionIncrement);
    }

    /**
     * The parameter materialName hides the field of the same name; construct passes the border's
     * name and the "_EDITOR" folder. The color field is read here, so it must be set before
     * construct.
     */
    private Material createMaterial(String materialName, String parentEF, Context context){
        Material m = new Material();

        m.shaderName = "SelfIlumin/Simple";

        m.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor", "Color", color));

        m.file = parentEF+"/"+materialName;
        m.saveable = false;

        // The material is serialized with the exporter's builder and written under parentEF with
        // the given name.
        String content = Core.classExporter.getBuilder().toJson(m);

        Core.classExporter.exportJson(parentEF, materialName, content, context);

        return m;
    }

    private float getBorderSize(){
        return borderSize;
    }

    /**
     * Half the thickness, used to centre each side on the frame's edge; borderSize 1 gives 0.5.
     */
    private float getBorderSizePerSide(){
        return borderSize/2;
    }

    /**
     * Takes effect on the next update, which recomputes positions and scales; the material and
     * meshes are left as they are.
     */
    public void setBorderSize(float borderSize){
        this.borderSize = borderSize;
    }
}
