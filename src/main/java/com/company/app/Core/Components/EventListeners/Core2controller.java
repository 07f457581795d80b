/*
 * Declares the controller's editor transitions: entering and leaving the HPOP, terrain, skeleton,
 * UI and animation editors, plus selecting and centering on game objects. leaveAnimationEditor is
 * the only call that also takes an Android Context.
 */
package com.company.app.Core.Components.EventListeners;

import android.content.Context;

import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;

public interface Core2controller {
    void enterHPOPEditor();
    void leaveHPOPEditor();
    void enterTerrainEditor();
    void leaveTerrainEditor();
    void centerOnUI(GameObject gb);
    void enterSkeletonEditor(GameObject gb);
    void leaveSkeletonEditor(GameObject go);
    void selectGameObject(GameObject go);
    void center();
    void enterUIEditor(GameObject go);
    void leaveUIEditor(GameObject go);
    void enterAnimationEditor(GameObject gb,Animation a, AnimationPlayer player);
    void leaveAnimationEditor(GameObject gb,Animation a, AnimationPlayer player,Context c);
}
