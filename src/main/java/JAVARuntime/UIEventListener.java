/*
 * Wraps an engine UI event listener for scripts. The no-arg constructor builds the engine listener
 * with a true argument and keeps that same instance in the typed component field.
 */
package JAVARuntime;

public class UIEventListener extends  Component{

    public UIEventListener(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener component) {
        super(component);
        this.component = component;
    }

    public UIEventListener() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener(true));
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener component;

}
