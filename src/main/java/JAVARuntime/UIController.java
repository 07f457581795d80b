/*
 * Wraps an engine UI controller for scripts. The no-arg constructor creates one and keeps the
 * instance passed to Component in the typed component field.
 */
package JAVARuntime;

public class UIController extends Component{

    public UIController(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController component) {
        super(component);
        this.component = component;
    }
    public UIController() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController component;

}
