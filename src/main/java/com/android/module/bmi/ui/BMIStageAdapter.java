/*
 * Feeds a list of BMI stages for one person's age and gender into a BaseQuickAdapter row layout.
 * Each row shows the stage name and range, with its line image tinted in the stage colour. The row
 * equal to the chosen stage gets darker text and a medium font, and every other row gets lighter
 * text and a regular font. When DisplayConfig asks for it, the range text is rebuilt from its two
 * halves.
 */
package com.android.module.bmi.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import app.model.BmiRangeItem;
import app.util.AppUtils2;

import bmi.BmiRangeLoader;

import config.DisplayConfig;

import com.android.module.bmi.db.BMIDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class BMIStageAdapter extends BaseQuickAdapter<BmiRangeItem, BaseViewHolder> {
   public final Context context;
   public final BmiRangeItem selectedStage;

   public BMIStageAdapter(Context context, BmiRangeItem selectedStage, BMIDataBean bean) {
      // The rows are the second element of the pair that loadBmiRanges returns for the bean's age
      // and gender; the bean itself is not kept.
      super(R.layout.item_bmi_stage, BmiRangeLoader.INSTANCE.loadBmiRanges(bean.getAge(), bean.getGender()).getSecond());
      this.context = context;
      this.selectedStage = selectedStage;
   }

   @Override
   public void convert(BaseViewHolder holder, BmiRangeItem stage) {
      // Each branch sets the colour and font on both text views, so a recycled holder never keeps
      // the look of the row it showed before. A null selectedStage matches no non-null stage.
      if (Objects.equals(this.selectedStage, stage)) {
         int colorRes = R.color.text_3d5066;
         holder.setTextColor(R.id.ac_tv_stage, ResourcesCompat.getColor(this.context.getResources(), colorRes, null));
         holder.setTextColor(R.id.ac_tv_stage_range, ResourcesCompat.getColor(this.context.getResources(), colorRes, null));
         holder.setTypeface(ResourcesCompat.getFont(this.context, R.font.font_medium), new int[]{R.id.ac_tv_stage, R.id.ac_tv_stage_range});
      } else {
         int colorRes = R.color.text_8ea1b9;
         holder.setTextColor(R.id.ac_tv_stage, ResourcesCompat.getColor(this.context.getResources(), colorRes, null));
         holder.setTextColor(R.id.ac_tv_stage_range, ResourcesCompat.getColor(this.context.getResources(), colorRes, null));
         holder.setTypeface(ResourcesCompat.getFont(this.context, R.font.font_regular), new int[]{R.id.ac_tv_stage, R.id.ac_tv_stage_range});
      }

      ImageViewCompat.setImageTintList((ImageView) holder.getView(R.id.ac_iv_line), ColorStateList.valueOf(stage.color));
      holder.setText(R.id.ac_tv_stage, stage.name);
      String rangeText;
      // In some display configurations the range is split in two parts and re-joined with another format
      if (DisplayConfig.useAlternateRangeFormat() && StringsKt.contains(stage.range, AppUtils2.decode("", ""), false)) {
         // The contains check above means the split gives at least two parts; only the first two
         // are used, and any further parts are dropped.
         List parts = StringsKt.split(stage.range, new String[]{AppUtils2.decode("", "")}, false, 0);
         // Arrays.copyOf with length 2 only builds the varargs array that String.format needs.
         rangeText = String.format(AppUtils2.decode("", ""), Arrays.copyOf(new Object[]{parts.get(0), parts.get(1)}, 2));
      } else {
         rangeText = stage.range;
      }

      holder.setText(R.id.ac_tv_stage_range, rangeText);
   }
}
