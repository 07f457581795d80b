/*
 * Wraps an engine aspect-ratio UI component for scripts. Its getters and setters read and write
 * the engine's proportion and controlDirection fields directly, with no checks or conversion.
 */
package JAVARuntime;

public class UIAspectRatio extends Component{

        public UIAspectRatio(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio component) {
            super(component);
            this.component = component;
        }

        public UIAspectRatio () {
            super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio());
            this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio) super.component;
        }

        public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio component;

    public float getProportion() {
        return component.proportion;
    }

    public void setProportion(float value) {
        component.proportion = value;
    }

    /**
     * The boolean passes straight through; what true or false selects is decided by the engine
     * component.
     */
    public boolean getControlDirection() {
        return component.controlDirection;
    }

    public void setControlDirection(boolean value) {
        component.controlDirection = value;
    }
}
