package com.android.module.framework.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches whether the soft keyboard is shown over [rootView] (the window's visible height shrinks by more than a
 * quarter) and tells [onVisibilityChanged] each time that changes, while its lifecycle owner exists.
 */
class SoftInputHelper(private val rootView: View, private val onVisibilityChanged: (Boolean) -> Unit) :
    DefaultLifecycleObserver {
    private var keyboardVisible = false
    private val frame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val height = rootView.height
        if (height == 0) return@OnGlobalLayoutListener
        rootView.getWindowVisibleDisplayFrame(frame)
        val visible = height - frame.height() > height / 4
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            onVisibilityChanged(visible)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
