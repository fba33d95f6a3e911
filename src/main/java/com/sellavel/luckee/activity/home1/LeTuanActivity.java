package com.sellavel.luckee.activity.home1;

import android.os.Bundle;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.fragment.LeTuanFragment;
import com.sellavel.luckee.impl.ActionBarClickListener;

public class LeTuanActivity extends BaseActivity implements ActionBarClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_le_tuan);
        // Runs on every create, including recreation, so a restored fragment in this frame is
        // replaced by a new one. The commit takes effect later, not immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_letuan,new LeTuanFragment()).commit();
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
