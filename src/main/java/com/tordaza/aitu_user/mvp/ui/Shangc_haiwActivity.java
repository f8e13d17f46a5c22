/*
 * Shows an image loaded from the "img" URL extra under the title given in the "title" extra. Its
 * button opens the custom-item form Shangc_zidActivity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.bumptech.glide.Glide;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Shangc_haiwActivity extends BaseActivity {
    @ViewInject(R.id.iv_haiw)
    private ImageView iv_haiw;

    public Shangc_haiwActivity() {
        super(R.layout.activity_sc_haiw);
    }

    @Override
    protected void setupView() {
        initTitleBar(getIntent().getStringExtra("title"), null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Glide loads the image asynchronously into iv_haiw, which is injected before init runs.
        Glide.with(this).load(getIntent().getStringExtra("img")).into(iv_haiw);
    }

    @Event(value = {R.id.bt_quer_yc}, type = View.OnClickListener.class)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_yc:
                // This screen is not finished, so going back from the custom-item form returns
                // here.
                Intent intent = new Intent(this, Shangc_zidActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        }
    }


}
