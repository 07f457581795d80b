/*
 * Saves and reloads worlds, and imports .obj models, against a project on disk under the app's
 * files directory. Before each test the world and two .obj files are copied from assets into
 * Project/Files and the project controller's private location is pointed there by reflection;
 * after each test LoadCompiled is called. The world tests load second.world, save it through the
 * controller or the static helpers and compare reloaded scenes by their serialized objects. The
 * import tests convert an .obj and read back the .go file and the mesh and material files it
 * names.
 */
package com.company.app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.company.app.Core.Components.WorldController.WorldController;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Controllers.VertexController;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Utils.Obj.ObjImport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Saving the loaded world, and importing an .obj into the project's files. */
@RunWith(RobolectricTestRunner.class)
public class WorldFilesTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final File project = new File(context.getFilesDir(), "Project");

    /** A project on disk holding the test game's files under Files/. */
    @Before
    public void openProject() throws Exception
    {
        new File(project, "Files").mkdirs();
        for (String name : new String[]{"second.world", "twotone.obj", "single.obj"})
            try (InputStream in = context.getAssets().open("compiled/World/" + name))
            {
                // Files.copy with no options throws if the target already exists.
                Files.copy(in, new File(project, "Files/" + name).toPath());
            }
        // Everything the controllers read or write with a relative path resolves under this
        // directory.
        ReflectionHelpers.setField(Core.projectController, "loadedProjectLocation", project.getPath());
    }

    @After
    public void closeProject()
    {
        Core.projectController.LoadCompiled();
    }

    /** The objects as saved; the deprecated "components" list reads back empty where it was absent. */
    private static String objects(Scene scene, Context context)
    {
        // Drops each empty components entry, so an object saved with {"components":[],"name":...}
        // compares equal to one saved as {"name":...}.
        return scene.serialize(context).getAsJsonObject().get("serializedObjects").toString().replace("\"components\":[],", "");
    }

    @Test
    public void savedWorldLoadsBackWithTheSameObjects()
    {
        WorldController worlds = new WorldController();
        assertTrue(worlds.loadWorld("Files", "second.world", true, context));
        // The scene is read from loadedScene only after loadScheduledWorld runs.
        worlds.loadScheduledWorld(null, context);
        // The check below finds this second child by the name Target.
        worlds.loadedScene.getChildren().get(1).transform.position.x = 7;
        worlds.saveWorld(context);
        Scene back = WorldController.loadWorldStatic("Files", "second.world", true, context);
        assertEquals(objects(worlds.loadedScene, context), objects(back, context));
        assertEquals(7, back.findGameObjectWithName("Target").transform.position.x, 0);
        assertEquals("Mark", back.findGameObjectWithName("Target").getChildren().get(0).transform.name);
        assertEquals(3, back.getEditorCameraSettings().cameraZoom, 0);
        // saveWorld also writes _EDITOR/currentScene.scn holding the same objects as the world
        // file.
        assertEquals(objects(back, context), objects(WorldController.loadWorldStatic("_EDITOR", "currentScene.scn", false, context), context));
        worlds.loadedScene.getChildren().get(1).transform.position.x = Float.NaN;
        worlds.saveWorld(context);
        // A save made while a position is NaN leaves the file with the earlier 7.
        assertEquals(7, WorldController.loadWorldStatic("Files", "second.world", true, context).findGameObjectWithName("Target").transform.position.x, 0);
    }

    @Test
    public void worldsWithoutALocationAreNotSaved()
    {
        WorldController worlds = new WorldController();
        // Loaded with the flag false, the world has no location to save to, so saveWorld writes
        // nothing.
        worlds.loadWorld("Files", "second.world", false, context);
        worlds.loadScheduledWorld(null, context);
        worlds.saveWorld(context);
        assertFalse(new File(project, "_EDITOR/currentScene.scn").exists());
        // With a null context saveWorldStatic returns false; the same call with a context
        // succeeds.
        assertFalse(WorldController.saveWorldStatic(worlds.loadedScene, "Files", "copy.world", null));
        assertTrue(WorldController.saveWorldStatic(worlds.loadedScene, "Files", "copy.world", context));
        // This overload takes folder and file joined in one path.
        assertEquals(2, WorldController.loadWorldStatic("Files/copy.world", true, context).getChildren().size());
    }

    @Test
    public void objImportWritesVertexMaterialAndObjectFiles()
    {
        // Writes twotone.go, its mesh files and one .mat file per material group under
        // Files/twotone.
        new ObjImport().convertToModels("Files/twotone.obj", context);
        GameObject model = GameObject.deserialize(Core.classExporter.loadJson("Files/twotone/twotone.go", context));
        assertEquals("twotone", model.transform.name);
        assertEquals(2, model.getChildren().size());
        for (GameObject part : model.getChildren())
        {
            ModelRenderer renderer = (ModelRenderer) part.getObjectComponents().findComponent(Component.Type.ModelRenderer);
            // Each part's material file is named after the part, so the two groups give two .mat
            // files.
            assertEquals("Files/twotone/materials/" + part.transform.name + ".mat", renderer.materialFile);
            Vertex vertex = new VertexController().importVertex(renderer.meshFile, false, context, false);
            // Each group here holds a single triangle: 3 vertices and 1 triangle.
            assertEquals(3, vertex.VERTICES_COUNT);
            assertEquals(1, vertex.TRIANGLE_COUNT);
            assertTrue(new File(project, renderer.materialFile).exists());
        }
    }

    @Test
    public void objWithOneMaterialGroupPutsItsRendererOnTheRoot()
    {
        new ObjImport().convertToModels("Files/single.obj", context);
        GameObject model = GameObject.deserialize(Core.classExporter.loadJson("Files/single/single.go", context));
        // With one material group no child is made; the renderer sits on the root object.
        assertEquals(0, model.getChildren().size());
        ModelRenderer renderer = (ModelRenderer) model.getObjectComponents().findComponent(Component.Type.ModelRenderer);
        Vertex vertex = new VertexController().importVertex(renderer.meshFile, false, context, false);
        // The second vertex must keep its x of 2 from the .obj file.
        assertEquals(2, vertex.getVERTICES_LIST().get(1).x, 0);
    }
}
