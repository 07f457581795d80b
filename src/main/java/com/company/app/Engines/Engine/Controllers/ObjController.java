/*
 * Caches meshes loaded from OBJ files by their path string, so importing the same path again
 * returns the same Mesh instance. importObj first scans the synchronized list for a matching path.
 * On a miss it loads from the project, or for assets from the engine with a project fallback, and
 * stores the result.
 */
package com.company.app.Engines.Engine.Controllers;

import android.content.Context;

import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Mesh;
import com.company.app.Utils.Obj.ObjImport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObjController {
    public List<ObjEntry> objs = Collections.synchronizedList(new ArrayList<ObjEntry>());

    public ObjController() {

    }

    public Mesh importObj(String obj, boolean assets, Context c, boolean ignoreObjects) {
        if(!ignoreObjects) {
            for (int i = 0; i < objs.size(); i++) {
                ObjEntry o = null;
                // The catch covers the list shrinking between size() and get(), for example after
                // a concurrent reset; such an index is skipped.
                try {
                    o = objs.get(i);
                } catch (Exception e) {

                }
                if (o != null) {
                    if (o.file.equals(obj))
                        return o.mesh;
                }
            }
        }

        //add new obj
        Mesh m = new Mesh();

        //convert string to meshbuffer ovverrides precedent meshbuffer
        if(!assets) m.loadOBJ(new ObjImport().loadFromProject(obj, c));

        //cerca in engine project
        else {
            m.loadOBJ(new ObjImport().loadFromEngine(obj, c));
            if(!m.loaded)
                m.loadOBJ(new ObjImport().loadFromProject(obj, c));
        }

        // With ignoreObjects the cache is neither read nor written, so every such call returns a
        // fresh, uncached Mesh.
        if(!ignoreObjects)
            objs.add(new ObjEntry(obj, m));
        return m;
    }

    public void reset() {
        objs.clear();
    }

    public void destroy() {
        objs.clear();
        objs = null;
    }
}
