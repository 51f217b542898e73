/*
 * Handles a click on one row of the guide's gender list.
 */
package app.bp.ui;

import android.view.View;

import com.android.module.framework.dialog.GuideGenderView;
import com.chad.library.adapter.base.BaseViewHolder;

public final class GenderClickListener implements View.OnClickListener {
    public final boolean selected;
    public final GuideGenderView dialog;
    public final BaseViewHolder holder;

    public GenderClickListener(boolean selected, GuideGenderView guideGenderView, BaseViewHolder baseViewHolder) {
        this.selected = selected;
        dialog = guideGenderView;
        holder = baseViewHolder;
    }

    @Override
    public void onClick(View it) {
        GuideGenderView genderView = dialog;
        BaseViewHolder helper = holder;
        // Clicking the already selected row does nothing. Otherwise the row's adapter position
        // becomes the current gender, the whole list is redrawn to move the highlight, and the
        // guide advances only when the view is set to do so on selection.
        if (!selected) {
            genderView.setCurrGender(helper.getAdapterPosition());
            genderView.adapter.notifyDataSetChanged();
            if (genderView.getSelectedWhenClick()) genderView.next();
        }
    }
}
