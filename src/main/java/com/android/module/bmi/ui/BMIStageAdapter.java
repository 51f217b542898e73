package com.android.module.bmi.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import common.StringDecoder;

import config.DisplayConfig;

import com.android.module.bmi.db.BMIDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import imaging.ImageTintHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import model.BMIStage;

import resources.ResourceHelper;

import stages.StageListFactory;

import text.StringMatcher;

public final class BMIStageAdapter extends BaseQuickAdapter<BMIStage, BaseViewHolder> {
   public final Context context;
   public final BMIStage selectedStage;

   public BMIStageAdapter(Context context, BMIStage selectedStage, BMIDataBean bean) {
      super(R.layout.item_bmi_stage, StageListFactory.create(bean));
      this.context = context;
      this.selectedStage = selectedStage;
   }

   @Override
   public void convert(BaseViewHolder holder, BMIStage stage) {
      if (Objects.equals(this.selectedStage, stage)) {
         int colorRes = R.color.text_3d5066;
         holder.setTextColor(R.id.ac_tv_stage, ResourceHelper.getColor(this.context.getResources(), colorRes, null));
         holder.setTextColor(R.id.ac_tv_stage_range, ResourceHelper.getColor(this.context.getResources(), colorRes, null));
         holder.setTypeface(ResourceHelper.getFont(this.context, R.font.font_medium), new int[]{R.id.ac_tv_stage, R.id.ac_tv_stage_range});
      } else {
         int colorRes = R.color.text_8ea1b9;
         holder.setTextColor(R.id.ac_tv_stage, ResourceHelper.getColor(this.context.getResources(), colorRes, null));
         holder.setTextColor(R.id.ac_tv_stage_range, ResourceHelper.getColor(this.context.getResources(), colorRes, null));
         holder.setTypeface(ResourceHelper.getFont(this.context, R.font.font_regular), new int[]{R.id.ac_tv_stage, R.id.ac_tv_stage_range});
      }

      ImageTintHelper.setTintList((ImageView) holder.getView(R.id.ac_iv_line), ColorStateList.valueOf(stage.color));
      holder.setText(R.id.ac_tv_stage, stage.name);
      String rangeText;
      // In some display configurations the range is split in two parts and re-joined with another format
      if (DisplayConfig.useAlternateRangeFormat() && StringMatcher.contains(stage.range, StringDecoder.decode("", ""), false, 2)) {
         List parts = StringMatcher.split(stage.range, new String[]{StringDecoder.decode("", "")}, false, 0, 6);
         rangeText = String.format(StringDecoder.decode("", ""), Arrays.copyOf(new Object[]{parts.get(0), parts.get(1)}, 2));
      } else {
         rangeText = stage.range;
      }

      holder.setText(R.id.ac_tv_stage_range, rangeText);
   }
}
