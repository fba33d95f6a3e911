/*
 * Builds a bottom popup with three linked wheels for province, city and district. The wheels are
 * fed from data parsed once out of a raw JSON resource into a province list and two lookup maps.
 * The constructor loads that data before inflating the layout, so setUpData can fill the province
 * wheel. Each wheel change then cascades downward: a province change reloads the city wheel, which
 * reloads the district wheel, and each reload resets to its first entry. The three mCurrent*
 * strings hold the live selection, and the confirm button joins them for the listener before
 * dismissing.
 */
package com.sellavel.luckee.pickerDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellavel.luckee.R;
import com.sellavel.luckee.pickerDialog.adapter.ListWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级选择弹窗(从底部弹出)。确定后回调 "省-市-区"。
 * 地区数据在 res/raw/city_data.json: [{"name":省,"city":[{"name":市,"area":[区...]}]}]。
 */
public class CityPickerPopWindow extends PopupWindow implements OnWheelChangedListener {

    static final String TAG = "CityPickerPopWindow";

    public Button closePopWindow, showValue;
    public WheelView mViewProvince, mViewCity, mViewDistrict;
    public Context mContext;

    /**
     * 所有的省
     */
    private List<String> mProvinceDatas = new ArrayList<>();
    /**
     * key - 省, value - 市
     */
    private Map<String, List<String>> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市(省名+市名, 同名的市分开), value - 区
     */
    private Map<String, List<String>> mDistrictDatasMap = new HashMap<>();

    /**
     * These hold the current selection. Each starts empty and stays empty when its level has no
     * entries, so the callback can receive a value with blank parts, such as "P--".
     */
    private String mCurrentProviceName = "";
    private String mCurrentCityName = "";
    private String mCurrentDistrictName = "";

    //接口
    public interface CityPickListener {
        void pickValue(String value);//回调选中的 省-市-区
    }

    private CityPickListener cityPickListener;

    public CityPickerPopWindow(Activity context) {
        super(context);
        this.mContext = context;

        // This must run before setUpData, which fills the province wheel from mProvinceDatas.
        initProvinceDatas();

        View pickerView = LayoutInflater.from(context).inflate(R.layout.pop_city_picker, null);
        closePopWindow = (Button) pickerView.findViewById(R.id.btn_city_close);//关闭弹窗
        showValue = (Button) pickerView.findViewById(R.id.btn_city_ok);//确定
        mViewProvince = (WheelView) pickerView.findViewById(R.id.wheel_province);
        mViewCity = (WheelView) pickerView.findViewById(R.id.wheel_city);
        mViewDistrict = (WheelView) pickerView.findViewById(R.id.wheel_district);

        // 设置弹窗的View
        this.setContentView(pickerView);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 宽度全屏, 高度为屏幕的 40%
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 40% of the display height in pixels at construction time; for example,
        // 1920 px gives 768.
        this.setHeight((int) (windowManager.getDefaultDisplay().getHeight() * 0.4));
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // A background drawable is set together with outside touch, so tapping outside the popup
        // dismisses it.
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.setOutsideTouchable(true);

        setUpListener();
        setUpData();
    }

    //设置弹窗位置 parent为父布局
    public void showPopupWindow(View parent) {
        // This acts as a toggle: a second call while the popup is showing closes it instead of
        // showing it again.
        if (!this.isShowing())
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        else
            this.dismiss();
    }

    public void setCityPickListener(CityPickListener listener) {
        this.cityPickListener = listener;
    }

    /**
     * This popup is registered on all three wheels, so onChanged receives events from each and
     * tells them apart by identity.
     */
    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        showValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPickListener != null) {
                    // The current names are joined with "-"; for example, province P, city C and
                    // district D give "P-C-D".
                    cityPickListener.pickValue(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
                }
                // The popup dismisses whether or not a listener is set.
                dismiss();
            }
        });
        closePopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only the province wheel gets its adapter here; updateCities and updateAreas set the other
     * two. The province starts at index 0, which matches the reset done inside setViewAdapter.
     */
    private void setUpData() {
        mViewProvince.setViewAdapter(new ListWheelAdapter<String>(mContext, mProvinceDatas));
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);
        mCurrentProviceName = mProvinceDatas.isEmpty() ? "" : mProvinceDatas.get(0);
        updateCities();
    }

    /**
     * 按当前的省刷新市
     */
    private void updateCities() {
        // A missing province, including the empty name when no data loaded, falls back to an empty
        // list, so the wheel still gets an adapter.
        List<String> cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new ArrayList<>();
        }
        mViewCity.setViewAdapter(new ListWheelAdapter<String>(mContext, cities));
        // setViewAdapter has already reset the wheel to 0, so this call finds no change and fires
        // no onChanged. That is why the city name is set directly on the next line.
        mViewCity.setCurrentItem(0);
        mCurrentCityName = cities.isEmpty() ? "" : cities.get(0);
        // The district list depends on the city just chosen, so it is refreshed only after
        // mCurrentCityName is updated.
        updateAreas();
    }

    /**
     * 按当前的市刷新区
     */
    private void updateAreas() {
        // District lists are keyed by the province name and city name joined with no separator,
        // matching the keys written in initProvinceDatas. Two provinces with a city of the same
        // name therefore keep separate lists.
        List<String> areas = mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName);
        if (areas == null) {
            areas = new ArrayList<>();
        }
        mViewDistrict.setViewAdapter(new ListWheelAdapter<String>(mContext, areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas.isEmpty() ? "" : areas.get(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            mCurrentProviceName = mProvinceDatas.get(newValue);
            updateCities();
        } else if (wheel == mViewCity) {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName).get(newValue);
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName).get(newValue);
        }
    }

    /**
     * 读取省市区数据
     */
    private void initProvinceDatas() {
        try {
            // The resource is read as an array of objects with "name" and a "city" array, and each
            // city has "name" and an "area" array of strings. A missing key throws JSONException,
            // which ends loading at that point.
            JSONArray provinces = new JSONArray(readRaw(R.raw.city_data));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceName = province.getString("name");
                mProvinceDatas.add(provinceName);
                List<String> cityNames = new ArrayList<>();
                JSONArray cities = province.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    String cityName = city.getString("name");
                    cityNames.add(cityName);
                    List<String> areaNames = new ArrayList<>();
                    JSONArray areas = city.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        areaNames.add(areas.getString(k));
                    }
                    // The key is the province name plus the city name, the same key that
                    // updateAreas and onChanged build.
                    mDistrictDatasMap.put(provinceName + cityName, areaNames);
                }
                // A province's city list is stored only after all its cities are parsed.
                mCitisDatasMap.put(provinceName, cityNames);
            }
        } catch (JSONException | IOException e) {
            // Read and parse failures are only logged. The picker then works with whatever was
            // added before the exception, possibly nothing.
            e.printStackTrace();
        }
    }

    /**
     * This reads the whole raw resource into memory in 4 KB chunks and decodes it as UTF-8. The
     * stream is closed in finally, even when reading fails.
     */
    private String readRaw(int resId) throws IOException {
        InputStream in = mContext.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
