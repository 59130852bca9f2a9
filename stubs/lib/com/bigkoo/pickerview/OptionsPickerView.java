/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served here): a Dialog with up to
 * three NumberPicker columns, a cancel and a confirm ("确定") button. setPicker(l1) shows one
 * column, setPicker(l1, l2, l3) three linked ones (column 1 refills 2 and 3, column 2 refills 3),
 * setNPicker independent ones. Confirm reports the chosen indexes to OnOptionsSelectListener.
 * Tests: find the columns by ID_OPTIONS1..3 in the shown dialog, setValue (it refills the linked
 * columns), then performClick on ID_SUBMIT.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {
    public static final int ID_OPTIONS1 = View.generateViewId();
    public static final int ID_OPTIONS2 = View.generateViewId();
    public static final int ID_OPTIONS3 = View.generateViewId();
    public static final int ID_SUBMIT = View.generateViewId();
    public static final int ID_CANCEL = View.generateViewId();

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Cosmetic, ignored. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Cosmetic, ignored. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Cosmetic, ignored. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    /** A column whose setValue (from code or a test) also refills the linked columns. */
    private class Column extends NumberPicker {
        Column(Context context) {
            super(context);
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            changed(this);
        }
    }

    private final Builder builder;
    private Dialog dialog;
    private Column c1, c2, c3;
    private List<?> l1, l2, l3;
    private boolean linked, filling;
    private int s1, s2, s3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        l1 = options1;
        l2 = options2;
        l3 = options3;
        linked = true;
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        l1 = options1;
        l2 = options2;
        l3 = options3;
        linked = false;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        s1 = option1;
        s2 = option2;
        s3 = 0;
    }

    public void show() {
        if (dialog == null) {
            create();
        }
        filling = true;
        fill(c1, l1, s1);
        fill(c2, items2(), s2);
        fill(c3, items3(), s3);
        filling = false;
        dialog.show();
    }

    private void create() {
        Context ctx = builder.context;
        dialog = new Dialog(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(ctx);
            title.setText(builder.title);
            title.setPadding(24, 24, 24, 8);
            root.addView(title);
        }
        LinearLayout columns = new LinearLayout(ctx);
        c1 = column(columns, ID_OPTIONS1);
        c2 = column(columns, ID_OPTIONS2);
        c3 = column(columns, ID_OPTIONS3);
        root.addView(columns);
        LinearLayout buttons = new LinearLayout(ctx);
        button(buttons, ID_CANCEL, "取消").setOnClickListener(v -> dialog.dismiss());
        button(buttons, ID_SUBMIT, "确定").setOnClickListener(v -> {
            s1 = c1.getValue();
            s2 = c2.getVisibility() == View.VISIBLE ? c2.getValue() : 0;
            s3 = c3.getVisibility() == View.VISIBLE ? c3.getValue() : 0;
            dialog.dismiss();
            builder.listener.onOptionsSelect(s1, s2, s3, v);
        });
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private Column column(LinearLayout parent, int id) {
        Column c = new Column(builder.context);
        c.setId(id);
        c.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        c.setOnValueChangedListener((picker, oldVal, newVal) -> changed((Column) picker));
        parent.addView(c, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return c;
    }

    private Button button(LinearLayout parent, int id, String text) {
        Button b = new Button(builder.context);
        b.setId(id);
        b.setText(text);
        parent.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** Items of column 2: the list for the chosen column-1 entry when linked. */
    private List<?> items2() {
        if (l2 == null || !linked) {
            return l2;
        }
        return (List<?>) l2.get(c1.getValue());
    }

    private List<?> items3() {
        if (l3 == null || !linked) {
            return l3;
        }
        return (List<?>) ((List<?>) l3.get(c1.getValue())).get(c2.getValue());
    }

    private void changed(Column c) {
        if (filling || !linked || dialog == null) {
            return;
        }
        if (c == c1) {
            fill(c2, items2(), 0);
        } else if (c == c2) {
            fill(c3, items3(), 0);
        }
    }

    private void fill(Column c, List<?> items, int selected) {
        if (items == null) {
            c.setVisibility(View.GONE);
            return;
        }
        c.setVisibility(View.VISIBLE);
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        c.setDisplayedValues(null);
        c.setMinValue(0);
        c.setMaxValue(labels.length - 1);
        c.setDisplayedValues(labels);
        c.setWrapSelectorWheel(false);
        c.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }
}
