/*
 * Wraps an engine UI anchor for scripts. The no-arg constructor creates one and stores the
 * instance Component holds in the typed component field.
 */
package JAVARuntime;

public class UIAnchor extends Component {
    public UIAnchor(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor component) {
        super(component);
        this.component = component;
    }

    public UIAnchor () {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor component;
}
