/*
 * Reads the file path an old HPOP entry stored and upgrades it to a current HPOP component built
 * from that path.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV1;

import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Version 1 HPOP data: the path of its HPOP file.
 */
@Deprecated
public class V1LoaderHPOP implements Serializable {
    @Expose
    public String hpopFilePath;

    public V1LoaderHPOP() {}

    public HPOP upgrade() {
        return new HPOP(hpopFilePath);
    }
}
