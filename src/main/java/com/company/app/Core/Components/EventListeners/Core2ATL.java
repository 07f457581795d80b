/*
 * Declares timeline operations: exit, create a keyframe now or at a given time, react to an
 * object's move, rotate or scale, and load an animation.
 */
package com.company.app.Core.Components.EventListeners;

import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.Animation.Keyframe;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public interface Core2ATL {
    void exit();
    Keyframe createKeyFrame();
    Keyframe createKeyFrame(int time);
    void onObjectMove(GameObject gb);
    void onObjectRotate(GameObject gb);
    void onObjectScale(GameObject gb);
    void loadAnimation(Animation a);
}
