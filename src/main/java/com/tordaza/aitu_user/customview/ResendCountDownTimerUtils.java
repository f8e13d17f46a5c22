/*
 * Turns a TextView into a resend countdown: each tick makes it unclickable and shows the remaining
 * whole seconds in gray, and the finish restores clickability with a new label in white. The
 * caller gives the total time and the tick interval in milliseconds and starts the timer;
 * CountDownTimer then calls onTick() and onFinish().
 */
package com.tordaza.aitu_user.customview;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Same countdown as CountDownTimerUtils but with the resend label. When finished it shows a
 * different prompt and turns white.
 */
public class ResendCountDownTimerUtils extends CountDownTimer{
    /**
     * The view written on every tick and at the finish; held for the whole life of the timer.
     */
    private TextView mTextView;

    public ResendCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval); //Long millisInFuture表示总时间，Long countDownInterval表示间隔时间，即每隔countDownInterval毫秒调用一次onTick
        this.mTextView=textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Repeated on every tick rather than once, so the view stays unclickable for the whole
        // countdown.
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 重新发送(59).
        mTextView.setText("重新发送("+millisUntilFinished/1000 + ")");
        // The label is then rebuilt as a span so that its first two characters are drawn in
        // Color.GRAY.
        mTextView.setTextColor(Color.parseColor("#979797"));
        // 设置富文本
        SpannableString spannableString=new SpannableString(mTextView.getText().toString());
        // 新建一个 可以改变字体颜色的对象
        ForegroundColorSpan graySpan=new ForegroundColorSpan(Color.GRAY);
        // 用这个对象 把要变色的文字做一下处理
        spannableString.setSpan(graySpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 把做了部分处理的文字 再设置给 对象
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // This is the only place clickability comes back after the ticks.
        mTextView.setText("重新获取");
        // The label no longer has the gray span, so the whole text turns white.
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.WHITE);
    }


}
