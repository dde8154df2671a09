// Stand-in for DatePickerView (library not served here): year, month and day NumberPickers reporting [year, month (1-12), day].
package top.leefeng.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePickerView extends FrameLayout {
    public interface OnDateSelectedListener {
        void onDate(int[] date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnDateSelectedListener listener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(context);
        year = picker(row, 1900, now.get(Calendar.YEAR));
        month = picker(row, 1, 12);
        day = picker(row, 1, 31);
        addView(row, new LayoutParams(-1, -2));
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
    }

    private NumberPicker picker(LinearLayout row, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            fitDays();
            report();
        });
        row.addView(picker, new LinearLayout.LayoutParams(0, -2, 1f));
        return picker;
    }

    /** "yyyy-MM-dd"; an unreadable string leaves the date as it is. */
    public void setDefaultDate(String date) {
        try {
            String[] parts = date.split("-");
            setDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException ignored) {
        }
    }

    /** The listener gets the current date at once, then every change. */
    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        report();
    }

    private void setDate(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        fitDays();
        day.setValue(d);
        report();
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void report() {
        if (listener != null) listener.onDate(new int[]{year.getValue(), month.getValue(), day.getValue()});
    }
}
