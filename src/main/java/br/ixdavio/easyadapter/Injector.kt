/*
 * Binds data into one item view of a view holder. Each setter finds a child view by id through
 * using and runs a typed block on it. It then returns the same Injector, so calls chain, as in
 * text(a, "x").gone(b). The holder is held weakly and fetched again on every call, and a missing
 * view is only logged.
 */
package br.ixdavio.easyadapter

import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

class Injector(viewHolder: EasyViewHolder) {

    /**
     * A weak reference, so this Injector does not keep the view holder reachable by itself.
     */
    private val holder = WeakReference(viewHolder)

    // A resId of 0 targets the item view itself.
    fun <T : View> using(resId: Int, body: T.() -> Unit) = apply {
        // Throws NullPointerException if the holder has already been collected.
        val viewHolder = holder.get()!!

        var view = viewHolder.itemView

        // findViewById returns null when no descendant has that id, which leads to the log branch
        // instead of the block.
        view = if (resId != 0) view?.findViewById(resId) else view

        if (view != null) {
            val target = view as T
            target.body()
        } else Log.d("TAG", "No view found with id $resId")
    }

    fun text(@IdRes resId: Int, @StringRes stringRes: Int) = using<TextView>(resId) { setText(stringRes) }

    fun text(@IdRes resId: Int, text: CharSequence) = using<TextView>(resId) { setText(text) }

    fun textString(@IdRes resId: Int, text: String) = using<TextView>(resId) { setText(text) }

    fun emptyText(@IdRes resId: Int) = using<TextView>(resId) { setText("") }

    fun textColor(@IdRes resId: Int, @ColorInt color: Int) = using<TextView>(resId) { setTextColor(color) }

    fun textColorRes(@IdRes resId: Int, @ColorRes colorRes: Int) = using<TextView>(resId) { setTextColor(ContextCompat.getColor(context, colorRes)) }

    /**
     * Without a unit, Android treats the size as scaled pixels (sp).
     */
    fun textSize(@IdRes resId: Int, size: Float) = using<TextView>(resId) { setTextSize(size) }

    /**
     * unit is a TypedValue COMPLEX_UNIT_ constant, so a value of 12 with the pixel unit means 12
     * raw pixels.
     */
    fun textSize(@IdRes resId: Int, unit: Int, size: Float) = using<TextView>(resId) { setTextSize(unit, size) }

    fun image(@IdRes resId: Int, @DrawableRes drawableRes: Int) = using<ImageView>(resId) { setImageResource(drawableRes) }

    fun image(@IdRes resId: Int, drawable: Drawable) = using<ImageView>(resId) { setImageDrawable(drawable) }

    fun noImage(@IdRes resId: Int) = using<ImageView>(resId) { setImageDrawable(null) }

    fun background(@IdRes resId: Int, @DrawableRes drawableRes: Int) = using<View>(resId) { setBackgroundResource(drawableRes) }

    fun backgroundColor(@IdRes resId: Int, @ColorInt color: Int) = using<View>(resId) { setBackgroundColor(color) }

    fun backgroundColorRes(@IdRes resId: Int, @ColorRes colorRes: Int) = using<View>(resId) { setBackgroundColor(ContextCompat.getColor(context, colorRes)) }

    fun visibility(@IdRes resId: Int, visibility: Int) = using<View>(resId) { this.visibility = visibility }

    /**
     * A false value maps to GONE rather than INVISIBLE, so the view also gives up its layout
     * space.
     */
    fun show(@IdRes resId: Int, show: Boolean) = visibility(resId, if (show) View.VISIBLE else View.GONE)

    fun visible(@IdRes resId: Int) = visibility(resId, View.VISIBLE)

    fun invisible(@IdRes resId: Int) = visibility(resId, View.INVISIBLE)

    fun gone(@IdRes resId: Int) = visibility(resId, View.GONE)

    fun enabled(@IdRes resId: Int, enabled: Boolean) = using<View>(resId) { isEnabled = enabled }

    /**
     * Glide loads asynchronously with the view's own context and sets the image once it is ready.
     */
    fun glide(@IdRes resId: Int, url: String) = using<ImageView>(resId) { Glide.with(context).load(url).into(this) }

    /**
     * override makes Glide decode the image at width by height pixels.
     */
    fun glide(@IdRes resId: Int, url: String, width: Int, height: Int) = using<ImageView>(resId) { Glide.with(context).load(url).override(width, height).into(this) }

    /**
     * The listener gets the clicked view cast to the caller's chosen type.
     */
    fun <T : View> click(@IdRes resId: Int, listener: (T) -> Unit) = using<View>(resId) { setOnClickListener { listener(it as T) } }

    /**
     * The listener's Boolean is handed back to Android as whether the long click was consumed.
     */
    fun <T : View> longClick(@IdRes resId: Int, listener: (T) -> Boolean) = using<View>(resId) { setOnLongClickListener { listener(it as T) } }

}
