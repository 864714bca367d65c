/*
 * Collects a reward text and hands it back to the screen that started this one. The toolbar item
 * action_1, labelled 确定, reads the field. If the field is empty, the activity shows a toast and
 * stays open. Otherwise the text is returned as the "award" extra with RESULT_OK and the activity
 * finishes.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;

public class AwardActivity extends BaseActivity {


    @Bind(R.id.et)
    EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award);
        ButterKnife.bind(this);
        setTitle("成功奖励");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        setToolBarRightText("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_1:
                String award = et.getText().toString();
                if (TextUtils.isEmpty(award)) {
                    showToast("请输入奖励内容");
                    // Returning true marks the item as handled even though nothing is returned and
                    // the screen stays open.
                    return true;
                }
                Intent data = new Intent();
                data.putExtra("award", award);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                // Any other item goes to the superclass, and its answer becomes the return value.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
