/*
 * A ViewPager that catches any exception thrown while it intercepts or handles a touch, prints the
 * stack trace and then reports the event as not taken, so the exception does not propagate.
 */
package com.android.module.framework.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class MyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when super threw; false means the event is neither intercepted nor
        // consumed.
        return false
    }
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
