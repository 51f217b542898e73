/*
 * Builds the view-binding object for the knowledge detail screen by hand from an activity's
 * already-set content view. It looks up each required child by ID in a fixed order: the banner
 * container on the root, then the included section, then the app bar, collapsing toolbar, list and
 * toolbar stub inside that section. The inner views are wrapped in a
 * KnowledgeDetailContentBinding, which is nested inside the returned
 * ActivityKnowledgeDetailBinding. The first ID that cannot be found ends the lookup with a
 * NullPointerException that names that resource.
 */
package com.android.module.framework.activity

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import databinding.ActivityKnowledgeDetailBinding
import databinding.KnowledgeDetailContentBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import util.ActivityViews

/**
 * Written as a function object so it can be handed to viewBinding(...) as the factory.
 */
object ActivityBindingInflater : (ComponentActivity) -> ActivityKnowledgeDetailBinding {
    override fun invoke(activity: ComponentActivity): ActivityKnowledgeDetailBinding {
        // Only works once the layout is set, because the root comes from the activity's current
        // content view rather than from inflating anything.
        val view = ActivityViews.findRootView(activity)
        val bannerLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner_layout)
        if (bannerLayout != null) {
            // The root must really be a ConstraintLayout; any other root type fails here with a
            // ClassCastException, even though the banner was found.
            val constraintLayout = view as ConstraintLayout
            val include = ViewBindings.findChildViewById<View>(view, R.id.include)
            if (include != null) {
                // Views from here on are searched inside the included section, not the root, so
                // the same IDs elsewhere in the root are never matched.
                val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(include, R.id.app_bar_layout)
                if (appBarLayout != null) {
                    val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(include, R.id.collapsing_toolbar)
                    if (collapsingToolbar != null) {
                        // The included section must be a CoordinatorLayout or this cast throws.
                        val coordinatorLayout = include as CoordinatorLayout
                        val rvKnowledgeDetail = ViewBindings.findChildViewById<RecyclerView>(include, R.id.rv_knowledge_detail)
                        if (rvKnowledgeDetail != null) {
                            val toolbarStub = ViewBindings.findChildViewById<ViewStub>(include, R.id.toolbar_stub)
                            if (toolbarStub != null) {
                                val content = KnowledgeDetailContentBinding(appBarLayout, collapsingToolbar, rvKnowledgeDetail, toolbarStub)
                                // Reached only when all six lookups succeed.
                                return ActivityKnowledgeDetailBinding(bannerLayout, content)
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(include.resources.getResourceName(R.id.toolbar_stub)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(include.resources.getResourceName(R.id.rv_knowledge_detail)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(include.resources.getResourceName(R.id.collapsing_toolbar)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(include.resources.getResourceName(R.id.app_bar_layout)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.include)))
            }
        } else {
            // The error message carries the full resource name of the missing ID, so the failing
            // view can be told apart from the five others checked.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.banner_layout)))
        }
    }
}
