// Stand-in for the cytevex settings-list library (not served): the list view that shows GroupDescriptors and hands clicks on.
// The callers use three spellings of it (Me tab: setMainActivity/getHolder/updateHolder/updateSettingItems; debug screen:
// model/listener/getItem/updateItemValue/build; the other debug screens: b/c/a(id)/c(id, item)/b()), all kept here.
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import com.cytevex.widget.setting.BaseDescriptor;
import com.cytevex.widget.setting.GroupDescriptor;
import com.cytevex.widget.setting.NormalDescriptor;
import com.cytevex.widget.setting.SettingCallback;
import com.cytevex.widget.setting.SwitchDescriptor;
import com.cytevex.widget.setting.TextDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its whole child tree from the groups in b each time updateSettingItems runs: a header
 * TextView for each group with a title, then a vertical box with one row per descriptor. A
 * TextDescriptor becomes a centred line of text, and every other descriptor is cast to
 * NormalDescriptor. updateHolder swaps in the descriptor at each matching id and rebuilds
 * everything, so views kept from an earlier build are no longer shown. Sizes are in dp times the
 * screen density, truncated; at density 2.75, the 56 dp row height gives 154 px.
 */
public class ContainerView extends LinearLayout {
    /** The groups shown. */
    public List<? extends GroupDescriptor> b = new ArrayList<>();
    /** Where clicks go. */
    public SettingCallback c;

    private int itemHeight = 56;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int headerSize = 14;
    private int headerColor;
    private int titleColor;
    private int rightTextColor;
    private int dividerColor;
    private int titleSize = 16;
    private Typeface headerStyle;
    private Typeface titleStyle;
    private Typeface subTitleStyle;
    private Typeface rightTextStyle;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMainActivity(List<? extends GroupDescriptor> list, SettingCallback callback) {
        b = list;
        c = callback;
        updateSettingItems();
    }

    public List<? extends GroupDescriptor> getModel() { return b; }
    public void setModel(List<? extends GroupDescriptor> list) { b = list; }
    public SettingCallback getListener() { return c; }
    public void setListener(SettingCallback callback) { c = callback; }

    public int getItemHeight() { return itemHeight; }
    public void setItemHeight(int dp) { itemHeight = dp; }
    public int getDividerMarginLeft() { return dividerMarginLeft; }
    public void setDividerMarginLeft(int dp) { dividerMarginLeft = dp; }
    public int getDividerMarginRight() { return dividerMarginRight; }
    public void setDividerMarginRight(int dp) { dividerMarginRight = dp; }
    public int getHeaderSize() { return headerSize; }
    public void setHeaderSize(int sp) { headerSize = sp; }
    public int getHeaderColor() { return headerColor; }
    public void setHeaderColor(int color) { headerColor = color; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int color) { titleColor = color; }
    public int getRightTextColor() { return rightTextColor; }
    public void setRightTextColor(int color) { rightTextColor = color; }
    public int getDividerColor() { return dividerColor; }
    public void setDividerColor(int color) { dividerColor = color; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int sp) { titleSize = sp; }
    public Typeface getHeaderStyle() { return headerStyle; }
    public void setHeaderStyle(Typeface typeface) { headerStyle = typeface; }
    public Typeface getTitleStyle() { return titleStyle; }
    public void setTitleStyle(Typeface typeface) { titleStyle = typeface; }
    public Typeface getSubTitleStyle() { return subTitleStyle; }
    public void setSubTitleStyle(Typeface typeface) { subTitleStyle = typeface; }
    public Typeface getRightTextStyle() { return rightTextStyle; }
    public void setRightTextStyle(Typeface typeface) { rightTextStyle = typeface; }

    /** The row descriptor with this id, or null. */
    public BaseDescriptor getHolder(int id) {
        for (GroupDescriptor group : b) {
            for (BaseDescriptor item : group.getItems()) {
                if (item.getId() == id) return item;
            }
        }
        return null;
    }

    public BaseDescriptor getItem(int id) { return getHolder(id); }

    public BaseDescriptor a(int id) { return getHolder(id); }

