/*
 * Shows a body-measurement form prefilled from the logged-in user and lets a host read the entries
 * back. onCreateView inflates the layout once into mView, binds the views and runs initView.
 * initView seeds sex and the height and weight fields, then installs a RadioGroup listener that
 * keeps sex in step with the checked button. A caller reads the result through getSex and
 * getValues; getValues returns null after showing a toast when any required field is blank.
 */
package com.ixvovan.ecartoon.fragment;

import android.os.Bundle;
import androidx.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.LoginBean;

public class PlanWyFragment2 extends BaseFragment {

    @Bind(R.id.rb_1)
    RadioButton rb_male;
    @Bind(R.id.rb_2)
    RadioButton rb_female;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;

    @Bind(R.id.et_height)
    EditText et_height;
    @Bind(R.id.et_weight)
    EditText et_weight;
    @Bind(R.id.et_yaowei)
    EditText et_yaowei;

    @Bind(R.id.ll_2)
    LinearLayout ll_2;

    @Bind(R.id.et_wotui)
    EditText et_wotui;

    @Bind(R.id.ll_3)
    LinearLayout ll_3;


    /**
     * Starts as "M", is replaced in initView by the stored value, and after that is changed only
     * by the radio listener.
     */
    private String sex = "M";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only on the first call; later calls return the cached
        // mView with whatever the user has already typed.
        if(mView == null)
        {
            mView = mInflater.inflate(R.layout.fragment_plan_wy2,null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    public String getSex()
    {
       return sex;
    }

    private void initView()
    {
        LoginBean userData = MyApp.getInstance().getUserInfo();

        sex = userData.sex;
        // A null or empty stored sex falls back to "M".
        if(TextUtils.isEmpty(sex))
        {
            sex = "M";
        }

        // Any value other than exactly "M", for example "F" or lowercase "m", checks the female
        // button.
        if(sex.equals("M"))
        {
            // Checks the stored sex in the RadioGroup before its listener is set, so the
            // listener below does not fire here.
            rb_male.setChecked(true);
            rb_female.setChecked(false);
        }
        else
        {
            rb_female.setChecked(true);
            rb_male.setChecked(false);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than rb_1 maps to "F", including -1 if the group's check is
                // cleared.
                if (checkedId == R.id.rb_1) {
                    sex = "M";

                } else {
                    sex = "F";
                }
            }
        });

        // Values are cast to int before display, so a stored height of 175.8 shows as "175". A
        // stored 0 shows as "0", which passes the emptiness check in getValues.
        et_height.setText(""+(int)userData.height);
        et_weight.setText(""+(int)userData.weight);
    }

    /**
     * Returns height, weight, waistline and max bench press, in that order, as the raw text of
     * their fields. The fields are checked in that same order and only the first empty one gets a
     * toast, in which case null is returned. Text is not parsed, so non-numeric input passes
     * through unchanged.
     */
    public String[] getValues()
    {
        String[] values  = null;
        String height = et_height.getEditableText().toString();
        String weight = et_weight.getEditableText().toString();
        String waistline = et_yaowei.getEditableText().toString();
        String maxBenchPress = et_wotui.getEditableText().toString();

        if(TextUtils.isEmpty(height))
        {
            act.showToast("请填写身高");
        }
        else if(TextUtils.isEmpty(weight))
        {
            act.showToast("请填写体重");
        }
        else if(TextUtils.isEmpty(waistline))
        {
            act.showToast("请填写腰围");
        }
        else if(TextUtils.isEmpty(maxBenchPress))
        {
            act.showToast("请填写最大卧推重量");
        }
        else
        {
            values = new String[] { height,weight,waistline,maxBenchPress};
            System.out.println("values=="+values.toString());
        }


        return values;
    }

}
