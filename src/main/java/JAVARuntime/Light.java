/*
 * Lets scripts read and set a light's intensity, diameter, distance and colour. Numbers are
 * written straight into the engine component's fields, and colours pass to and from scripts as
 * Color wrappers around the engine ColorINT.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine light component.
 */
public class Light extends Component {

    public Light(com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light component) {
        super(component);
        this.component = component;
    }

    public Light() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light());
        // This cast reaches the new light through the superclass field, so both fields refer to
        // the same light.
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light component;

    public float getIntensity() {
        return component.intensity;
    }

    public void setIntensity(float intensity) {
        component.intensity = intensity;
    }

    public float getDiameter() {
        return component.diameter;
    }

    public void setDiameter(float diameter) {
        component.diameter = diameter;
    }

    public float getDistance() {
        return component.distance;
    }

    public void setDistance(float distance) {
        component.distance = distance;
    }

    public Color getColor() {
        return component.color.toJAVARuntime();
    }

    public void setColor(Color color) {
        // Keeps the wrapper's ColorINT itself, so the light and that Color share one colour
        // object.
        component.color = color.colorINT;
    }
}
