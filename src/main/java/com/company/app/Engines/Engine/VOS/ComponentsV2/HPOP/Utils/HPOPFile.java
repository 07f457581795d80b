/*
 * Wraps the HPO list that Gson serializes. getHpos creates an empty list when none was loaded, and
 * toJAVARuntime builds one HPOPData wrapper on the first call and returns it on later calls.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils;

import JAVARuntime.HPOPData;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HPOPFile implements Serializable {

    @Expose
    public ArrayList<HPO> hpos;

    public HPOPFile() {
    }

    public HPOPFile(ArrayList<HPO> hpos) {
        this.hpos = hpos;
    }

    public ArrayList<HPO> getHpos() {
        if (hpos == null)
            hpos = new ArrayList<>();
        return hpos;
    }

    public void setHpos(ArrayList<HPO> hpos) {
        this.hpos = hpos;
    }

    HPOPData run;

    public HPOPData toJAVARuntime() {
        return run == null ? run = new HPOPData(this) : run;
    }
}
