/*
 * Lets the user pick one of three challenge targets, enter a day count and the amount for that
 * target, and hands them back to the calling activity as a result. Tapping a row in onViewClicked
 * checks its RadioButton, unchecks the other two, shows only its count field and stores its code
 * in target. The confirm menu item in onOptionsItemSelected reads the field that matches target,
 * checks that it is not empty, and finishes with RESULT_OK. target is the only state shared
 * between the two handlers.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;

public class ChallengeTargetActivity extends BaseActivity {

    @Bind(R.id.et_dayNum)
    EditText etDayNum;
    @Bind(R.id.cb_1)
    RadioButton cb_1;
    @Bind(R.id.et_count1)
    EditText etCount1;
    @Bind(R.id.et_count2)
    EditText etCount2;
    @Bind(R.id.et_count3)
    EditText etCount3;
    @Bind(R.id.layout_1)
    LinearLayout layout1;
    @Bind(R.id.cb_2)
    RadioButton cb_2;
    @Bind(R.id.layout_2)
    LinearLayout layout2;
    @Bind(R.id.cb_3)
    RadioButton cb_3;
    @Bind(R.id.layout_3)
    LinearLayout layout3;
    /**
     * Code of the selected row: "D" for layout_1, "A" for layout_2, "B" for layout_3. It starts as
     * "D" before any row is tapped and is returned unchanged as the target extra.
     */
    String target="D";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        // Must follow setContentView so that the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        setTitle("挑战目标");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // action_1 from this menu is the confirm item handled below; the toolbar's right-hand text
        // is set to a confirm label.
        getMenuInflater().inflate(R.menu.menu_save,menu);
        setToolBarRightText("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so action_1 is always reported as handled, even when a check fails and
        // the screen stays open.
        boolean res = true;
        switch (item.getItemId()){
            case R.id.action_1:{
                String daynum = etDayNum.getText().toString();
                String count = "";
                // An empty day count shows a toast and breaks out of the switch, leaving the
                // activity open with res still true.
                if(TextUtils.isEmpty(daynum)){
                    showToast("请输入挑战天数");
                    break;
                }
                // Only the count field of the selected target is read; the other two are ignored
                // even if they hold text. Each branch breaks out on empty input in the same way.
                if("D".equals(target)){
                    count = etCount1.getText().toString();
                    if(TextUtils.isEmpty(count)){
                        showToast("请输入健身次数");
                        break;
                    }
                }
                if("A".equals(target)){
                    count = etCount2.getText().toString();
                    if(TextUtils.isEmpty(count)){
                        showToast("请输入减少体重");
                        break;
                    }
                }
                if("B".equals(target)){
                    count = etCount3.getText().toString();
                    if(TextUtils.isEmpty(count)){
                        showToast("请输入增加体重");
                        break;
                    }
                }
                // All extras are Strings: days and count exactly as typed, with no numeric
                // parsing, and target as its code. Example: row 2 with 30 days and 5 gives
                // days="30", target="A", count="5".
                Intent data = new Intent();
                data.putExtra("days",daynum);
                data.putExtra("target",target);
                data.putExtra("count",count);
                setResult(RESULT_OK,data);
                finish();

                break;
            }
            default:{
                // Any other menu item is left to BaseActivity's handling.
                res = super.onOptionsItemSelected(item);
            }
        }
        return res;
    }

    @OnClick({R.id.layout_1, R.id.layout_2, R.id.layout_3})
    public void onViewClicked(View view) {
        // Each case keeps exactly one RadioButton checked and one count field visible, so the
        // buttons act as a group by hand. target is set in the same branch, so the check on
        // confirm reads the field the user can see.
        switch (view.getId()) {
            case R.id.layout_1:
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                target = "D";
                etCount1.setVisibility(View.VISIBLE);
                etCount2.setVisibility(View.GONE);
                etCount3.setVisibility(View.GONE);
                break;
            case R.id.layout_2:
                cb_1.setChecked(false);
                cb_2.setChecked(true);
                cb_3.setChecked(false);
                etCount1.setVisibility(View.GONE);
                etCount2.setVisibility(View.VISIBLE);
                etCount3.setVisibility(View.GONE);
                target = "A";
                break;
            case R.id.layout_3:
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(true);
                target = "B";
                etCount1.setVisibility(View.GONE);
                etCount2.setVisibility(View.GONE);
                etCount3.setVisibility(View.VISIBLE);
                break;
        }
    }

}
