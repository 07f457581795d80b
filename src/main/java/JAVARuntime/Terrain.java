/*
 * Wraps an engine terrain component for scripts. The no-arg constructor creates a new engine
 * terrain and keeps the same instance Component received in the typed component field.
 */
package JAVARuntime;

public class Terrain extends Component {

    public Terrain (com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.Terrain component) {
        super(component);
        this.component = component;
    }
    public Terrain () {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.Terrain());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.Terrain) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain.Terrain component;

}
