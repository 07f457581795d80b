/*
 * Creates a new scene file: it builds a Scene with createExampleWhenOpen set, records its file
 * name and folder, and writes it with the shared Gson builder as <name>.world in that folder.
 */
package com.company.app.Utils.Project;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.World.Scene;

public class Generic {
    public static void makeScene(String folder, String name, Context context){
        Scene world = new Scene();
        world.createExampleWhenOpen = true;
        world.fileName = name+".world";
        world.folder = folder;
        String json = Core.classExporter.getBuilder().toJson(world);
        Core.classExporter.exportJson(folder, name+".world", json, context);
    }
}
