/*
 * Wraps an engine animation object and forwards each speed, playback, loop and stop call straight
 * to it. No state is kept here, so any other holder of the same engine object sees every change.
 */
package JAVARuntime;

public class Animation {
    public com.company.app.Engines.Engine.VOS.Animation.Animation animation;

    public Animation(com.company.app.Engines.Engine.VOS.Animation.Animation animation){
        this.animation= animation;
    }

    /**
     * Creates its own engine animation instead of wrapping an existing one.
     */
    public Animation(){
        this.animation = new com.company.app.Engines.Engine.VOS.Animation.Animation();
    }

    public float getSpeed(){
        return this.animation.speed;
    }

    public void setSpeed(float speed){
        this.animation.speed = speed;
    }

    public void play(){
        this.animation.play();
    }

    public void playInLoop(){
        this.animation.playInLoop();
    }

    public void stop(){
        this.animation.stop();
    }

    public void stopLoop(){
        this.animation.stopLoop();
    }

    public boolean isPlaying(){
        return this.animation.isPlaying();
    }

    public boolean isLoop(){
        return this.animation.isLoop();
    }
}
