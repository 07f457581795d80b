/*
 * Wraps an existing engine bone. This class has no no-argument constructor, so a script cannot
 * make a new bone through it.
 */
package JAVARuntime;

/**
 * Script-facing wrapper over the engine skeleton bone component.
 */
public class SkeletonBone extends Component {

    public SkeletonBone(com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone component) {
        super(component);
        this.component = component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone component;
}
