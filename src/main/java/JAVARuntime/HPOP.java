/*
 * Lets scripts add, remove, clear and list the HPOs held by one engine HPOP component. Calls pass
 * the engine object from each script HPO's hpo field.
 */
package JAVARuntime;

import java.util.ArrayList;

/**
 * Script-facing wrapper over the engine HPOP component and its HPO list.
 */
public class HPOP extends Component {

    public HPOP(com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP component) {
        super(component);
        this.component = component;
    }

    public HPOP() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP component;

    public void addHPO(HPO hpo) {
        // Only the wrapped engine HPO is handed on, so the component never receives the script
        // wrapper itself.
        component.addHPO(hpo.hpo);
    }

    public void removeHPO(HPO hpo) {
        component.removeHPO(hpo.hpo);
    }

    public void removeAllHPO() {
        component.removeAllHPO();
    }

    /**
     * A new list of wrappers; adding to it does not change the component.
     */
    public ArrayList<HPO> getHPOs() {
        ArrayList<HPO> list = new ArrayList<>();
        // Each engine HPO is turned into its script wrapper, keeping the component's order.
        for (com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO hpo : component.getHpos()) list.add(hpo.toJAVARuntime());
        return list;
    }
}
