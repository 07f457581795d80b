/*
 * Slides a view up into its resting place from below.
 */
package br.ixdavio.easyadapter.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class SlideInBottomAnimator(duration: Long = 500L,
                            interpolator: Interpolator = LinearInterpolator()) :
        EasyAnimator(duration, interpolator) {

    override fun animators(view: View): Iterator<Animator> {
        // translationY starts at the root view's measured height, for example 1920, and ends at 0.
        // An unmeasured root gives 0, so the view does not move.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationY",
                view.rootView.measuredHeight.toFloat(), 0F)).iterator()
    }

}
