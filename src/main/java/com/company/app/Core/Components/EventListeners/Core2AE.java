/*
 * Declares the animation events a listener receives: switching animation and entering or leaving
 * the animation editor, each passing the game object, animation and player involved.
 */
package com.company.app.Core.Components.EventListeners;

import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public interface Core2AE {
    void changeAnimation(GameObject gb, Animation a, AnimationPlayer player);
    void leaveAnimationEditor(GameObject gb,Animation a, AnimationPlayer player);
    void enterAnimationEditor(GameObject gb,Animation a, AnimationPlayer player);

}
