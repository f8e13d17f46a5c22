/*
 * Lets the user pick a point by tapping a plain view that covers fixed bounds. A tap is turned
 * into latitude and longitude by linear scaling, and the point is shown and looked up as an
 * address. The OK button then posts the point and its address through EventBus and closes the
 * screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.tools.GoogleApi;
import com.tordaza.aitu_user.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.Locale;

/**
 * 地图选点. No map library is served here, so the map is a plain stand-in area over the city: a touch
 * moves the point, and the chosen point goes back like a listed one, as EventMsg of the "type" extra.
 */
public class Map_selectActivity extends BaseActivity {
    // the area the stand-in map shows (金边)
    private static final double NORTH = 11.62, SOUTH = 11.50, WEST = 104.84, EAST = 104.98;
    @ViewInject(R.id.map_view)
    private View map_view;
    @ViewInject(R.id.tv_point)
    private TextView tv_point;
    @ViewInject(R.id.et_addr)
    private EditText et_addr;
    /**
     * The point starts at the centre of the bounds, 11.56 and 104.91, until the first tap.
     */
    private double lat = (NORTH + SOUTH) / 2, lon = (WEST + EAST) / 2;

    public Map_selectActivity() {
        super(R.layout.activity_map_select);
    }

    @Override
    protected void setupView() {
        initTitleBar("地图选点", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        map_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger-up moves the point; a view of zero width or height is skipped, since
                // dividing by that size would give an infinite or NaN coordinate.
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                    // y grows downward, so it is subtracted from NORTH; a tap in the middle of the
                    // view gives 11.62 − 0.12 × 0.5 = 11.56 and 104.84 + 0.14 × 0.5 = 104.91.
                    setPoint(NORTH - (NORTH - SOUTH) * event.getY() / v.getHeight(),
                            WEST + (EAST - WEST) * event.getX() / v.getWidth());
                }
                // Returning true for every event, ACTION_DOWN included, keeps the view receiving
                // the rest of the gesture; with false on down, ACTION_UP would never arrive.
                return true;
            }
        });
        setPoint(lat, lon);
    }

    private void setPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        // Locale.US keeps a dot as the decimal mark whatever the device language is.
        tv_point.setText(String.format(Locale.US, "%.5f, %.5f", lat, lon));
        // Each new point replaces any typed address with the looked-up one.
        et_addr.setText(GoogleApi.getAddress(this, lat, lon));
    }

    @Event(value = {R.id.bt_ok}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        if (TextUtils.isEmpty(et_addr.getText().toString())) {
            UiUtils.showToast("请输入地点");
            return;
        }
        EventMsg msg = new EventMsg("地址选择", getIntent().getIntExtra("type", -999));
        EventMsg.MapDiz mad = new EventMsg.MapDiz();
        mad.setDzName(et_addr.getText().toString());
        // String concatenation uses Double.toString, so the posted coordinates keep full precision
        // rather than the five decimals shown.
        mad.setLat(lat + "");
        mad.setLon(lon + "");
        msg.setMad(mad);
        EventBus.getDefault().post(msg);
        exit();
    }
}
