/*
 * Screen that creates a new shipping address or edits an existing one. Intent extras set edit
 * mode, the title and the address id, and in edit mode a serialized address bean fills the form.
 * The user enters name, phone, a region picked from a popup, a detail line, a home or company tag
 * and a default switch; after the contacts permission is granted, the contact picker can fill name
 * and phone. The right action-bar button checks the fields and posts them; on success it
 * broadcasts the change and closes the screen.
 */
package com.sellavel.luckee.activity.address;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.AddAddressBean;
import com.sellavel.luckee.bean.ContactBen;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.pickerDialog.CityPickerPopWindow;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.SwitchView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener, CityPickerPopWindow.CityPickListener {

    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    @BindView(R.id.edit_consignee)
    EditText edit_consignee;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.ll_lian)
    LinearLayout ll_lian;
    @BindView(R.id.edit_detail)
    EditText edit_detail;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.btn_home)
    RadioButton btn_home;
    @BindView(R.id.btn_company)
    RadioButton btn_company;
    @BindView(R.id.ll_def_address)
    LinearLayout ll_def_address;
    @BindView(R.id.switchButton)
    SwitchView switchButton;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    private boolean isEdit;
    /**
     * Default flag, sent to the server as a string: 1 while the switch is on, 2 while it is off.
     * It starts at 2, so a new address is not the default unless the user toggles the switch.
     */
    private int isDefault = 2;
    /**
     * Address id read from the intent; onRightClick sends it only in edit mode.
     */
    private String aid = "";
    private String title = "";
    /**
     * Region parts, set by pickValue or, in edit mode, copied from the bean. They stay null on a
     * new address until a region is picked, and onRightClick refuses to save while the address
     * text still shows the placeholder.
     */
    private String province, city, district;

    private AddAddressBean.InfoBean addressBean;

    /**
     * Sent as type_id. Only the two tag rows and initView change it.
     */
    private int addressType = 1;// 地址标签 1代表“家” 2代表公司


    /**
     * Builds an intent without an address bean, so paseIntent reads a null bean. This suits the
     * add case, because initView reads the bean only when isEdit is true.
     */
    public static Intent createIntent(Context context, String title, boolean isEdit, String aid) {
        Intent intent = new Intent(context, AddNewAddressActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("title", title);
        intent.putExtra("aid", aid);
        return intent;
    }

    /**
     * paseIntent reads the bean back with getSerializableExtra, so it travels as a Serializable
     * extra.
     */
    public static Intent createIntent(Context context, String title, boolean isEdit, String aid, AddAddressBean.InfoBean addressBean) {
        Intent intent = new Intent(context, AddNewAddressActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("title", title);
        intent.putExtra("aid", aid);
        intent.putExtra("addressBean", addressBean);
        return intent;
    }

    /**
     * Must run before initView and onRightClick, which rely on isEdit, aid and addressBean.
     */
    private void paseIntent() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        aid = getIntent().getStringExtra("aid");
        title = getIntent().getStringExtra("title");
        addressBean = (AddAddressBean.InfoBean) getIntent().getSerializableExtra("addressBean");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        paseIntent();

        // The right button label depends on the title: the add-address title gets one label and
        // every other title gets the other. The title extra must therefore be non-null.
        if (title.equals("新增收货地址")) {
            actionbar.setData(title, R.drawable.ic_left_back, "返回", 0, "保存", this);
        } else {
            actionbar.setData(title, R.drawable.ic_left_back, "返回", 0, "完成", this);
        }

        // Passes the status bar height to the action bar on API 19 and above only.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = getStatusBarHeight();
            actionbar.setStatusBarHeight(statusBarHeight);
        }
        // Runs after paseIntent so that edit mode can fill the form from the intent's bean.
        initView();

        MyApplication.setEditTextInhibitInputSpace(edit_phone);
        MyApplication.setEditTextInhibitInputSpace(edit_consignee);

        // Caps input length: 11 characters for the phone, 10 for the consignee name and 40 for the
        // detail line.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit_consignee.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        edit_detail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});


        ll_def_address.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_lian.setOnClickListener(this);

        ll_home.setOnClickListener(this);
        ll_company.setOnClickListener(this);

        // The listener sets the switch state itself and mirrors it into isDefault: 1 when on, 2
        // when off.
        switchButton.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                switchButton.setOpened(true);
                isDefault = 1;
                LogUtils.d("====打开====", "" + isDefault);
            }

            @Override
            public void toggleToOff(View view) {
                switchButton.setOpened(false);
                isDefault = 2;
                LogUtils.d("====关闭====", "" + isDefault);
            }
        });
    }

    /**
     * In edit mode, fills each field from the bean and copies province, city and district into the
     * fields, so saving without picking a region again still sends them. The address text joins
     * the three parts with '-', the same format pickValue splits. Any tag name other than the
     * company label selects home, and moren equal to "1" turns the switch on.
     */
    private void initView() {
        if (isEdit) {
            edit_consignee.setText(addressBean.getConsignee());
            edit_phone.setText(addressBean.getTelephone());
            text_address.setText(addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getAddress());
            province = addressBean.getProvince();
            city = addressBean.getCity();
            district = addressBean.getAddress();
            edit_detail.setText(addressBean.getPlace());

            if (addressBean.getName().equals("公司")) {
                btn_home.setChecked(false);
                btn_company.setChecked(true);
                addressType = 2;
            } else {
                btn_home.setChecked(true);
                btn_company.setChecked(false);
            }
            if (addressBean.getMoren().equals("1")) {
                switchButton.setOpened(true);
                isDefault = 1;
            } else {
                switchButton.setOpened(false);
                isDefault = 2;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                btn_home.setChecked(true);
                btn_company.setChecked(false);
                addressType = 1;
                break;
            case R.id.ll_company:
                btn_home.setChecked(false);
                btn_company.setChecked(true);
                addressType = 2;
                break;
            case R.id.ll_address:
                // Hides the soft keyboard first when the input method is active, then opens the
                // region popup anchored on root_layout.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean active = inputManager.isActive();
                if (active) {
                    closrKeyboard();
                }
                // The popup reports the chosen region back through pickValue.
                CityPickerPopWindow cityPickerPopWindow = new CityPickerPopWindow(this);
                cityPickerPopWindow.showPopupWindow(root_layout);
                cityPickerPopWindow.setCityPickListener(this);
                break;
            case R.id.ll_lian:
                // Asks for read and write contacts access under request code 100 and shows a
                // rationale dialog when the library asks for one. The outcome goes to listener.
                AndPermission.with(this)
                        .requestCode(100)
                        .permission("android.permission.READ_CONTACTS")
                        .permission("android.permission.WRITE_CONTACTS")
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(AddNewAddressActivity.this, rationale).show();
                            }
                        })
                        .callback(listener)
                        .start();
                break;
        }
    }

    /**
     * Only request code 100 starts the contact pick, using activity request code 1, which
     * onActivityResult checks. A denial does nothing.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); //ContactsContract.Contacts.CONTENT_URI为联系人数据
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Checks the fields in order: name, phone, region, detail. It stops at the first empty one
     * with a toast, and the region counts as empty while its text still equals the placeholder. It
     * then checks the network before building the request.
     */
    @Override
    public void onRightClick() {
        String consignee = edit_consignee.getText().toString();
        String phone = edit_phone.getText().toString();
        String address = text_address.getText().toString();
        String place = edit_detail.getText().toString();
        if (consignee.equals("")) {
            Toast.makeText(AddNewAddressActivity.this, "请输入收货人姓名，不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.equals("")) {
            Toast.makeText(AddNewAddressActivity.this, "请输入收货人手机号码，不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.equals("请选择")) {
            Toast.makeText(AddNewAddressActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (place.equals("")) {
            Toast.makeText(AddNewAddressActivity.this, "请输入详细地址，不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
            return;
        }

        // Request body: the phone is Base64-encoded through Base64Util, district is sent under the
        // county key, and aid is added only in edit mode.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("consignee", consignee);
        map.put("telephone", Base64Util.encodedString(phone));
        map.put("province", province);
        map.put("city", city);
        map.put("county", district);
        map.put("address", place);

        if (isEdit) {
            map.put("aid", aid + "");
            map.put("type", "2"); // 1新增收货地址   2更改收货地址
        } else {
            map.put("type", "1");
        }
        map.put("type_id", addressType);
        map.put("isDefault", isDefault + "");

        commit(map);
    }

    /**
     * Logs each parameter with the token value masked, shows a progress dialog and posts the map.
     * The dialog is hidden in onFinished.
     */
    private void commit(Map<String, Object> map) {

        Set<String> keySet = map.keySet();
        if (keySet != null) {

            for (Object obj : keySet) {
                // the session token is not written to the log
                Object objValue = "token".equals(obj) ? "***" : map.get(obj);
                LogUtils.e("====新增收货地址====" + obj, ":" + objValue + "\n");
            }
        }

        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Ucenter_changeAddress", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==地址增、修=--", aid + "--===" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // The re field decides the outcome. "1" broadcasts an address-update action
                    // and closes the screen. "-1" opens the login guide and closes the screen. Any
                    // other value shows the server's info text. A body that is not JSON is only
                    // printed.
                    String re = json.optString("re");
                    if (re.equals("1")) {
                        BroadCastReceiverUtil.sendBroadcast(AddNewAddressActivity.this, "com.leiapp.constants.update_consignee");
                        finish();
                    } else if ("-1".equals(json.optString("re"))) {
                        startActivity(new Intent(AddNewAddressActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        AddNewAddressActivity.this.MyToast(json.optString("info"));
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
                ex.printStackTrace();
            }
        });
    }

    /**
     * Splits a "province-city-district" string at '-' into three parts; for example, "A-B-C" gives
     * province A, city B and district C. The whole string is shown as the address text.
     */
    @Override
    public void pickValue(String address) {
        text_address.setText(address);
        province = address.split("-")[0];
        city = address.split("-")[1];
        district = address.split("-")[2];
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the contact pick (request 1) that returned RESULT_OK. The cursor is moved
        // to its first row before getContactPhone reads it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                ContactBen contactName = getContactPhone(cursor, this);
                // An empty ContactBen leaves name and phone null, and each null is shown as empty
                // text.
                if (contactName == null) {
                    contactName = new ContactBen();
                }
                edit_consignee.setText(contactName.name == null ? "" : contactName.name);

                String phone = contactName.phone;
                // Removes spaces from a formatted number, so "123 4567 8901" becomes "12345678901"
                // before the 11-character filter applies.
                if (phone != null && phone.contains(" ")) {
                    phone = phone.replaceAll(" ", "");
                }
                edit_phone.setText(phone == null ? "" : phone);
            }
        }
    }

    /**
     * Reads the picked contact's display name and one phone number. If HAS_PHONE_NUMBER is
     * positive, it queries the phone rows for that contact ID and keeps the DATA1 number of each
     * row whose DATA2 type is 2 (Phone.TYPE_MOBILE); when several rows match, the last one wins.
     * When the contact has no phone, name and phone both stay null.
     */
    private ContactBen getContactPhone(Cursor cursor, Context context) {
        ContactBen j = new ContactBen();
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = 0;
        // Returns null when the phone-count column cannot be read; the caller turns this into an
        // empty ContactBen.
        try {
            phoneNum = cursor.getInt(phoneColumn);
        } catch (Exception e) {
            return null;
        }
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColum = cursor
                    .getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColum);
            // 获得联系人电话的Cursor
            j.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            Cursor phones = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    // 遍历所有电话号码
                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                    int phone_type = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2));
                    String phoneNumber = phones.getString(typeindex);
                    switch (phone_type) {
                        case 2:
                            j.phone = phoneNumber;
                            break;

                    }
                }
                // Closes the phone cursor once every row has been visited.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return j;
    }
}
