/*
 * Lets scripts read and change one engine collider's offset and scale, converting between Vector3
 * wrappers and the engine's vector type on each call.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine collider component; a new one is a box.
 */
public class Collider extends Component {

    public Collider(com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider component) {
        super(component);
        this.component = component;
    }

    public Collider() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider(com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider.Type.BoxCollider));
        // This is the same box collider the superclass received, cast so the accessors can reach
        // its collider fields.
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider component;

    public Vector3 getOffsetPosition() {
        return component.getOffsetPosition().toJAVARuntime();
    }

    public void setOffsetPosition(Vector3 position) {
        // Keeps the wrapper's engine vector itself, not a copy.
        component.offsetPosition = position.vector3;
    }

    public Vector3 getScale() {
        return component.getScale().toJAVARuntime();
    }

    public void setScale(Vector3 scale) {
        component.scale = scale.vector3;
    }
}
