/*
 * Shows a merchant application form and loads its data, then submits it. On creation it binds the
 * views and sets input limits, then sends two separate POST requests. One request fills a checkbox
 * list of reasons. The other reads the current application status, which decides how the form is
 * filled and whether it can be edited. The submit button checks six values and, if they are all
 * present, posts them with the address parts that pickValue stored from the city picker. A re
 * value of "-1" from any of the three requests opens the login screen and closes this one.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ApplyResinBean;
import com.sellavel.luckee.bean.ApplyStatusBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.pickerDialog.CityPickerPopWindow;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  申请入驻商家
 */

public class ApplyMerchantActivity extends BaseActivity implements ActionBarClickListener, TextWatcher, View.OnClickListener, CityPickerPopWindow.CityPickListener {
    /**
     * Address parts taken from the city picker and sent on submit. They stay empty strings until
     * pickValue runs.
     */
    private String provinceid="";
    private String city="";
    private String distruct="";
    /**
     * Comma-terminated ids of the checked reasons. A check change clears it, and each later bind
     * of a checked row appends that row's id. For example, checked rows with ids 3 and 7 give
     * "3,7,".
     */
    private String resionid="";
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.et_apply_zhucename)
    EditText etApplyZhucename;
    @BindView(R.id.tv_apply_address)
    TextView tvApplyAddress;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.et_apply_trueaddress)
    EditText etApplyTrueaddress;
    @BindView(R.id.et_apply_responsible)
    EditText etApplyResponsible;
    @BindView(R.id.et_apply_phone)
    EditText etApplyPhone;
    @BindView(R.id.et_apply_farenname)
    EditText etApplyFarenname;
    @BindView(R.id.et_apply_farenidcard)
    EditText etApplyFarenidcard;
    @BindView(R.id.et_apply_liaximonlie)
    EditText etApplyLiaximonlie;
    @BindView(R.id.et_apply_bankname)
    EditText etApplyBankname;
    @BindView(R.id.et_apply_banknum)
    EditText etApplyBanknum;
    @BindView(R.id.et_apply_orther)
    EditText etApplyOrther;
    @BindView(R.id.tv_apply_sign)
    TextView tvApplySign;
    @BindView(R.id.root_item)
    RelativeLayout root_item;
    @BindView(R.id.recycler_resion)
    MyRecyclerView recycler_resion;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    /**
     * Reasons response parsed by Gson. Its info list becomes datalist.
     */
    private ApplyResinBean applyResinBean;
    /**
     * Status response, set before any of the three fill methods reads getSotre_info() from it.
     */
    private ApplyStatusBean applyStatusBean;
    /**
     * Backing list for the reasons adapter. It is replaced, not appended to, when the reasons
     * request succeeds.
     */
    private List<ApplyResinBean.InfoBean> datalist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_merchant);
        // Views must be bound here, before actionbar or initview touches any bound field, or those
        // fields are still null.
        ButterKnife.bind(this);
        actionbar.setData("申请入驻", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is only applied from KitKat on. Older versions keep the action
        // bar's default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        initview();
        // Both requests run at the same time, and their callbacks may arrive in either order,
        // since each one only touches its own part of the screen.
        getdata();
        getStatuss();
    }
    // 获取申请原因数据
    private void getdata(){
        Map<String,Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // Only the login token is sent. When re is "1", the whole body is parsed and its list
        // replaces datalist before the adapter is built. When re is "-1", the user goes to login.
        // Other re values, and a body that is not JSON, only print a stack trace or do nothing.
        XUtil.Post("https://shop.example/Api/Api/Store_reasonList", map, new MyCallBack<String>(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==申请原因===", result);
                try {
                    JSONObject object=new JSONObject(result);
                    String re=object.getString("re");
                    if ("1".equals(re)){
                        Gson gson=new Gson();
                        applyResinBean=gson.fromJson(result,ApplyResinBean.class);
                        datalist=applyResinBean.getInfo();
                        setRecyclerdata();
                    }else if ("-1".equals(re)){
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ApplyMerchantActivity.this, GuideLoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
    private void setRecyclerdata(){
        // A new adapter over datalist is created each time this runs. It binds each row to the
        // item at the same position.
        recycler_resion.setAdapter(new BaseRVAdapter(this,datalist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
               holder.setTextView(R.id.tv_tv1,datalist.get(position).getReason());
                CheckBox checkBox= (CheckBox) holder.getView(R.id.checkbox1);
                // The listener is set on every bind, replacing any listener a recycled CheckBox
                // still holds. A change stores the state on the row's item, clears resionid, and
                // redraws all rows so that binding rebuilds resionid from the checked items.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        resionid="";
                        datalist.get(position).setIs_check(isChecked);
                        notifyDataSetChanged();
                    }
                });
                // Runs on each bind of the row. A checked item adds its id plus a trailing comma
                // to resionid.
                if (datalist.get(position).is_check()){
                    resionid+=datalist.get(position).getId()+",";
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_resion;
            }
        });
    }
    private void initview() {
        MyApplication.setEditTextInhibitInputSpace(etApplyZhucename);
        MyApplication.setEditTextInhibitInputSpace(etApplyTrueaddress);
        MyApplication.setEditTextInhibitInputSpace(etApplyResponsible);
        MyApplication.setEditTextInhibitInputSpace(etApplyPhone);
        MyApplication.setEditTextInhibitInputSpace(etApplyFarenname);
        MyApplication.setEditTextInhibitInputSpace(etApplyFarenidcard);
        MyApplication.setEditTextInhibitInputSpace(etApplyLiaximonlie);
        MyApplication.setEditTextInhibitInputSpace(etApplyBankname);
        MyApplication.setEditTextInhibitInputSpace(etApplyBanknum);
        MyApplication.setEditTextInhibitInputSpace(etApplyOrther);
        // Length caps are 11 characters for etApplyPhone and etApplyLiaximonlie, 22 for
        // etApplyFarenidcard and 19 for etApplyBanknum. setFilters replaces the whole filter array
        // on each of these fields.
        etApplyPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etApplyFarenidcard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        etApplyLiaximonlie.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etApplyBanknum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        // The activity watches all ten fields, but its three TextWatcher methods have empty
        // bodies, so typing triggers nothing here.
        etApplyZhucename.addTextChangedListener(this);
        etApplyTrueaddress.addTextChangedListener(this);
        etApplyResponsible.addTextChangedListener(this);
        etApplyPhone.addTextChangedListener(this);
        etApplyFarenname.addTextChangedListener(this);
        etApplyFarenidcard.addTextChangedListener(this);
        etApplyLiaximonlie.addTextChangedListener(this);
        etApplyBankname.addTextChangedListener(this);
        etApplyBanknum.addTextChangedListener(this);
        etApplyOrther.addTextChangedListener(this);
        // Clicks go to onClick, which only has cases for rl_address and tv_apply_sign.
        tvApplySign.setOnClickListener(this);
        tvApplyAddress.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        // The layout manager is set up front, so the adapter can be attached whenever the reasons
        // callback arrives.
        recycler_resion.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));



    }

    //申请入驻的信息
    private void getStatuss(){
        // Posts only the token, and re picks the form state. "0" and "3" hide the submit button
        // and show the server values read-only. "1" enables the form and clears it. "2" and "5"
        // show the button and put the server values in editable fields. "4" changes nothing, and
        // "-1" goes to login.
        final Map<String,Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        XUtil.Post("https://shop.example/Api/Api/Store_sqInfo", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==* 申请入驻信息===",result);
                Gson gson=new Gson();
                // Parsed before re is checked, so applyStatusBean is set for every status,
                // including those that call no fill method.
                applyStatusBean=gson.fromJson(result,ApplyStatusBean.class);
                try {
                  JSONObject object= new JSONObject(result);
                    String re=object.getString("re");
                    if ("0".equals(re)){
                        tvApplySign.setVisibility(View.GONE);
                        setmessage();
                    }else if ("1".equals(re)){
                        setkongmessage();
                    }
                    else if ("2".equals(re)){
                        tvApplySign.setVisibility(View.VISIBLE);
                        setchangemessage();
                    }
                    else if ("3".equals(re)){
                        tvApplySign.setVisibility(View.GONE);
                        setmessage();
                    }
                    else if ("4".equals(re)){
                        // 状态4不做处理
                    }
                    else if ("5".equals(re)){
                        tvApplySign.setVisibility(View.VISIBLE);
                        setchangemessage();
                    }else if ("-1".equals(object.optString("re"))){
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ApplyMerchantActivity.this, GuideLoginActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
    /**
     * Read-only fill. Five of the ten EditTexts and the address row are disabled, made unfocusable
     * and filled from the stored application. The other five inputs keep whatever they held.
     */
    private void setmessage(){
        etApplyZhucename.setEnabled(false);
        etApplyZhucename.setFocusable(false);
        etApplyZhucename.setText(applyStatusBean.getSotre_info().getThumname());
        rl_address.setEnabled(false);
        rl_address.setFocusable(false);
        tvApplyAddress.setText(applyStatusBean.getSotre_info().getIntention());
        etApplyResponsible.setEnabled(false);
        etApplyResponsible.setFocusable(false);
        etApplyResponsible.setText(applyStatusBean.getSotre_info().getRealname());
        etApplyPhone.setEnabled(false);
        etApplyPhone.setFocusable(false);
        etApplyPhone.setText(applyStatusBean.getSotre_info().getShop_mobile());
        etApplyLiaximonlie.setEnabled(false);
        etApplyLiaximonlie.setFocusable(false);
        etApplyLiaximonlie.setText(applyStatusBean.getSotre_info().getMobile());
        etApplyBankname.setEnabled(false);
        etApplyBankname.setFocusable(false);
        etApplyBankname.setText(applyStatusBean.getSotre_info().getName());

    }
    /**
     * Editable fill of the same six values as setmessage. tvApplyAddress loses its click listener
     * here, but rl_address keeps its own, so tapping the row still opens the picker.
     */
    private void setchangemessage(){
        etApplyZhucename.setEnabled(true);
        etApplyZhucename.setFocusable(true);
        etApplyZhucename.setText(applyStatusBean.getSotre_info().getThumname());
        rl_address.setEnabled(true);
        rl_address.setFocusable(true);
        tvApplyAddress.setOnClickListener(null);
        tvApplyAddress.setText(applyStatusBean.getSotre_info().getIntention());
        etApplyResponsible.setEnabled(true);
        etApplyResponsible.setFocusable(true);
        etApplyResponsible.setText(applyStatusBean.getSotre_info().getRealname());
        etApplyPhone.setEnabled(true);
        etApplyPhone.setFocusable(true);
        etApplyPhone.setText(applyStatusBean.getSotre_info().getShop_mobile());
        etApplyLiaximonlie.setEnabled(true);
        etApplyLiaximonlie.setFocusable(true);
        etApplyLiaximonlie.setText(applyStatusBean.getSotre_info().getMobile());
        etApplyBankname.setEnabled(true);
        etApplyBankname.setFocusable(true);
        etApplyBankname.setText(applyStatusBean.getSotre_info().getName());

    }
    /**
     * Enables the same six inputs as the other fill methods and empties them, giving a blank form.
     */
    private void setkongmessage(){
        etApplyZhucename.setEnabled(true);
        etApplyZhucename.setFocusable(true);
        etApplyZhucename.setText("");
        rl_address.setEnabled(true);
        rl_address.setFocusable(true);
        tvApplyAddress.setText("");
        etApplyResponsible.setEnabled(true);
        etApplyResponsible.setFocusable(true);
        etApplyResponsible.setText("");
        etApplyPhone.setEnabled(true);
        etApplyPhone.setFocusable(true);
        etApplyPhone.setText("");
        etApplyLiaximonlie.setEnabled(true);
        etApplyLiaximonlie.setFocusable(true);
        etApplyLiaximonlie.setText("");
        etApplyBankname.setEnabled(true);
        etApplyBankname.setFocusable(true);
        etApplyBankname.setText("");
    }








    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Only rl_address and tv_apply_sign are handled. A click from any other view falls through
        // the switch and does nothing.
        switch (v.getId()) {
            case R.id.rl_address:
                // If the input method is active, the soft keyboard is closed first, before the
                // picker is shown.
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    closrKeyboard();
                }
                // A new picker is built on each tap and shown anchored to root_item. Its result
                // comes back through pickValue.
                CityPickerPopWindow popWindow = new CityPickerPopWindow(this);
                popWindow.showPopupWindow(root_item);
                popWindow.setCityPickListener(this);

                break;
            case R.id.tv_apply_sign:
                // Checks six required values; the other four inputs are optional. If any of the
                // six is empty, the chain below shows a message only for the first empty one in
                // form order. For example, an empty name and an empty phone show only the name
                // prompt.
                if (TextUtils.isEmpty(etApplyZhucename.getText().toString())
                        || TextUtils.isEmpty(tvApplyAddress.getText().toString())
                        || TextUtils.isEmpty(etApplyResponsible.getText().toString())
                        || TextUtils.isEmpty(etApplyPhone.getText().toString())
                        || TextUtils.isEmpty(etApplyLiaximonlie.getText().toString())
                        || TextUtils.isEmpty(etApplyBankname.getText().toString())){

                    if (TextUtils.isEmpty(etApplyZhucename.getText().toString())){
                        MyToast("请输入店铺名称");
                    }else if (TextUtils.isEmpty(tvApplyAddress.getText().toString())){
                        MyToast("请选择营业地址");
                    }else if (TextUtils.isEmpty(etApplyResponsible.getText().toString())){
                        MyToast("请输入负责人姓名");
                    }else if (TextUtils.isEmpty(etApplyPhone.getText().toString())){
                        MyToast("请输入联系电话");
                    }else if (TextUtils.isEmpty(etApplyLiaximonlie.getText().toString())){
                        MyToast("请输入负责人电话");
                    }else if (TextUtils.isEmpty(etApplyBankname.getText().toString())){
                        MyToast("请输入企业名称");
                    }
                }else {
                    loaddata();
                }
                break;
        }

    }
    private void loaddata(){
        // The request holds the token, the shop name, the three picker parts and four text fields,
        // all as strings. The picker parts are empty if no pick was made this session.
        Map<String,Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("shop_name", etApplyZhucename.getText().toString());
        map.put("provinceid",provinceid);
        map.put("city",city);
        map.put("distruct",distruct);
        map.put("telephone",etApplyPhone.getText().toString());
        map.put("realname", etApplyResponsible.getText().toString());
        map.put("mobile", etApplyLiaximonlie.getText().toString());
        map.put("company", etApplyBankname.getText().toString());
        Set<String> keyset = map.keySet();
        // Each parameter is logged as key:value.
        for (String key:keyset) {
            // 不输出登录凭证
            if ("token".equals(key)) {
                continue;
            }
            LogUtils.e("==申请入驻===",key+":"+map.get(key));
        }
        // The progress dialog is shown before posting and hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Store_sqStore", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==申请入驻===",result);
                try {
                    JSONObject object=new JSONObject(result);
                    String re=object.getString("re");
                    // On success the server's info text is shown, a broadcast goes out under the
                    // app's update action, and the screen closes. Other re values leave the form
                    // open with its input intact.
                    if ("1".equals(re)){
                        MyToast(object.getString("info"));
                        BroadCastReceiverUtil.sendBroadcast(ApplyMerchantActivity.this, "com.leiapp.constants.update_avatar");
                        finish();
                    }else if ("-1".equals(object.optString("re"))){
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ApplyMerchantActivity.this, GuideLoginActivity.class));
                        finish();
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

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
    }
    @Override
    public void pickValue(String value) {
        // Expects "province-city-district" and splits it three times on "-". For example, "A-B-C"
        // gives provinceid "A", city "B", distruct "C" and the address text "ABC". A value with
        // fewer than two dashes throws ArrayIndexOutOfBoundsException.
        provinceid=value.split("-")[0];
        city=value.split("-")[1];
        distruct=value.split("-")[2];
        tvApplyAddress.setText(provinceid+city+distruct);
    }
}
