/*
 * Loads a province/city/county list from a raw JSON resource on a worker thread, then shows an
 * AddressPicker on the UI thread with the names passed to execute preselected. Options and the
 * callback must be set before execute, because onPostExecute reads them. An empty or unreadable
 * list goes to onAddressInitFailed; a finishing activity gets no callback at all.
 */
package com.ixvovan.ecartoon.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovan.ecartoon.R;

import java.util.ArrayList;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 省市区选择：后台读出地区数据（res/raw/area.json），再弹出 AddressPicker，
 * 预选 execute 传入的省、市、区名称。数据读不出时回调 onAddressInitFailed
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    /**
     * One object receives both the picker's pick result and the load-failure notice.
     */
    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }

    private Activity activity;
    private Callback callback;
    /**
     * Empty strings are the default, so names left out of execute preselect nothing rather than
     * being null.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param params 省、市、区名称（可少给）
     */
    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Names are read positionally, so to preselect a city the province must also be given.
        if (params != null) {
            if (params.length > 0) {
                selectedProvince = params[0];
            }
            if (params.length > 1) {
                selectedCity = params[1];
            }
            if (params.length > 2) {
                selectedCounty = params[2];
            }
        }
        try {
            // Any read or parse failure is turned into null below, which onPostExecute reports as
            // a load failure.
            String json = ConvertUtils.toString(activity.getResources().openRawResource(R.raw.area));
            return new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // Skips the dialog when the activity is finishing, since a picker cannot be shown on a
        // closing window; no callback fires in this case.
        if (activity.isFinishing()) {
            return;
        }
        // An empty list counts as a failure too, since the picker would have nothing to show.
        if (result == null || result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        // The callback is used directly as the pick listener, so its pick method runs when the
        // user confirms.
        picker.setOnAddressPickListener(callback);
        picker.show();
    }
}
