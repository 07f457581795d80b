/*
 * Keeps Vertex objects in a synchronized list of entries. Entries loaded from JSON are keyed by
 * file path, and entries added directly are matched by identity. importVertex returns a cached
 * entry on a path match, or parses the JSON through Gson and caches it. addVertex, contains, find
 * and remove all compare the Vertex by reference, not content.
 */
package com.company.app.Engines.Engine.Controllers;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VertexController {
    public List<VertexEntry> vertexes = Collections.synchronizedList(new ArrayList<VertexEntry>());

    public VertexController() {
    }

    public Vertex importVertex(String vertex, boolean assets, Context c, boolean ignoreObjects) {
        if(!ignoreObjects) {

            for (int i = 0; i < vertexes.size(); i++) {
                VertexEntry o = null;
                // The catch skips an index that vanished between size() and get(), for example
                // while another thread cleared the list.
                try {
                    o = vertexes.get(i);
                } catch (Exception e) {

                }
                if (o != null) {
                    if (o.file.equals(vertex))
                        return o.vertex;
                }
            }
        }

        String folder = StringUtils.getFileFolder(vertex);
        String file = StringUtils.getFileName(vertex);
        // A path without a slash has no folder part, so the file is looked up with an empty folder
        // argument.
        if (!vertex.contains("/")) folder = "";

        //add new obj
        Vertex loadedVertex = new Gson().fromJson(Core.classExporter.loadJson(folder, file, c), Vertex.class);

        if(!ignoreObjects)
            vertexes.add(new VertexEntry(vertex, loadedVertex));
        return loadedVertex;
    }

    public Vertex addVertex(Vertex v) {
        // Directly added vertices get an empty file key and are deduplicated by reference, so two
        // equal-content vertices both get entries.
        if(!contains(v)) vertexes.add(new VertexEntry("", v));
        return v;
    }

    public boolean contains(Vertex v) {
        // Iterating a synchronizedList needs an explicit lock on the list itself; find instead
        // uses indexed get() calls, each locked on its own.
        synchronized (vertexes) {
            for(VertexEntry e: vertexes) {
                if(e != null)
                    if(e.vertex == v)
                        return true;
            }
        }
        return false;
    }

    public VertexEntry find(Vertex v) {
        for(int i = 0; i < vertexes.size(); i++) {
            final VertexEntry e = vertexes.get(i);
            if(e != null)
                if(e.vertex == v)
                    return e;
        }
        return null;
    }

    public void remove(Vertex v) {
        if(contains(v)) vertexes.remove(find(v));
    }

    public void reset() {
        vertexes.clear();
    }

    public void destroy() {
        vertexes.clear();
        vertexes = null;
    }
}
