/*
 * Moves JSON text between files and callers as UTF-8 strings, and offers a Gson limited to exposed
 * fields. Project paths go through resolve, which prefixes the loaded project's location unless
 * the path is already an asset path. Every read goes through read, which collapses repeated
 * slashes and then chooses between the asset manager and the file system.
 */
package com.company.app.Core.Components;

import android.content.Context;

import com.company.app.Core.Core;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the project's JSON files. Paths are relative to the loaded project; a path that
 * starts with "@@ASSET@@" is absolute inside the app's assets. Asset locations are read-only, so
 * writes to them are skipped. I/O failures are swallowed: a file that can't be read gives null.
 */
public class ClassExporter {
    private static final String ASSET = "@@ASSET@@";

    /**
     * Writes and reads only the fields marked with Expose.
     */
    private final Gson builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public Gson getBuilder()
    {
        return builder;
    }

    public void exportJson(String folder, String fileName, String json, Context context)
    {
        exportJson(folder + "/" + fileName, json, context);
    }

    public void exportJson(String pathInProject, String json, Context context)
    {
        String path = resolve(pathInProject, context);
        // This check runs after resolve, so it also catches every project path while the loaded
        // project lives in the assets. For example, "a.json" becomes "@@ASSET@@/compiled/a.json"
        // and nothing is written.
        if(path.contains(ASSET))
            return;
        try
        {
            File file = new File(path);
            // Missing folders are created first, so a new path deep in the project can be written
            // in one call.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String loadJson(String folder, String fileName, Context context)
    {
        return loadJson(folder + "/" + fileName, context);
    }

    public String loadJson(String pathInProject, Context context)
    {
        return read(resolve(pathInProject, context), context);
    }

    /**
     * Never null: a missing asset gives "".
     */
    public String loadJsonFromAssets(String assetPath, Context context)
    {
        String json = read(ASSET + "/" + assetPath, context);
        return json == null ? "" : json;
    }

    public String loadJsonFromRoot(String rootDir, String pathInRoot, Context context)
    {
        return read(rootDir + "/" + pathInRoot, context);
    }

    private String resolve(String pathInProject, Context context)
    {
        return pathInProject.startsWith(ASSET) ? pathInProject : Core.projectController.getLoadedProjectLocation(context) + "/" + pathInProject;
    }

    private String read(String path, Context context)
    {
        // Collapses runs of slashes, so "a//b.json" becomes "a/b.json", which the "/" joins above
        // can otherwise produce.
        path = path.replaceAll("/+", "/");
        try
        {
            // For assets, the marker and one leading slash are stripped, so
            // "@@ASSET@@/compiled/a.json" opens asset "compiled/a.json". Any other path is opened
            // as a file.
            InputStream in = path.contains(ASSET) ? context.getAssets().open(path.replace(ASSET, "").replaceFirst("^/", "")) : new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            in.close();
            return out.toString("UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
