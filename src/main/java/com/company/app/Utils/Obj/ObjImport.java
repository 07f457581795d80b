/*
 * Imports a Wavefront OBJ model from the loaded project into engine files: it reads the model,
 * splits it by material group, writes a triangulated vertex JSON and a default material for each
 * group, and then writes a GameObject file that links them. loadImport and loadFromProject read
 * from the app's bundled assets when the project location contains the @@ASSET@@ marker, handing
 * that case to loadFromEngine, and otherwise read from disk. Every output goes under the folder
 * that getModelFolder builds, in vertexes/ and materials/ subfolders. Read failures are printed
 * and become a null Obj.
 */
package com.company.app.Utils.Obj;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Model;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Utils.StringUtils;

import de.javagl.obj.Obj;
import de.javagl.obj.ObjData;
import de.javagl.obj.ObjReader;
import de.javagl.obj.ObjSplitting;
import de.javagl.obj.ObjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;

public class ObjImport {

    /**
     * Writes one .vertex and one .mat per material group, then one .go for a parent GameObject
     * whose children each hold a ModelRenderer pointing at their group's two files.
     */
    public void convertToModels(String file, Context context) {
        Obj obj = loadImport(file, context);
        if (obj == null) { Core.console.LogError("Obj import error: could not read " + file); return; }
        String modelName = StringUtils.getFileName(file, true);
        GameObject go = new GameObject(new Transform(modelName));
        // x counts the groups written, so the single-group case can be collapsed afterwards.
        int x = 0;
        Map<String, Obj> groups = ObjSplitting.splitByMaterialGroups(obj);
        // An .obj without usemtl has no material groups: the whole model is one group.
        if (groups.isEmpty()) groups = Collections.singletonMap(modelName, obj);
        for (Map.Entry<String, Obj> vertexEntry : groups.entrySet()) {
            // convertToRenderable makes position, texture coordinate and normal share one index
            // per vertex, and triangulate splits polygons into triangles, so the arrays read below
            // line up index by index.
            Obj vertexObj = ObjUtils.triangulate(ObjUtils.convertToRenderable(vertexEntry.getValue()));
            String materialName = vertexEntry.getKey();
            Vertex vertex = new Vertex();

            vertex.setNORMALS_ARRAY(ObjData.getNormalsArray(vertexObj));
            // Texture coordinates are taken with 2 components per vertex.
            vertex.setTEX_COORD_ARRAY(ObjData.getTexCoordsArray(vertexObj, 2));
            vertex.setVERTICES_ARRAY(VerticesPositionReducer.reduceScaller(ObjData.getVerticesArray(vertexObj), 0.5f));
            vertex.setIndices(ObjData.getFaceVertexIndicesArray(vertexObj));
            // The counts come from the converted, triangulated Obj, so they match the arrays above
            // rather than the raw file.
            vertex.VERTICES_COUNT = vertexObj.getNumVertices();
            vertex.TRIANGLE_COUNT = vertexObj.getNumFaces();
            vertex.NORMALS_COUNT = vertexObj.getNumNormals();
            // The group key doubles as the file name, so the vertex file, the material file and
            // the child GameObject all share it; the folder passed ends with a slash.
            exportVertex(vertex, getModelFolder(file, context) + "/vertexes/", materialName, context);
            // Each group gets a fresh default Material; nothing from the OBJ's own material
            // definitions is copied.
            createMaterial(getModelFolder(file, context) + "/materials/", materialName, context);
            GameObject child = new GameObject(new Transform(materialName));
            // These paths must match the ones written by exportVertex and createMaterial,
            // including the .vertex and .mat extensions those methods append.
            child.getObjectComponents().getComponentsList().add(new ModelRenderer(getModelFolder(file, context) + "/vertexes/" + materialName + ".vertex", false, getModelFolder(file, context) + "/materials/" + materialName + ".mat"));
            go.getChildren().add(child);
            x++;
        }
        // Because groups is never empty, x is at least 1; with exactly one group, its
        // ModelRenderer moves up to the parent and the child is dropped, so the .go has no extra
        // level.
        if(x == 1) {
            ModelRenderer modelRenderer = (ModelRenderer) go.getChild(0).getObjectComponents().findComponent(Component.Type.ModelRenderer);
            go.getObjectComponents().getComponentsList().add(modelRenderer);
            go.getChildren().clear();
        }
        // The GameObject tree is serialized with the context and written as <modelName>.go in the
        // model folder.
        String goJ = go.serialize(context).toString();
        Core.classExporter.exportJson(getModelFolder(file, context) + "/", modelName + ".go", goJ, context);
    }

    /**
     * Joins StringUtils.getFileFolder(file) with the model name; each output path in
     * convertToModels starts from this, so all outputs share one root.
     */
    private String getModelFolder(String file, Context context){
        String folder = StringUtils.getFileFolder(file);
         return folder + "/" + StringUtils.getFileName(file, true);
    }


    /**
     * Serializes a Model with the shared Gson builder into <name>.vertex, the same extension
     * exportVertex uses.
     */
    private void exportModel(Model model, String folder, String name, Context context){
        String json = Core.classExporter.getBuilder().toJson(model);
        Core.classExporter.exportJson(folder, name+".vertex", json, context);
    }

    /**
     * Serializes the whole Vertex, arrays and counts together, with the shared Gson builder into
     * <name>.vertex in folder.
     */
    private void exportVertex(Vertex vertex, String folder, String name, Context context) {
        String json = Core.classExporter.getBuilder().toJson(vertex);
        Core.classExporter.exportJson(folder, name+".vertex", json, context);
    }

