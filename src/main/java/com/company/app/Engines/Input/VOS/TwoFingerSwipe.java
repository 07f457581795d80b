package com.company.app.Engines.Input.VOS;

import com.company.app.Engines.Engine.VOS.Vector.Vector2;

/**
 * Combines two finger slides into one swipe factor per axis; slide is never assigned here and
 * stays a zero vector.
 */
public class TwoFingerSwipe {
    private Vector2 slide;
    private Vector2 factor;


    /**
     * Per axis, both slides must share a sign; the factor is then the larger magnitude, otherwise
     * 0. Example: x slides 3 and 5 give 5, -2 and -7 give -7, 4 and -1 give 0.
     */
    public TwoFingerSwipe(Vector2 firstSlide, Vector2 secondSlide){
        if(factor == null) factor = new Vector2();

        //calculate the factor
        // Calculate x
        // 1. Check directions
        if(firstSlide.x == 0){
            factor.x = 0;
        } else if(firstSlide.x > 0){
            // First slide is slided to Right
            if(secondSlide.x == 0){
                factor.x = 0;
            } else if(secondSlide.x > 0){
                // Second slide is slided to Right too (positive direction)
                factor.x = getMaxFrom(firstSlide.x, secondSlide.x);
            } else {
                // Second slide is slided to Left
                factor.x = 0; // Do not swipe when directions are not the same
            }
        } else {
            // First slide is slided to Left

            if(secondSlide.x < 0){
                // Second slide is slided to Left too (positive direction)
                factor.x = getMinFrom(firstSlide.x, secondSlide.x);
            } else {
                // Second slide is slided to Right
                factor.x = 0; // Do not swipe when directions are not the same
            }
        }

        // Calculate y
        // 1. Check directions
        if(firstSlide.y == 0){
            factor.y = 0;
        } else if(firstSlide.y > 0){
            // First slide is slided to Up
            if(secondSlide.y == 0){
                factor.y = 0;
            } else if(secondSlide.y > 0){
                // Second slide is slided to Up too (positive direction)
                factor.y = getMaxFrom(firstSlide.y, secondSlide.y);
            } else {
                // Second slide is slided to Down
                factor.y = 0; // Do not swipe when directions are not the same
            }
        } else {
            // First slide is slided to Down

            if(secondSlide.y < 0){
                // Second slide is slided to Down too (positive direction)
                factor.y = getMinFrom(firstSlide.y, secondSlide.y);
            } else {
                // Second slide is slided to Up
                factor.y = 0; // Do not swipe when directions are not the same
            }
        }
    }

    public Vector2 getSlide(){
        if(slide == null) slide = new Vector2();

        return slide;
    }

    public Vector2 getFactor(){
        if(factor == null) factor = new Vector2();

        return factor;
    }

    private float getMaxFrom(float first, float second){
        if(first > second)
            return first;
        else return second;
    }

    private float getMinFrom(float first, float second){
        if(first < second)
            return first;
        else return second;
    }

    /**
     * Dot product sign, e.g. (1,0) and (2,1) give 2, so positive; perpendicular slides give 0 and
     * count as not positive.
     */
    private boolean isPositiveDirection(Vector2 first, Vector2 second){
        return (first.x * second.x) +
                (first.y * second.y) > 0;
    }

}
