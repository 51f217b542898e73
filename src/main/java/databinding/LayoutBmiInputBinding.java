/*
 * Holds the BMI input form's views: height fields in centimetres or in feet and inches, the weight
 * field, their containers, layers and tip texts. The constructor only stores what it is given, and
 * getRoot returns the first argument. Finding the views is therefore up to whoever calls the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;

import com.android.module.bmi.view.EditTextContainer;

// Views of layout/layout_bmi_input, found by com.android.module.bmi.view.BMIInputDataView.
public final class LayoutBmiInputBinding {
    /**
     * The form's outer view, handed back by getRoot.
     */
    public final View rootView;
    public final EditText etHeightCm;
    public final EditText etHeightFt;
    public final EditText etHeightIn;
    public final AppCompatEditText etWeight;
    public final EditTextContainer heightClCm;
    public final EditTextContainer heightClFt;
    public final EditTextContainer heightClIn;
    public final Layer heightLayer;
    public final AppCompatTextView heightTipTitle;
    public final AppCompatTextView heightTipTv;
    public final View separator;
    public final TextView tvUnitFt;
    public final TextView tvUnitIn;
    public final EditTextContainer weightCl;
    public final Layer weightLayer;
    public final AppCompatTextView weightTipTitle;
    public final AppCompatTextView weightTipTv;

    /**
     * Takes the views in the same order as the fields are declared. Several neighbouring
     * parameters share a type (three EditText, three EditTextContainer, pairs of Layer and
     * AppCompatTextView), so swapping two of the same type still compiles but binds the wrong
     * view.
     */
    public LayoutBmiInputBinding(View rootView, EditText etHeightCm, EditText etHeightFt, EditText etHeightIn, AppCompatEditText etWeight,
            EditTextContainer heightClCm, EditTextContainer heightClFt, EditTextContainer heightClIn, Layer heightLayer,
            AppCompatTextView heightTipTitle, AppCompatTextView heightTipTv, View separator, TextView tvUnitFt, TextView tvUnitIn,
            EditTextContainer weightCl, Layer weightLayer, AppCompatTextView weightTipTitle, AppCompatTextView weightTipTv) {
        // Stores each argument as is, with no null check, so a null passed for any view stays null
        // in its final field.
        this.rootView = rootView;
        this.etHeightCm = etHeightCm;
        this.etHeightFt = etHeightFt;
        this.etHeightIn = etHeightIn;
        this.etWeight = etWeight;
        this.heightClCm = heightClCm;
        this.heightClFt = heightClFt;
        this.heightClIn = heightClIn;
        this.heightLayer = heightLayer;
        this.heightTipTitle = heightTipTitle;
        this.heightTipTv = heightTipTv;
        this.separator = separator;
        this.tvUnitFt = tvUnitFt;
        this.tvUnitIn = tvUnitIn;
        this.weightCl = weightCl;
        this.weightLayer = weightLayer;
        this.weightTipTitle = weightTipTitle;
        this.weightTipTv = weightTipTv;
    }

    public View getRoot() {
        return rootView;
    }
}
