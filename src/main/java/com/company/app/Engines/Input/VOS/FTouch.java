/*
 * Holds one touch point's position, previous position, slide and pressed flag. Each setter writes
 * into the existing vector and creates one only if the field is null.
 */
package com.company.app.Engines.Input.VOS;

import com.company.app.Engines.Engine.VOS.Vector.Vector2;

public class FTouch {
    // a temporary old position, used to set old position .. 4 example after setting a new position
    private Vector2 oldPosition = new Vector2(-1f);
    public Vector2 position = new Vector2();
    private Vector2 slide = new Vector2();
    public boolean pressed = false;

    private Vector2 clonedSlide = new Vector2();

    public void setPosition(float x, float y){
        if(position == null) position = new Vector2();

        position.x = x;
        position.y = y;
    }

    public void setSlide(float x, float y){
        if(slide == null) slide = new Vector2();
        this.slide.x = x;
        this.slide.y = y;
    }

    public void setOldPosition(float x, float y){
        if(oldPosition == null) oldPosition = new Vector2();
        this.oldPosition.x = x;
        this.oldPosition.y = y;
    }

    public Vector2 getOldPosition(){
        return oldPosition;
    }

    /**
     * Copies slide into one reused vector, so the caller gets a snapshot that the next getSlide
     * call overwrites.
     */
    public Vector2 getSlide(){
        clonedSlide.set(slide);
        return clonedSlide;
    }

}
