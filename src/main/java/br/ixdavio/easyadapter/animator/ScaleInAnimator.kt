/*
 * Grows a view to full size on both axes with two animators that start together.
 */
package br.ixdavio.easyadapter.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class ScaleInAnimator(val from: Float = 0.5F,
                      duration: Long = 500L,
                      interpolator: Interpolator = LinearInterpolator()) :
        EasyAnimator(duration, interpolator) {

    override fun animators(view: View): Iterator<Animator> {
        // With the default from of 0.5, the view begins at half its width and half its height.
        return arrayOf(ObjectAnimator.ofFloat(view, "scaleX", from, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", from, 1f)).iterator()
    }

}
