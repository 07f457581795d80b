/*
 * Draws the terrain mesh. render, called with the owning GameObject, lazily creates a
 * ModelRenderer for the material file and registers the vertex data with the engine's vertex
 * controller once. It then points the renderer at a Model of that vertex and the object's global
 * matrix, and removes any vertex queued in toDeleteVertex. Only vertex and verticesMap carry
 * @Expose; the transient fields are rebuilt at runtime.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import android.content.Context;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Model;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TerrainModel implements Serializable {
    @Expose
    public Vertex vertex;
    /**
     * transient, so after loading it is false and render registers the vertex again.
     */
    public transient boolean vertexOnController;
    public transient Vertex toDeleteVertex;
    public transient Material material;
    public transient ModelRenderer modelRenderer = null;
    @Expose
    public VerticesMap verticesMap;
    public void render(Engine engine, GameObject gameObject, String materialFile, Context context){
        if(modelRenderer == null){
            modelRenderer = new ModelRenderer("",false,materialFile);
            modelRenderer.makeScheduledChanges(engine, context);
            material = modelRenderer.material;
        }
        // Read on every call, so a material the renderer swaps in is picked up.
        material = modelRenderer.material;
        if(material != null) {
            material.update();
        }
        if(vertex != null) {
            if (!vertexOnController) {
                // The vertex returned by the controller replaces the field, and the flag stops
                // repeat registration on later calls.
                vertex = engine.vertexController.addVertex(vertex);
                vertexOnController = true;
            }
            // A new Model wraps the vertex on every call, so a replaced vertex is drawn on the
            // next render.
            modelRenderer.setModel(new Model(vertex));
            modelRenderer.gameObject = gameObject;
            modelRenderer.allowRender = true;
            modelRenderer.renderMatrix = gameObject.transform.getMatrixPack().getGlobalMatrix();
        }
        // Runs after the current vertex is set up; the field is cleared so a queued vertex is
        // removed only once.
        if(toDeleteVertex != null){
            engine.vertexController.remove(toDeleteVertex);
            toDeleteVertex = null;
        }
    }
}
