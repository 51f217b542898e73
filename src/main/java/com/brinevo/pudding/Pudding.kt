/*
 * Shows a top-anchored overlay view over an activity and clears it when that activity is
 * destroyed. Builder makes a Pudding, and attach builds its PuddingView, chooses a window manager,
 * registers the Pudding as a lifecycle observer and applies the configuration block. show then
 * adds the view to the window, arms a two-second auto-dismiss and dismisses on tap. A shared map
 * keyed by the activity's toString holds instances. The map is written on the main looper and
 * cleared in onDestroy, and show needs a Pudding built by Builder because view is lateinit.
 */
package com.brinevo.pudding

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import choco.PuddingView
import java.lang.ref.WeakReference

class Pudding : LifecycleObserver {

    var windowManager: WindowManager? = null
    lateinit var view: PuddingView
    object Builder {
        /**
         * Uses the activity window's manager, falling back to the activity's own; the cast throws
         * ClassCastException for any activity that is not an AppCompatActivity.
         */
        fun createFromActivity(activity: Activity, block: PuddingView.() -> Unit): Pudding {
            return Pudding().also {
                attach(
                    it,
                    activity as AppCompatActivity,
                    block,
                    activity.window?.windowManager ?: activity.windowManager
                )
                // Posting defers the map write until after the current main-thread task, and a
                // later Pudding for the same activity replaces the earlier entry.
                Handler(Looper.getMainLooper()).post {
                    instances[activity.toString()] = it
                }
            }
        }

        /**
         * A null windowManager makes attach fall back to the activity's own manager.
         */
        fun create(
            activity: Activity,
            windowManager: WindowManager? = null,
            block: PuddingView.() -> Unit
        ): Pudding {
            return Pudding().also {
                attach(it, activity as AppCompatActivity, block, windowManager)
                Handler(Looper.getMainLooper()).post {
                    instances[activity.toString()] = it
                }
            }
        }
    }

    companion object {
        /**
         * Holds only the latest Pudding per activity key; it is touched on the main thread through
         * post and onDestroy.
         */
        private val instances = LinkedHashMap<String, Pudding>()
        @JvmStatic
        private fun attach(
            lifecycleOwner: Pudding,
            activity: AppCompatActivity,
            block: PuddingView.() -> Unit,
            windowManager: WindowManager? = null
        ) {
            val component = WeakReference(activity)
            lifecycleOwner.apply {
                view = PuddingView(component.get()!!)
                this.windowManager = windowManager ?: component.get()?.windowManager
                // Registering here is what lets onDestroy run when the activity reaches
                // ON_DESTROY.
                component.get()?.lifecycle?.addObserver(this)
                // The block runs last, after the view and window manager are set, so it configures
                // a fully attached view.
                view.apply(block)
            }
        }

        @JvmStatic
        fun show(pudding: Pudding) {
            // With no window manager, addView is skipped, but the timer and click listener below
            // are still set.
            pudding.windowManager?.also { manager ->
                try {
                    // Full width, content height, zero offsets and a transparent pixel format,
                    // pinned to the top of the screen.
                    val layoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        0,
                        0,
                        PixelFormat.TRANSPARENT
                    )
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.TOP
                    // Not focusable, so key input stays with the activity underneath while the
                    // panel lays out over the whole screen.
                    layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    layoutParams.type =
                        WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                    manager.addView(pudding.view, layoutParams)


                } catch (e: Exception) {
                    // Any addView failure is printed and swallowed rather than thrown to the
                    // caller.
                    e.printStackTrace()
                }
            }
            // Auto-dismiss passes false, whereas onDestroy passes true.
            pudding.view.postDelayed({ pudding.view.dismiss(false) }, 2000L)
            pudding.view.binding.clickArea.setOnClickListener { pudding.view.dismiss(false) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        view.dismiss(true)
        owner.lifecycle.removeObserver(this)
        // Removes the entry under the destroyed activity's toString, the same key Builder used
        // when storing it.
        instances.takeIf { it.contains(owner.toString()) }?.remove(owner.toString())
    }
}
