/*
 * Makes a whole container act as the touch target for the first `EditText` among its children.
 * Until a field has focus, the container intercepts every touch. A copy of each touch is
 * re-expressed in the field's own coordinates and sent to it, which lets taps beside the field
 * still reach it. Once an `EditText` child is focused, touches inside its horizontal span go
 * through normal dispatch instead.
 */
package com.android.module.bmi.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

class EditTextContainer : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Being clickable lets the container's own touch handling consume the gesture it
        // intercepts.
        isClickable = true
    }

    // Forwards the touch to the first EditText child, with x clamped to that child's bounds
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            // A copy is moved and sent to the child, leaving the original event untouched for the
            // normal dispatch below. The copy is recycled after use.
            val motionEvent = MotionEvent.obtain(event)
            val targetEditText = children.find { it is EditText }
            targetEditText?.let {
                when {
                    // X values left of the field map to its left edge (0), and values right of it
                    // map to its width. Inside the field, x is shifted by `left` into the child's
                    // coordinates, while y is passed on unchanged.
                    motionEvent.x < it.left -> {
                        motionEvent.setLocation(0f, motionEvent.y)
                    }
                    motionEvent.x > it.right -> {
                        motionEvent.setLocation(it.width.toFloat(), motionEvent.y)
                    }
                    else -> {
                        if (it.isFocused)
                            return super.dispatchTouchEvent(event)
                        else
                            motionEvent.setLocation(motionEvent.x - it.left, motionEvent.y)
                    }
                }
                it.dispatchTouchEvent(motionEvent)
            }
            motionEvent.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Normal dispatch still runs after forwarding, and any exception during forwarding is
        // printed and then ignored.
        return super.dispatchTouchEvent(event)
    }

    // Intercepts unless an EditText child already has focus
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val targetEditText = children.find { (it is EditText && it.isFocused) }
        // When nothing is focused, the children get touches only as the forwarded copies made in
        // `dispatchTouchEvent`.
        return targetEditText == null
    }

}
