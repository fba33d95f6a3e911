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
        // Runs only on a first create; on recreation the restored fragment in this frame is
        // kept. The commit takes effect later, not immediately.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_letuan,new LeTuanFragment()).commit();
        }
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
