/*
 * Gives scripts read access to the HPOs stored in a loaded HPOP file, converting each engine HPO
 * to its script wrapper in file order on every call.
 */
package JAVARuntime;

import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPOPFile;

import java.util.ArrayList;

/**
 * Script-facing wrapper for the HPO list of an HPOP file.
 */
public class HPOPData {
    public HPOPFile hpopFile;

    public HPOPData(HPOPFile hpopFile) {
        this.hpopFile = hpopFile;
    }

    /**
     * A new list of wrappers; adding to it does not change the file.
     */
    public ArrayList<HPO> getHPOs() {
        ArrayList<HPO> list = new ArrayList<>();
        for (com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO hpo : hpopFile.getHpos()) list.add(hpo.toJAVARuntime());
        return list;
    }
}
