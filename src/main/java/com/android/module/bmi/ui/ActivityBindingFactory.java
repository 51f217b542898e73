/*
 * Builds the view binding for the add-BMI screen from an activity. It takes the activity's root
 * view, looks up 26 child views by resource id one after another, and passes them with the root to
 * the ActivityAddBmiBinding constructor. The lookups are nested, so the first one that returns
 * null ends the chain. At that point the id variable still holds the id that failed, and it is
 * turned into a resource name for the thrown NullPointerException. The class is a one-argument
 * Kotlin function object, which is what lets AddBmiDataActivity hand it to
 * ViewBindingKt.viewBinding for its binding delegate.
 */
package com.android.module.bmi.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.module.bmi.view.BMIInputDataView;
import com.android.module.framework.view.SliceView2;
import com.android.module.framework.weight.NoTouchRecyclerView;
import com.android.module.framework.weight.ResultKnowledgeView;
import com.android.module.framework.weight.roundview.DJRoundTextView;

import databinding.ActivityAddBmiBinding;

import ext.Extensions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import app.util.AppUtils2;

import util.ActivityViews;

/**
 * One-argument Kotlin lambda that maps a ComponentActivity to its ActivityAddBmiBinding. It is
 * invoked through the Function1 interface, so its argument and result are untyped Objects.
 */
public final class ActivityBindingFactory extends Lambda implements Function1 {
    public ActivityBindingFactory() {
        // The arity passed to Lambda must be 1 to match Function1; the Kotlin runtime reports it
        // as the function's parameter count.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a ComponentActivity; anything else fails here with a
        // ClassCastException before any lookup runs.
        ComponentActivity componentActivity = (ComponentActivity) o;
        // Every id below is searched under this root view, so a view that sits outside the root's
        // hierarchy counts as missing.
        View inflate = ActivityViews.findRootView(componentActivity);
        // The variable i is reassigned before each lookup so that, if that lookup fails, the
        // exception at the end can name the exact id that was not found.
        int i = R.id.bmi_input_data_view;
        // Extensions.findChildViewById returns null for a missing id, and each null check below
        // depends on that; the cast fails instead if the id points to a view of another type.
        BMIInputDataView bmiInputDataView = (BMIInputDataView) Extensions.findChildViewById(inflate, i);
        if (bmiInputDataView != null) {
            i = R.id.bmiNestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) Extensions.findChildViewById(inflate, i);
            if (nestedScrollView != null) {
                i = R.id.btn_discard;
                TextView textView = (TextView) Extensions.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.btn_save;
                    DJRoundTextView roundTextView = (DJRoundTextView) Extensions.findChildViewById(inflate, i);
                    if (roundTextView != null) {
                        i = R.id.card_resultdesc;
                        CardView cardView = (CardView) Extensions.findChildViewById(inflate, i);
                        if (cardView != null) {
                            i = R.id.cl_content;
                            ConstraintLayout constraintLayout = (ConstraintLayout) Extensions.findChildViewById(inflate, i);
                            if (constraintLayout != null) {
                                // The root itself is cast to ConstraintLayout rather than looked
                                // up, so the layout's top element must be a ConstraintLayout. It
                                // is passed to the binding twice, once as the root and once as the
                                // field for that element.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                i = R.id.et_age;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                if (appCompatTextView != null) {
                                    i = R.id.flow1;
                                    Flow flow = (Flow) Extensions.findChildViewById(inflate, i);
                                    if (flow != null) {
                                        i = R.id.iv_back;
                                        ImageView imageView = (ImageView) Extensions.findChildViewById(inflate, i);
                                        if (imageView != null) {
                                            i = R.id.iv_edit;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) Extensions.findChildViewById(inflate, i);
                                            if (appCompatImageView != null) {
                                                i = R.id.ll_age;
                                                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) Extensions.findChildViewById(inflate, i);
                                                if (linearLayoutCompat != null) {
                                                    i = R.id.notePlaceholder;
                                                    FrameLayout frameLayout = (FrameLayout) Extensions.findChildViewById(inflate, i);
                                                    if (frameLayout != null) {
                                                        i = R.id.resultKnowLedgeView;
                                                        ResultKnowledgeView resultKnowledgeView = (ResultKnowledgeView) Extensions.findChildViewById(inflate, i);
                                                        if (resultKnowledgeView != null) {
                                                            i = R.id.result_line;
                                                            // result_line is kept as a plain View with no cast,
                                                            // so any view type is accepted for that id.
                                                            View resultLine = Extensions.findChildViewById(inflate, i);
                                                            if (resultLine != null) {
                                                                i = R.id.rv_notes;
                                                                // The notes list must be a NoTouchRecyclerView,
                                                                // while the stage list just below can be any
                                                                // RecyclerView.
                                                                NoTouchRecyclerView noTouchRecyclerView = (NoTouchRecyclerView) Extensions.findChildViewById(inflate, i);
                                                                if (noTouchRecyclerView != null) {
                                                                    i = R.id.rv_stage;
                                                                    RecyclerView recyclerView = (RecyclerView) Extensions.findChildViewById(inflate, i);
                                                                    if (recyclerView != null) {
                                                                        i = R.id.slice_view;
                                                                        SliceView2 sliceView2 = (SliceView2) Extensions.findChildViewById(inflate, i);
                                                                        if (sliceView2 != null) {
                                                                            i = R.id.slice_view_parent;
                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) Extensions.findChildViewById(inflate, i);
                                                                            if (constraintLayout3 != null) {
                                                                                i = R.id.space_note;
                                                                                Space space = (Space) Extensions.findChildViewById(inflate, i);
                                                                                if (space != null) {
                                                                                    i = R.id.tv_gender;
                                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                    if (appCompatTextView2 != null) {
                                                                                        i = R.id.tv_last_update_time;
                                                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                        if (appCompatTextView3 != null) {
                                                                                            i = R.id.tv_notes;
                                                                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                            if (appCompatTextView4 != null) {
                                                                                                i = R.id.tv_result;
                                                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                                if (appCompatTextView5 != null) {
                                                                                                    i = R.id.tv_result_state;
                                                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                                    if (appCompatTextView6 != null) {
                                                                                                        i = R.id.tv_result_tips;
                                                                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) Extensions.findChildViewById(inflate, i);
                                                                                                        if (appCompatTextView7 != null) {
                                                                                                            i = R.id.tv_title;
                                                                                                            TextView textView2 = (TextView) Extensions.findChildViewById(inflate, i);
                                                                                                            if (textView2 != null) {
                                                                                                                // Reached only when all 26 lookups succeeded. The
                                                                                                                // argument order must match the
                                                                                                                // ActivityAddBmiBinding constructor exactly; two
                                                                                                                // views of the same type placed in swapped positions
                                                                                                                // would still compile but bind the wrong fields.
                                                                                                                return new ActivityAddBmiBinding(constraintLayout2, bmiInputDataView, nestedScrollView, textView, roundTextView, cardView, constraintLayout, constraintLayout2, appCompatTextView, flow, imageView, appCompatImageView, linearLayoutCompat, frameLayout, resultKnowledgeView, resultLine, noTouchRecyclerView, recyclerView, sliceView2, constraintLayout3, space, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, textView2);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if btn_save is missing, i still equals
        // R.id.btn_save here, so the resource name of that id is used. getResourceName throws
        // Resources.NotFoundException if i is not a valid resource id.
        String resourceName = inflate.getResources().getResourceName(i);
        // The missing view's resource name is appended to a decoded prefix, so the exception
        // message identifies which view could not be bound.
        throw new NullPointerException(AppUtils2.decode("", "").concat(resourceName));
    }
}
