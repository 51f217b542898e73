/*
 * A RecyclerView that never consumes touch events in onTouchEvent, so dragging inside it cannot
 * scroll it.
 */
package com.android.module.framework.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false leaves the event unconsumed.
        return false
    }
}
