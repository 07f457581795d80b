/*
 * Wraps one ModelRenderer and an optional Transform so an editor can draw a marker mesh for a
 * component. createGizmo builds the renderer once, gives it an unsaved material and registers that
 * material with the graphics engine's material manager. After that, draw or drawTransformed is
 * called each frame to flag the renderer, using either a matrix from the caller or the gizmo's own
 * transform. The setters create that transform on first use, and destroy releases both objects.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.ComponentUtils;

import android.content.Context;

import com.company.app.Core.Components.Settings.Editor.Gizmo;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.GraphicsEngine;

public class ComponentGizmo {
    //Componente utilizado por los editores de componentes si desea tener un dibujo al final del frame.

    public transient ModelRenderer gizmoRenderer;
    /**
     * Used only by drawTransformed; it is created on first use by drawTransformed or any setter,
     * and destroy sets it to null.
     */
    public Transform transform;

    /**
     * When true, draw and drawTransformed flag the renderer only while the editor's world view is
     * in edit mode; when false, only the null checks apply.
     */
    public boolean drawOnlyEditor = true;

    //Muy importante estos campos son seteados y despues llamada create gizmo
    //Muy importante si se cambiara despues algo que afecte al gizmo se debe pasar el campo "gizmoRenderer" a null y volver a llamar
    //"createGizmo" para aplicar los cambios

    public void createGizmo(GraphicsEngine graphicsEngine, String gizmoFiconName, Gizmo gizmo){
        // The method does nothing while a renderer exists, so repeated calls are cheap and only
        // rebuild after gizmoRenderer has been set back to null.
        if(gizmoRenderer == null && gizmo != null) {
            gizmoRenderer = new ModelRenderer(gizmo.MESH,gizmo.MESH_FROM_ASSETS, gizmoFiconName);

            Material material = new Material();
            material.file = gizmoFiconName;
            material.saveable = false;
            material.shaderName = gizmo.SHADER;

            material.getShadeEntries().add(new ShaderEntryMaterial("u_diffuseColor","Color",gizmo.color));

            if(gizmo.TEXTURE != null)
                material.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture","Texture",gizmo.TEXTURE));

            // Without a material manager the half-built renderer is discarded, which leaves
            // gizmoRenderer null so a later call with a ready engine starts over.
            if(graphicsEngine == null || graphicsEngine.materialManager == null){
                gizmoRenderer = null;
                return;
            }

            // The renderer keeps whatever material the manager returns and is then added as a link
            // on that material.
            gizmoRenderer.material = graphicsEngine.materialManager.addMaterial(material);
            gizmoRenderer.material.addLink(gizmoRenderer);
        }
    }

    public void draw(Engine engine, Context context, GameObject gameObject, float[] modelMatrix){
        boolean dr = false;
        if(drawOnlyEditor){
            if(Core.editor.worldViewConfig != null)
                if(Core.editor.worldViewConfig.renderingWorldEditMode){
                    dr = true;
                }
        }else{
            dr = true;
        }

        if(dr && gizmoRenderer!= null && engine !=null && gameObject != null && gizmoRenderer.material != null) {

            // Pending renderer changes are applied first. Nothing is drawn in this method; it only
            // sets the renderer's gameObject, allowRender and renderMatrix.
            gizmoRenderer.makeScheduledChanges(engine,context);

            gizmoRenderer.gameObject = gameObject;
            gizmoRenderer.allowRender = true;
            // The caller's array is stored by reference, so later writes to it change the matrix
            // the renderer holds.
            gizmoRenderer.renderMatrix = modelMatrix;
        }
    }

    public void drawTransformed(Engine engine, Context context, GameObject gameObject){
        boolean dr = false;
        if(drawOnlyEditor){
            if(Core.editor.worldViewConfig != null)
                if(Core.editor.worldViewConfig.renderingWorldEditMode){
                    dr = true;
                }
        }else{
            dr = true;
        }

        if (dr && gizmoRenderer != null && engine != null && gameObject != null && gizmoRenderer.material != null) {

            gizmoRenderer.makeScheduledChanges(engine,context);

            if(transform == null)transform = new Transform();

            if(gizmoRenderer.material != null) {
                gizmoRenderer.gameObject = gameObject;
                gizmoRenderer.allowRender = true;
                // The matrix is rebuilt on every call from this gizmo's own position, scale and
                // rotation, not from the game object's transform.
                gizmoRenderer.renderMatrix = transform.calculateMatrixes(null).getGlobalMatrix();
            }
        }
    }

    public void setPosition(float x, float y, float z){
        if(transform == null)
            transform = new Transform();

        transform.position.x =x;
        transform.position.y =y;
        transform.position.z =z;

    }

    public void setScale(float x, float y, float z){
        if(transform == null)
            transform = new Transform();
        transform.scale.x = x;
        transform.scale.y = y;
        transform.scale.z = z;
    }

    public void setScale(float scale){
        if(transform == null)
            transform = new Transform();
        transform.scale.x = scale;
        transform.scale.y = scale;
        transform.scale.z = scale;
    }

    public void setScale(Vector3 scale){
        if(transform == null)
            transform = new Transform();
        transform.scale.x = scale.x;
        transform.scale.y = scale.y;
        transform.scale.z = scale.z;
    }

    public void setRotation(Quaternion q){
        if(transform == null)
            transform = new Transform();
        // Stores the quaternion object itself, so later changes to q also rotate the gizmo.
        transform.rotation = q;
    }

    public void destroy(Engine engine, Context context) {
        // Both references are cleared after release, so a later createGizmo call builds a new
        // renderer.
        if(gizmoRenderer!= null)gizmoRenderer.turnGarbage(engine,context);
        if(transform != null)transform.TurnGarbage();
        gizmoRenderer = null;
        transform = null;
    }

}
