/*
 * Base for entrance animations. Subclasses supply the property animators for a view, and start
 * applies the shared duration and interpolator to each one.
 */
package br.ixdavio.easyadapter.animator

import android.animation.Animator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

abstract class EasyAnimator(val duration: Long = 500L,
                            val interpolator: Interpolator = LinearInterpolator()) {

    abstract fun animators(view: View): Iterator<Animator>

    fun start(view: View) {
        // Every animator is started in turn, so they all run in parallel.
        animators(view).forEach { animator ->
            animator.interpolator = interpolator
            animator.duration = duration
            animator.start()
        }
    }

}
