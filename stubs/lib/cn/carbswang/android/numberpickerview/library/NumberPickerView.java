/**
 * Stand-in for NumberPickerView's NumberPickerView (not served by any registry here). Written from
 * MyDialog_numbeselectActivity: a View (usable in XML) showing a list of displayed values with one
 * selected. It draws the selected value in the middle with its neighbours above and below; a tap
 * on the upper half selects the previous value, a tap on the lower half the next one.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    private static final int VISIBLE_ROWS = 3;

    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue;
    private int value;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextSize(textSize * 0.8f);
        otherPaint.setColor(Color.GRAY);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        rowHeight = textSize * 2;
        setClickable(true);
    }

    /** Shows these values; the value range becomes 0..length-1 and the selection stays in it. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        minValue = 0;
        maxValue = Math.max(0, displayedValues.length - 1);
        value = clamp(value);
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** The selected value (the selected text is getDisplayedValues()[getValue() - getMinValue()]). */
    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return minValue;
    }

    /** Selects this value (kept within the value range). */
    public void setValue(int newValue) {
        int clamped = clamp(newValue);
        if (clamped != value) {
            value = clamped;
            invalidate();
        }
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    /** The text shown for a value, or null outside the list. */
    private String textOf(int v) {
        int index = v - minValue;
        return index >= 0 && index < displayedValues.length ? displayedValues[index] : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String text : displayedValues) {
            if (text != null) {
                widest = Math.max(widest, selectedPaint.measureText(text));
            }
        }
        int wantedWidth = (int) Math.ceil(widest + rowHeight) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            String text = textOf(value + offset);
            if (text == null) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : otherPaint;
            float baseline = centerY + offset * rowHeight - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    /**
     * Only a tap moves the selection here, one step toward the tapped half. Dragging and flinging,
     * which the library's picker scrolls with, do nothing in this stub.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getY() < getHeight() / 2f) {
                    setValue(value - 1);
                } else {
                    setValue(value + 1);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
