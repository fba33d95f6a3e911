/*
 * Settings screen with three rows: account settings, version and clear cache. onCreate shows the
 * current cache size and the installed version name, then starts a version check. The check's
 * result decides whether the version row does anything. The dialog field links the check callback
 * and Click. It stays null until the server reports a version code higher than the installed one,
 * so tapping the version row before then, or when the app is up to date, has no effect.
 */
package com.sellavel.luckee.activity.home5;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.SettingActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.dialog.UpgradeDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.CommomDialog;
import com.sellavel.luckee.uitls.DataCleanManager;
import com.sellavel.luckee.uitls.IntentUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.RxAppUtils;
import com.sellavel.luckee.uitls.SystemUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalSetting extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.rl_perset)
    RelativeLayout rlPerset;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_clearcache)
    RelativeLayout rlClearcache;
    private UpgradeDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universalsetting);
        ButterKnife.bind(this);
        actionbar.setData("通用设置", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is passed to the action bar only on API level 25 and above.
        if (Build.VERSION.SDK_INT >= 25) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        setDataCleanManager();
        tvVersion.setText("v"+ RxAppUtils.getAppVersionName(this));
        checkUpdate();
    }

    /**
     * The binding class routes clicks on these three rows here. Each row also sends its own event
     * name before acting.
     */
    @OnClick({R.id.rl_perset, R.id.rl_version,R.id.rl_clearcache})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.rl_perset:
                ActivityInfoStrings.sendNormalEvent("setting_account",null);
                startActivity(SettingActivity.createIntent(this));
                break;
            case R.id.rl_version:
                ActivityInfoStrings.sendNormalEvent("setting_version",null);
                // dialog is set only by a successful check that finds a newer version.
                if(dialog!=null){
                    dialog.show();
                }
                break;
            case R.id.rl_clearcache:
                ActivityInfoStrings.sendNormalEvent("setting_clear_cache",null);
                cleanDialog();
                break;
        }
    }


    /**
     * 检测版本更新
     */
    private void checkUpdate(){
        // The progress dialog opened below stays until onFinished hides it.
        Map<String,Object> params = new HashMap<>();
        params.put("type","2");
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Index_version", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===版本升级====",result);
                try {
                    JSONObject json = new JSONObject(result);
                    // When "re" is "1", "info" is read as an integer version code. For example,
                    // info "12" against an installed code of 10 gives 12 > 10, so the update
                    // markers show and the dialog is built. With info "10", nothing changes.
                    if(json.optString("re").equals("1")){
                        int versionCode = Integer.valueOf(json.optString("info"));
                        if(versionCode>SystemUtils.getVersionCode(UniversalSetting.this)){
                            findViewById(R.id.update_alert).setVisibility(View.VISIBLE);
                            // The dialog's negative button opens an external download page in a
                            // browser.
                            dialog = new UpgradeDialog(UniversalSetting.this, new UpgradeDialog.OnButtonClick() {
                                @Override
                                public void onNegBtnClick() {
                                    //跳转到360
                                    IntentUtils.openBrowser(UniversalSetting.this, "http://openbox.mobilem.360.cn/index/d/sid/3952968");
                                }
                            });
                            // Turning off cancel and outside-touch means only the dialog's own
                            // buttons can close it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            findViewById(R.id.update_img).setVisibility(View.VISIBLE);
                            findViewById(R.id.update_alert).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            // Errors are ignored, so a failed check just leaves the version row inert.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

    private void cleanDialog() {
        // This local CommomDialog shadows the UpgradeDialog field, which this method does not
        // touch.
        CommomDialog dialog = new CommomDialog(UniversalSetting.this, R.style.dialog, "是否清除缓存",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // A confirm clears all cache, then recomputes the size label. Both choices
                        // dismiss the dialog.
                        if(confirm){
                            DataCleanManager.clearAllCache(getApplicationContext());
                            setDataCleanManager();
                            dialog.dismiss();
                        }else{
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * If computing the size throws, the exception is printed and the label keeps its previous
     * text.
     */
    private void setDataCleanManager(){
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public String getPageName() {
        return "page_setting";
    }
}
