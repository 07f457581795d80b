/*
 * Wraps an engine animation player component for scripts, looking up its animations by name or
 * index and returning them wrapped as Animation objects.
 */
package JAVARuntime;

public class AnimationPlayer extends Component {
    public com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer component;

    public AnimationPlayer(com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer component){
        super(component);
        this.component = component;
    }

    public AnimationPlayer(){
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer());
        // Reads back the component that the base constructor stored and casts it, so both fields
        // share one engine object.
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer) super.component;
    }

    public Animation getAnimation(String animationName){
        return component.findAnimation(animationName).toJAVARuntime();
    }

    public Animation getAnimation(int idx){
        return component.findAnimation(idx).toJAVARuntime();
    }
}