    /** Puts the changed descriptor in place of the one with this id and shows the rows again. */
    public void updateHolder(int id, BaseDescriptor item) {
        for (GroupDescriptor group : b) {
            List<BaseDescriptor> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) items.set(i, item);
            }
        }
        updateSettingItems();
    }

    public void updateItemValue(int id, BaseDescriptor item) { updateHolder(id, item); }

    public void c(int id, BaseDescriptor item) { updateHolder(id, item); }

    public void build() { updateSettingItems(); }

    public void b() { updateSettingItems(); }

    /** Builds the rows again from the descriptors. */
    public void updateSettingItems() {
        removeAllViews();
        for (GroupDescriptor group : b) {
            if (group.getTitle() != 0) {
                TextView header = new TextView(getContext());
                header.setText(group.getTitle());
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);
                if (headerColor != 0) header.setTextColor(ContextCompat.getColor(getContext(), headerColor));
                if (headerStyle != null) header.setTypeface(headerStyle);
                header.setPadding(dp(group.getLeftMarginDp() + 16), dp(12), dp(16), dp(6));
                addView(header);
            }
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            if (group.getGroupColor() != 0) box.setBackgroundColor(ContextCompat.getColor(getContext(), group.getGroupColor()));
            for (BaseDescriptor item : group.getItems()) box.addView(row(item));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(group.getBottomLineDp());
            addView(box, params);
        }
    }

    private View row(BaseDescriptor item) {
        if (item instanceof TextDescriptor) {
            TextDescriptor text = (TextDescriptor) item;
            TextView view = new TextView(getContext());
            view.setText(text.getTitle());
            view.setGravity(Gravity.CENTER);
            if (text.getTitleColorRes() != 0) view.setTextColor(ContextCompat.getColor(getContext(), text.getTitleColorRes()));
            if (text.getTitleSizeSp() != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getTitleSizeSp());
            if (text.getFont() != null) view.setTypeface(text.getFont());
            view.setPadding(0, dp(12), 0, dp(12));
            return view;
        }
        NormalDescriptor normal = (NormalDescriptor) item;
        LinearLayout row = new LinearLayout(getContext());
        row.setId(item.getId());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        row.setMinimumHeight(dp(itemHeight));
        if (normal.getLeftIcon() != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(normal.getLeftIcon());
            row.addView(icon, new LayoutParams(dp(24), dp(24)));
        }
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(16), 0, dp(8), 0);
        if (normal.getTitleRes() != 0) {
            TextView title = new TextView(getContext());
            title.setText(normal.getTitleRes());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            if (titleColor != 0) title.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            if (titleStyle != null) title.setTypeface(titleStyle);
            texts.addView(title);
        }
        if (normal.getSubtitle() != null) {
            TextView subtitle = new TextView(getContext());
            subtitle.setText(normal.getSubtitle());
            if (subTitleStyle != null) subtitle.setTypeface(subTitleStyle);
            texts.addView(subtitle);
        }
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (normal.r != null) {
            TextView right = new TextView(getContext());
            right.setText(normal.r);
            if (rightTextColor != 0) right.setTextColor(ContextCompat.getColor(getContext(), rightTextColor));
            if (rightTextStyle != null) right.setTypeface(rightTextStyle);
            row.addView(right);
        }
        if (normal instanceof SwitchDescriptor) {
            SwitchDescriptor switchItem = (SwitchDescriptor) normal;
            SwitchCompat toggle = new SwitchCompat(getContext());
            toggle.setChecked(switchItem.isOpen());
            // the callback gets the state before the click; it decides and updates the row
            toggle.setOnClickListener(v -> { if (c != null) c.onSwitchChanged(item.getId(), !toggle.isChecked()); });
            row.addView(toggle);
            row.setOnClickListener(v -> { if (c != null) c.onSwitchChanged(item.getId(), switchItem.isOpen()); });
        } else {
            if (normal.getRightIcon() != 0) {
                ImageView arrow = new ImageView(getContext());
                arrow.setImageResource(normal.getRightIcon());
                row.addView(arrow, new LayoutParams(dp(16), dp(16)));
            }
            row.setOnClickListener(v -> {
                if (normal.getCustomListener() != null) normal.getCustomListener().invoke(v);
                else if (c != null) c.onItemClick(item.getId());
            });
        }
        return row;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
