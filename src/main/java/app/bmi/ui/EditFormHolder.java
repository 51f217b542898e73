/*
 * Bundles the views of one edit form layout as a LayoutBinding so callers reach each widget
 * through a field instead of searching the view hierarchy. The constructor copies fifteen
 * references into final fields and nothing reassigns them, so the holder reflects one inflated
 * layout for its whole life.
 */
package app.bmi.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;

import app.binding.LayoutBinding;

import com.android.module.bmi.view.EditTextContainer;

public final class EditFormHolder implements LayoutBinding {
  public final View rootView;
  public final EditText firstEditText;
  public final EditText secondEditText;
  public final EditText thirdEditText;
  public final AppCompatEditText fourthEditText;
  public final EditTextContainer firstContainer;
  public final EditTextContainer secondContainer;
  public final EditTextContainer thirdContainer;
  public final Layer firstLayer;
  public final AppCompatTextView titleText;
  public final View divider;
  public final TextView firstCaption;
  public final TextView secondCaption;
  public final Layer secondLayer;
  public final AppCompatTextView unitText;

  /**
   * Arguments are matched by position only, and many share a type: three EditText, three
   * EditTextContainer, two Layer, two AppCompatTextView, two TextView and two View. Swapping two
   * of the same type still compiles but binds a field to the wrong widget, so call sites must keep
   * this order.
   */
  public EditFormHolder(View rootView, EditText firstEditText, EditText secondEditText,
      EditText thirdEditText, AppCompatEditText fourthEditText, EditTextContainer firstContainer,
      EditTextContainer secondContainer, EditTextContainer thirdContainer, Layer firstLayer,
      AppCompatTextView titleText, View divider, TextView firstCaption, TextView secondCaption,
      Layer secondLayer, AppCompatTextView unitText) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.firstLayer = firstLayer;
    this.titleText = titleText;
    this.divider = divider;
    this.firstCaption = firstCaption;
    this.secondCaption = secondCaption;
    this.secondLayer = secondLayer;
    this.unitText = unitText;
  }
}
