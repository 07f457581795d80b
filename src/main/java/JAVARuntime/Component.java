/*
 * Base wrapper that either forwards lifecycle calls to an engine component or stands for a
 * script-side JavaComponent, with Type recording which. start, repeat and disabledRepeat act only
 * on engine components, passing their game object, the engine and the renderer context. Enabled
 * state is read and written on whichever backing object is set.
 */
package JAVARuntime;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent.JavaComponent;

public class Component {
    public com.company.app.Engines.Engine.VOS.ComponentsV2.Component component;
    public Type type;
    public SpatialObject myObject;

    public JavaComponent javaComponent;

    public Component(com.company.app.Engines.Engine.VOS.ComponentsV2.Component component) {
        this.component = component;
        type = Type.EngineComponent;
        // Any failure while wrapping the game object is swallowed, which leaves myObject null.
        try {
        myObject = component.gameObject.toJAVARuntime();
        }
        catch (Exception e){

        }
    }

    public Component(JavaComponent javaComponent, SpatialObject gameObject){
            this.javaComponent = javaComponent;
            this.type = Type.JavaComponent;
            this.myObject = gameObject;

    }

    public Component() {
    }

    public void start(){
        if(component!=null && javaComponent == null) component.start(component.gameObject, Core.engine, Core.eventListeners.core2Renderer.getContext(), false);
    }

    public void repeat(){
        if(component!=null && javaComponent == null) component.update(component.gameObject, Core.engine, Core.eventListeners.core2Renderer.getContext(), false);
    }

    public void disabledRepeat(){
        if(component!=null && javaComponent == null) component.disabledUpdate(component.gameObject, Core.engine, Core.eventListeners.core2Renderer.getContext(), false);
    }

    public boolean isEnabled(){
        // Prefers the engine component. With neither backing object set, the javaComponent branch
        // throws NullPointerException.
        if(component!=null) return component.enabled;
        else return javaComponent.enabled;
    }

    public void setEnabled(boolean value){
        if(component!=null) component.enabled = value;
        else javaComponent.enabled = value;
    }

    public String getComponentMenu(){
        return "";
    }

    public Color getComponentColor(){
        return new Color(231, 76, 60);
    }

    public enum Type{
        JavaComponent,
        EngineComponent
    }
}
