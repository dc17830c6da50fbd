/*
 * A ConstraintLayout that draws its own background: a rounded, stroked, filled GradientDrawable,
 * wrapped in a RippleDrawable on API 21 and up. Five properties are read from XML attributes and
 * delegated to ObservableProperty, so assigning any of them rebuilds the whole background and
 * invalidates the view. The init block runs after every property initializer, so the typed array
 * is recycled only once all attributes have been read, and the first background is built from
 * those values.
 */
package com.evbelor.ads.library.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbelor.ads.library.R

class BorderedConstraintLayout

@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val defaultColor = Color.TRANSPARENT
    // Read through the BorderedTextView styleable and recycled in init, so it must not be touched
    // after construction.
    private val attributes = context.obtainStyledAttributes(attrs, R.styleable.BorderedTextView)

    var fillColor by ObservableProperty(this, attributes.getInt(R.styleable.BorderedTextView_fill_color, defaultColor)) {
        updateBackground()
    }

    var strokeColor by ObservableProperty(this, attributes.getInt(R.styleable.BorderedTextView_stroke_color, defaultColor)) {
        updateBackground()
    }

    // The dimension is truncated to whole pixels for setStroke, and with no attribute the stroke
    // is 10 px wide.
    var strokeWidth by ObservableProperty(this, attributes.getDimension(R.styleable.BorderedTextView_stroke_width, 10.0f).toInt()) {
        updateBackground()
    }

    var cornerRadius by ObservableProperty(this, attributes.getDimension(R.styleable.BorderedTextView_corner_radius, 0.0f)) {
        updateBackground()
    }

    var rippleColor by ObservableProperty(this, attributes.getColor(R.styleable.BorderedTextView_ripple_color, Color.parseColor("#0D000000"))) {
        updateBackground()
    }

    init {
        attributes.recycle()
        updateBackground()
    }

    // A single empty state set matches every state, so the ripple uses this one color whatever
    // state the view is in.
    private fun createRippleColorStateList(color: Int): ColorStateList {
        val states = arrayOf(
                intArrayOf()
        )

        val colors = intArrayOf(
                color
        )

        return ColorStateList(states, colors)
    }

    private fun updateBackground() {
        var backDrawable: Drawable = GradientDrawable().apply {
            // Qualified because inside apply a bare cornerRadius would be the GradientDrawable's
            // own property.
            cornerRadius = this@BorderedConstraintLayout.cornerRadius
            setStroke(this@BorderedConstraintLayout.strokeWidth, this@BorderedConstraintLayout.strokeColor)
            setColor(this@BorderedConstraintLayout.fillColor)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val colorStateList = createRippleColorStateList(rippleColor)
            backDrawable = RippleDrawable(colorStateList, backDrawable, null)
        }
        background = backDrawable
    }
}
