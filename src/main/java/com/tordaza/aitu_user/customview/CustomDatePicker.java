/*
 * Shows a dialog of five NumberPicker columns (year, month, day, hour, minute) for picking a date
 * and time inside a fixed range, and hands the picked value back as text. The constructor fixes
 * the range once. show() parses the starting value, clamps it into the range, builds the dialog
 * and calls refresh(). Every wheel change goes through onPicked(), which writes the columns back
 * into the shared Calendar selected, clamps it, and calls refresh() to recompute each column's
 * bounds from the start and end calendars. The picker fields exist only after show(), so
 * onPicked() and refresh() rely on that order.
 */
package com.tordaza.aitu_user.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明 日期时间选择框
 * Dates in and out are "yyyy-MM-dd HH:mm". The result is always in that format, also when the
 * hour and minute are hidden (callers cut it with substring(0, 10) or append ":00"); the hidden
 * time is then the one of the preset date.
 */
public class CustomDatePicker {

    /** 选择结果回调 */
    public interface ResultHandler {
        /**
         * Called only from the 确定 button with the value formatted by FORMAT; cancelling never
         * calls it.
         */
        void handle(String time);
    }

    /**
     * Tried first when parsing and used for the output; it has no seconds, which is why every
     * Calendar here has its seconds cleared.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /** 两位数显示，如 01 */
    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // Pads single digits in every column, e.g. 7 becomes 07; four-digit years pass through
            // unchanged.
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    };

    private final Context context;
    private final ResultHandler handler;
    /**
     * Inclusive lower bound of the range, set once in the constructor and read by clamp() and
     * refresh().
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Read by show() for column visibility and by onPicked(); when false, selected keeps the hour
     * and minute that show() gave it.
     */
    private boolean showTime = true;
    private boolean loop = true;

    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    /**
     * The one current value shared by show(), onPicked(), refresh() and the 确定 handler; the
     * pickers only mirror it.
     */
    private final Calendar selected = Calendar.getInstance();

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        Date start = parse(startDate);
        Date end = parse(endDate);
        // A null or unparsable start falls back to the current moment.
        startCalendar.setTime(start != null ? start : new Date());
        clearSeconds(startCalendar);
        if (end != null) {
            endCalendar.setTime(end);
        }
        // 结束时间不晚于开始时间（如写死的旧日期）时，往后放宽 5 年
        if (end == null || !endCalendar.after(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
            // An end equal to the start also lands here, so the range always spans more than one
            // moment; a start in year Y gets an end in year Y+5 on the same month, day and time,
            // with Feb 29 becoming Feb 28.
            endCalendar.add(Calendar.YEAR, 5);
        }
        clearSeconds(endCalendar);
    }

    /** true：可选时和分；false：只选日期 */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /** 是否循环滚动 */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /** 弹出选择框，初始为 time（限制在开始和结束之间） */
    public void show(String time) {
        Date date = parse(time);
        // A null or unparsable time starts at the range start.
        selected.setTime(date != null ? date : startCalendar.getTime());
        clearSeconds(selected);
        // Clamped before any picker exists so that refresh() starts from a value inside the range.
        clamp();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        // Creation order is the left-to-right column order.
        yearPicker = addPicker(pickers);
        monthPicker = addPicker(pickers);
        dayPicker = addPicker(pickers);
        hourPicker = addPicker(pickers);
        minutePicker = addPicker(pickers);
        // Hidden columns still get ranges in refresh(), but onPicked() ignores their values while
        // showTime is false.
        hourPicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // Must run after all five pickers exist, because it sets the range of every column.
        refresh();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    // selected has already been clamped by onPicked() or show(), so the reported
                    // value lies within the range.
                    handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog across the full width, with the height fitting the pickers and
            // buttons; the window can be null, so it is checked first.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner edit field from taking focus, so values change only by scrolling
        // and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(TWO_DIGITS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // All columns share this listener; which one moved does not matter because
                // onPicked() rereads every column.
                onPicked();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 读出选择的值，限制范围后刷新各列（日跟随月份） */
    private void onPicked() {
        // Months come back as 1..12 from the picker and become 0..11 for Calendar.
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        // The day is set to 1 first so that setting year and month cannot roll over: with day 31
        // selected, switching to a 30-day month would otherwise move into the following month.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MONTH, month);
        int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: day 31 with February of a non-leap year gives maxDay 28, so the day becomes 28.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        if (showTime) {
            selected.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            selected.set(Calendar.MINUTE, minutePicker.getValue());
        }
        // A mix of column values can still fall outside the range, e.g. the start month with a day
        // before the start day, so clamp() snaps it to the nearer bound.
        clamp();
        refresh();
    }

    /**
     * A column is bounded by the start or end value only while every larger column equals the
     * start's or the end's; otherwise it covers its full natural range. Example: with the start at
     * day 2, 09:30 and selected on day 5 of that same month, days run from 2 and hours from 0..23
     * because the day differs.
     */
    private void refresh() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        int day = selected.get(Calendar.DAY_OF_MONTH);
        int hour = selected.get(Calendar.HOUR_OF_DAY);
        boolean startY = year == startCalendar.get(Calendar.YEAR);
        boolean endY = year == endCalendar.get(Calendar.YEAR);
        boolean startM = startY && month == startCalendar.get(Calendar.MONTH);
        boolean endM = endY && month == endCalendar.get(Calendar.MONTH);
        boolean startD = startM && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        boolean endD = endM && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        boolean startH = startD && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean endH = endD && hour == endCalendar.get(Calendar.HOUR_OF_DAY);

        setRange(yearPicker, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), year);
        // The +1 turns Calendar's 0..11 months into the 1..12 shown on the wheel.
        setRange(monthPicker, startY ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                endY ? endCalendar.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(dayPicker, startM ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                endM ? endCalendar.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(hourPicker, startD ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                endD ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePicker, startH ? startCalendar.get(Calendar.MINUTE) : 0,
                endH ? endCalendar.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // 新的最小值大于旧的最大值时先设最大值
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // The shown value is always kept inside the new bounds.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Wrapping needs at least two values, so a single-value column never wraps, and
        // setIsLoop(false) turns it off for all columns.
        picker.setWrapSelectorWheel(loop && max > min);
    }

    /**
     * Moves selected to the nearer bound; a value inside the range, bounds included, stays as it
     * is.
     */
    private void clamp() {
        if (selected.before(startCalendar)) {
            selected.setTime(startCalendar.getTime());
        } else if (selected.after(endCalendar)) {
            selected.setTime(endCalendar.getTime());
        }
    }

    /**
     * Calendar.getInstance() carries the current seconds and milliseconds, which would make a
     * value at the same minute as the start compare as before or after it in clamp().
     */
    private static void clearSeconds(Calendar c) {
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** 解析 yyyy-MM-dd HH:mm（多余的 ":ss" 忽略），也接受 yyyy-MM-dd */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // The longer pattern comes first because the date-only one would also match the start of a
        // full value and drop its time.
        String[] formats = {FORMAT, "yyyy-MM-dd"};
        for (String f : formats) {
            SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.CHINA);
            // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling into
            // the next year.
            sdf.setLenient(false);
            // Parsing with a ParsePosition returns null on failure instead of throwing, which is
            // what lets the loop fall through to the next pattern.
            Date d = sdf.parse(text.trim(), new ParsePosition(0));
            if (d != null) {
                return d;
            }
        }
        return null;
    }
}
