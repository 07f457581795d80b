/*
 * Fades a view in from the given alpha to fully opaque with one animator. For example, an alpha of
 * 0.3 starts the view at thirty percent opacity; EasyAnimator.start times and runs it.
 */
package br.ixdavio.easyadapter.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class AlphaInAnimator(val alpha: Float = 0F,
                      duration: Long = 500L,
                      interpolator: Interpolator = LinearInterpolator()) :
        EasyAnimator(duration, interpolator) {

    override fun animators(view: View): Iterator<Animator> = arrayOf(ObjectAnimator.ofFloat(view, "alpha", alpha, 1F)).iterator()

}
