/*
 * Shows three number pickers and, on confirm, posts the selected adult, child and baby values as
 * one EventMsg of type 1022 over EventBus before finishing. When the view is set up, the first
 * picker is filled from one string array and the other two from a second array. Cancel, close, and
 * touches that no view consumes all finish without posting. The activity registers with EventBus
 * in setupView and unregisters in onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyDialog_numbeselectActivity extends BaseActivity {
    @ViewInject(R.id.picker)
    private NumberPickerView picker;
    @ViewInject(R.id.picker2)
    private NumberPickerView picker2;
    @ViewInject(R.id.picker3)
    private NumberPickerView picker3;
    String adultCount;
    String childCount;
    String babyCount;
    private Intent mIntent;

    public MyDialog_numbeselectActivity() {
        super(R.layout.dialog_activity_numbselect);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        // The @ViewInject picker fields stay null until this injection runs, so it must come
        // before init() touches them.
        x.view().inject(this);
        EventBus.getDefault().register(this);//订阅
        mIntent=getIntent();
        init();
    }

    private void init() {
        String [] display_1 = getResources().getStringArray(R.array.test_display_1);
        picker.refreshByNewDisplayedValues(display_1);
        String [] display_0 = getResources().getStringArray(R.array.test_display_0);
        picker2.refreshByNewDisplayedValues(display_0);
        picker3.refreshByNewDisplayedValues(display_0);
    }

    /**
     * getValue is offset by minValue, so subtracting it gives the array index; with minValue 1 and
     * value 3 this returns content[2].
     */
    private String getCurrentContent(NumberPickerView picker) {
        String [] content = picker.getDisplayedValues();

        return content[picker.getValue() - picker.getMinValue()];
    }
    @Event(type = View.OnClickListener.class, value = {R.id.bt_queding,R.id.tv_cancle,R.id.iv_close})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_queding:
                // Each count is the displayed string of the chosen entry, not a parsed number.
                adultCount=getCurrentContent(picker);
                childCount=getCurrentContent(picker2);
                babyCount=getCurrentContent(picker3);

                EventMsg eventMsg = new EventMsg("nubm", 1022);
                eventMsg.setAdultCount(adultCount);
                eventMsg.setChildCount(childCount);
                eventMsg.setBabyCount(babyCount);
                // The event is posted before finish(), so subscribers get the counts while this
                // screen is still alive.
                EventBus.getDefault().post(eventMsg);
                finish();
                break;
            case R.id.tv_cancle:
                cancel();
                break;
            case R.id.iv_close:
                cancel();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 18890) {

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void cancel() {
        finish();
    }

    /**
     * Only touches that no child view consumed reach here, so a tap off the pickers closes the
     * screen; returning true marks the touch as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cancel();
        return true;
    }

}
