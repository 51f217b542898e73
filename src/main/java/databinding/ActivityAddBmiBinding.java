/*
 * Holds the add-BMI screen's views as public final fields, each set once by the constructor from
 * views the caller has already found. Nothing here looks views up or checks them for null. getRoot
 * hands back rootView as the screen's root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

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

// Views of layout/activity_add_bmi, found by com.android.module.bmi.ui.ActivityBindingFactory.
public final class ActivityAddBmiBinding {
    public final ConstraintLayout rootView;
    public final BMIInputDataView bmiInputDataView;
    public final NestedScrollView bmiNestedScrollView;
    public final TextView btnDiscard;
    public final DJRoundTextView btnSave;
    public final CardView cardResultdesc;
    public final ConstraintLayout clContent;
    public final ConstraintLayout clRoot;
    public final AppCompatTextView etAge;
    /**
     * A ConstraintLayout Flow helper, which positions the views it references inside its parent
     * ConstraintLayout.
     */
    public final Flow flow1;
    public final ImageView ivBack;
    public final AppCompatImageView ivEdit;
    public final LinearLayoutCompat llAge;
    public final FrameLayout notePlaceholder;
    public final ResultKnowledgeView resultKnowLedgeView;
    public final View resultLine;
    public final NoTouchRecyclerView rvNotes;
    public final RecyclerView rvStage;
    /**
     * SliceView2 draws from its public slices, weights, minValue, maxValue and value fields and
     * does not watch them, so code that changes them through this field must also redraw the view.
     */
    public final SliceView2 sliceView;
    public final ConstraintLayout sliceViewParent;
    public final Space spaceNote;
    public final AppCompatTextView tvGender;
    public final AppCompatTextView tvLastUpdateTime;
    public final AppCompatTextView tvNotes;
    public final AppCompatTextView tvResult;
    public final AppCompatTextView tvResultState;
    public final AppCompatTextView tvResultTips;
    public final TextView tvTitle;

    /**
     * Many neighbouring parameters share a type, such as the run of AppCompatTextView from
     * tvLastUpdateTime to tvResultTips. Passing two of them in the wrong order still compiles and
     * only shows when the wrong view gets changed.
     */
    public ActivityAddBmiBinding(ConstraintLayout rootView, BMIInputDataView bmiInputDataView, NestedScrollView bmiNestedScrollView,
            TextView btnDiscard, DJRoundTextView btnSave, CardView cardResultdesc, ConstraintLayout clContent, ConstraintLayout clRoot,
            AppCompatTextView etAge, Flow flow1, ImageView ivBack, AppCompatImageView ivEdit, LinearLayoutCompat llAge,
            FrameLayout notePlaceholder, ResultKnowledgeView resultKnowLedgeView, View resultLine, NoTouchRecyclerView rvNotes,
            RecyclerView rvStage, SliceView2 sliceView, ConstraintLayout sliceViewParent, Space spaceNote, AppCompatTextView tvGender,
            AppCompatTextView tvLastUpdateTime, AppCompatTextView tvNotes, AppCompatTextView tvResult, AppCompatTextView tvResultState,
            AppCompatTextView tvResultTips, TextView tvTitle) {
        this.rootView = rootView;
        this.bmiInputDataView = bmiInputDataView;
        this.bmiNestedScrollView = bmiNestedScrollView;
        this.btnDiscard = btnDiscard;
        this.btnSave = btnSave;
        this.cardResultdesc = cardResultdesc;
        this.clContent = clContent;
        this.clRoot = clRoot;
        this.etAge = etAge;
        this.flow1 = flow1;
        this.ivBack = ivBack;
        this.ivEdit = ivEdit;
        this.llAge = llAge;
        this.notePlaceholder = notePlaceholder;
        this.resultKnowLedgeView = resultKnowLedgeView;
        this.resultLine = resultLine;
        this.rvNotes = rvNotes;
        this.rvStage = rvStage;
        this.sliceView = sliceView;
        this.sliceViewParent = sliceViewParent;
        this.spaceNote = spaceNote;
        this.tvGender = tvGender;
        this.tvLastUpdateTime = tvLastUpdateTime;
        this.tvNotes = tvNotes;
        this.tvResult = tvResult;
        this.tvResultState = tvResultState;
        this.tvResultTips = tvResultTips;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns rootView, the first constructor argument, and not clRoot.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