    /**
     * Writes a default-constructed Material as <matName>.mat.
     */
    private void createMaterial(String folder, String matName,  Context context) {
        Material mat = new Material();
        String json = Core.classExporter.getBuilder().toJson(mat);
        Core.classExporter.exportJson(folder, matName+".mat", json, context);
    }


    /**
     * Returns the raw Obj without convertToRenderable; on missing file, null context or read error
     * it returns null, and convertToModels then writes nothing.
     */
    private Obj loadImport(String file, Context context) {
        try {
            if (context != null) {
                InputStream inputStream = null;
                FileInputStream fileinputStream = null;
                boolean readFromEngine = false;
                // A location containing the @@ASSET@@ marker means the project lives in the app's
                // bundled assets rather than on disk.
                if(Core.projectController.getLoadedProjectLocation(context).contains("@@ASSET@@")){
                    readFromEngine = true;
                }

                if (readFromEngine) {
                    String updatedFile = file;
                    // Underscores are stripped from the relative path before the asset lookup, so
                    // "my_model.obj" becomes "mymodel.obj".
                    if(file.contains("_"))
                        updatedFile = file.replace("_", "");
                    // With location "@@ASSET@@/proj" and file "a.obj", this gives "/proj/a.obj",
                    // which the next line turns into "proj/a.obj", because AssetManager paths are
                    // relative to the assets root.
                    String fileDestination = Core.projectController.getLoadedProjectLocation(context).replace("@@ASSET@@", "")+"/"+updatedFile;
                    fileDestination = fileDestination.substring(1); // remove first eg: file=/filepath, result=filepath
                    // loadFromEngine also applies convertToRenderable, so the asset branch returns
                    // a renderable Obj while the disk branch below returns the raw one.
                    return loadFromEngine(fileDestination, context);
                } else {

                    // The disk path is the project location, then "/", then file; if it does not
                    // exist, no stream is opened and the method falls through to return null.
                    File fileF = new File(Core.projectController.getLoadedProjectLocation(context) + "/" + file);
                    if (fileF.exists()) {
                        fileinputStream = new FileInputStream(fileF);
                    }

                    InputStreamReader inputStreamReader = null;
                    if (fileinputStream != null) {
                        inputStreamReader = new InputStreamReader(fileinputStream);
                    } else if (readFromEngine) {
                        inputStreamReader = new InputStreamReader(inputStream);
                    }
                    if (inputStreamReader != null) {
                        // Read the OBJ file
                        Obj obj = null;
                        try {
                            // Parsing errors are printed and leave obj null, so the caller gets
                            // null.
                            obj = ObjReader.read(inputStreamReader);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        return obj;
                    }
                }
            } else {
                Core.console.LogError("Obj import error: context null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same location lookup as loadImport, but the disk branch also runs
     * convertToRenderable, so both branches return a renderable Obj; a missing file, a null
     * context or a read failure gives null.
     */
    public Obj loadFromProject(String file, Context context) {
        try {
            if (context != null) {
                InputStream inputStream = null;
                FileInputStream fileinputStream = null;
                boolean readFromEngine = false;
                if(Core.projectController.getLoadedProjectLocation(context).contains("@@ASSET@@")){
                    readFromEngine = true;
                }

                if (readFromEngine) {
                    String updatedFile = file;
                    if(file.contains("_"))
                        updatedFile = file.replace("_", "");
                    String fileDestination = Core.projectController.getLoadedProjectLocation(context).replace("@@ASSET@@", "")+"/"+updatedFile;
                    // With location "@@ASSET@@/proj" and file "my_a.obj", the asset path becomes
                    // "proj/mya.obj".
                    fileDestination = fileDestination.substring(1); // remove first eg: file=/filepath, result=filepath
                    return loadFromEngine(fileDestination, context);
                } else {

                    File fileF = new File(Core.projectController.getLoadedProjectLocation(context) + "/" + file);
                    if (fileF.exists()) {
                        fileinputStream = new FileInputStream(fileF);
                    }

                    InputStreamReader inputStreamReader = null;
                    if (fileinputStream != null) {
                        inputStreamReader = new InputStreamReader(fileinputStream);
                    } else if (readFromEngine) {
                        inputStreamReader = new InputStreamReader(inputStream);
                    }
                    if (inputStreamReader != null) {
                        // Read the OBJ file
                        Obj obj = null;
                        try {
                            // The raw parse is made renderable right away, so callers get one
                            // index per vertex.
                            obj = ObjUtils.convertToRenderable(
                                    ObjReader.read(inputStreamReader));
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        return obj;
                    }
                }
            } else {
                Core.console.LogError("Obj import error: context null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens file through the context's AssetManager as a path relative to the assets root and
     * returns the parsed, renderable Obj; a missing asset makes open throw an IOException, which
     * is printed and turned into null.
     */
    public Obj loadFromEngine(String file, Context context){

        try {
            // A null file is reported with the same "context null" message as a null context.
            if(context != null && file != null) {
                AssetManager assetManager = context.getAssets();
                if(assetManager != null) {
                    InputStream inputStream = assetManager.open(file);
                    if(inputStream != null) {
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        Obj obj = ObjUtils.convertToRenderable(
                                ObjReader.read(inputStreamReader));
                        return obj;
                    }
                }
            } else {
                Core.console.LogError("Obj import error: context null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    private void log(String message){ Log.d("OBJIMPORTER", message); }

}
