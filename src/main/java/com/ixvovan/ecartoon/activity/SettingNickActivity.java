/*
 * Lets the user change their nickname. The field is prefilled from the shared user info, and the
 * menu's save item calls save. A successful server reply writes the new name back into that same
 * user info object, returns it to the caller as "name" with RESULT_OK, and closes the screen.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 修改昵称：保存成功后更新共享的用户信息，并以 "name" 返回 RESULT_OK。
 */
public class SettingNickActivity extends BaseActivity {

    private EditText et_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nick);
        setTitle("修改昵称");
        et_nick = (EditText) findViewById(R.id.et_nick);
        // Only a non-empty name is prefilled, and the cursor is moved after its last character so
        // typing appends to it.
        String name = MyApp.getInstance().getUserInfo().name;
        if (!TextUtils.isEmpty(name)) {
            et_nick.setText(name);
            et_nick.setSelection(et_nick.getText().length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        setToolBarRightText("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_1 is the save item inflated from menu_save; any other item falls through to the
        // base class.
        if (item.getItemId() == R.id.action_1) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // The text is trimmed, so a name of only spaces is rejected as empty and surrounding
        // spaces are never saved.
        final String name = et_nick.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The user info's message field is sent as uuid.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("name", name);
        // Same threading as the other requests here: the dialog is shown on subscribe, callbacks
        // arrive on the main thread, and the dialog is removed on completion or error.
        DataRetrofit.getService().updateNick(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.success) {
                            // The local copy changes only after the server accepts the new name;
                            // name is final so this callback can read it.
                            MyApp.getInstance().getUserInfo().name = name;
                            showToast("修改成功");
                            Intent data = new Intent();
                            data.putExtra("name", name);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }
}
