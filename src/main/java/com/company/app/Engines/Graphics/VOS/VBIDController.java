/*
 * Hands out increasing integer IDs as VBID entries in a list, removing single entries or clearing
 * all; numbering continues from the last entry held.
 */
package com.company.app.Engines.Graphics.VOS;

import com.company.app.Engines.Graphics.VAOS.VBID;

import java.util.LinkedList;
import java.util.List;

public class VBIDController
{
    private List<VBID> ids;

    public VBIDController()
    {
        ids = new LinkedList<>();
    }

    public int generateNewID()
    {
        // The next ID is the last entry's id plus one, so entries 1, 2, 5 give 6; an empty list
        // restarts at 1.
        if(ids.size() > 0) {
            int id = ids.get(ids.size() - 1).id + 1;
            VBID nb = new VBID(id);
            ids.add(nb);

            return id;
        }
        else
        {
            VBID vbid = new VBID(1);
            ids.add(vbid);

            return vbid.id;
        }
    }

    public void removeID(VBID id)
    {
        ids.remove(id);
    }

    public void destroy()
    {
        ids.clear();
    }
}
