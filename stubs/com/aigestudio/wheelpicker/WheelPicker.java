// Stand-in for WheelPicker of cn.aigestudio.wheelpicker:WheelPicker (not served). A platform
// NumberPicker that shows the given data as its values and reports the selected position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {

    public interface OnWheelChangeListener {
        /**
         * Nothing in this stub calls onWheelScrolled, unlike the library's WheelPicker, which
         * reports the scroll offset while the wheel moves.
         */
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<?> data = new ArrayList<>();
    private Typeface typeface;
    private int visibleItemCount = 7;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (listener != null) listener.onWheelSelected(newValue);
        });
        setOnScrollListener((picker, state) -> {
            if (listener != null) listener.onWheelScrollStateChanged(state);
        });
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(data.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) setDisplayedValues(values);
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTypeface(typeface);
        }
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        // The count is only stored: the platform NumberPicker shows its own fixed number of rows,
        // unlike the library's picker, which lays out that many items.
        this.visibleItemCount = count;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }
}
