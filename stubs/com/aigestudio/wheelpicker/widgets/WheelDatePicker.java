// Stand-in for WheelDatePicker of cn.aigestudio.wheelpicker:WheelPicker (not served). The platform
// DatePicker: it shows the current date and reports each date the user picks (not one set by code). The month format and the
// visible item count are kept but the platform picker lays out its own columns.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends DatePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    /** The year column: the last year that can be picked. */
    public class WheelYearPicker {
        private int yearEnd = Calendar.getInstance().get(Calendar.YEAR);

        public int getYearEnd() {
            return yearEnd;
        }

        public void setYearEnd(int yearEnd) {
            this.yearEnd = yearEnd;
            Calendar end = Calendar.getInstance();
            end.set(yearEnd, Calendar.DECEMBER, 31, 23, 59, 59);
            setMaxDate(end.getTimeInMillis());
        }
    }

    private final WheelYearPicker wheelYearPicker = new WheelYearPicker();
    private OnDateSelectedListener listener;
    private boolean settingDate;
    private Typeface typeface;
    private int visibleItemCount = 7;
    private String monthFormat = "MMM";

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
            if (listener != null && !settingDate) listener.onDateSelected(this, getCurrentDate());
        });
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), getDayOfMonth());
        return calendar.getTime();
    }

    public void setCurrentDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        settingDate = true;
        try {
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } finally {
            settingDate = false;
        }
    }

    public WheelYearPicker getWheelYearPicker() {
        return wheelYearPicker;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        // The typeface is only stored; the platform DatePicker keeps drawing its own text, unlike
        // the library's WheelDatePicker, which applies it to its year, month and day wheels.
        this.typeface = typeface;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
    }

    public String getMonthFormat() {
        return monthFormat;
    }

    public void setMonthFormat(String format) {
        this.monthFormat = format;
    }
}
