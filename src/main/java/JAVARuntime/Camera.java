/*
 * Exposes one engine camera's field of view, render distance and minimal distance to scripts.
 * Every getter and setter goes straight to the wrapped component, so changes reach the engine at
 * once and nothing is cached here.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine camera component.
 */
public class Camera extends Component {

    public Camera(com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera component) {
        super(component);
        this.component = component;
    }

    public Camera() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera());
        // The superclass keeps the new camera in its own field of a wider type; this cast lets the
        // typed accessors below reach the same object.
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera component;

    public float getFov() {
        return component.getFov();
    }

    public void setFov(float fov) {
        component.fov = fov;
    }

    public float getRenderDistance() {
        return component.renderDistance;
    }

    public void setRenderDistance(float distance) {
        component.renderDistance = distance;
    }

    public float getMinimalDistance() {
        return component.minimalDistance;
    }

    public void setMinimalDistance(float distance) {
        component.minimalDistance = distance;
    }
}
