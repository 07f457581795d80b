/*
 * Slides a view into its resting place from the right edge.
 */
package br.ixdavio.easyadapter.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class SlideInRightAnimator(duration: Long = 500L,
                           interpolator: Interpolator = LinearInterpolator()) :
        EasyAnimator(duration, interpolator) {

    override fun animators(view: View): Iterator<Animator> {
        // translationX starts at the root view's measured width, for example 1080, and ends at 0.
        // An unmeasured root gives no movement.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationX",
                view.rootView.measuredWidth.toFloat(), 0F)).iterator()
    }

}
