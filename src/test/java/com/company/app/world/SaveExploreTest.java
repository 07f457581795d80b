package com.company.app.world;

import android.content.Context;

import com.company.app.Core.Components.WorldController.WorldController;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Utils.Obj.ObjImport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveExploreTest
{
    @Test
    public void explore() throws Exception
    {
        Context c = RuntimeEnvironment.getApplication();
        File dir = new File(c.getFilesDir(), "Project");
        new File(dir, "Worlds/Models").mkdirs();
        for (String n : new String[]{"second.world", "twotone.obj"})
            try (InputStream in = c.getAssets().open("compiled/World/" + n))
            {
                Files.copy(in, new File(dir, (n.endsWith(".obj") ? "Worlds/Models/" : "Worlds/") + n).toPath());
            }
        ReflectionHelpers.setField(Core.projectController, "loadedProjectLocation", dir.getPath());
        WorldController wc = new WorldController();
        System.out.println("load " + wc.loadWorld("Worlds", "second.world", true, c));
        wc.loadScheduledWorld(null, c);
        wc.loadedScene.getChildren().get(1).transform.position.x = 7;
        wc.saveWorld(c);
        System.out.println(new String(Files.readAllBytes(new File(dir, "Worlds/second.world").toPath())));
        Scene back = WorldController.loadWorldStatic("Worlds", "second.world", true, c);
        for (GameObject o : back.getChildren())
            System.out.println(o.transform.name + " " + o.transform.position + " " + o.getObjectComponents().getComponentsList() + " " + o.getObjectPhysics().getType());
        System.out.println("temp " + new File(dir, "_EDITOR/currentScene.scn").exists() + " static " + WorldController.saveWorldStatic(back, "Worlds", "copy.world", c));

        new ObjImport().convertToModels("Worlds/Models/twotone.obj", c);
        for (File f : Files.walk(dir.toPath()).map(java.nio.file.Path::toFile).toArray(File[]::new))
            System.out.println(f + " " + f.length());
        System.out.println(new String(Files.readAllBytes(new File(dir, "Worlds/Models/twotone/vertexes/red.vertex").toPath())) + new String(Files.readAllBytes(new File(dir, "Worlds/Models/twotone/materials/red.mat").toPath())));
    }
}
