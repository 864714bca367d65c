package com.ixvovan.ecartoon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixvovan.ecartoon.activity.LoginActivity;
import com.ixvovan.ecartoon.utils.AppManager;

public class BaseActivity extends AppCompatActivity {

    // 会话失效，需重新登录
    public static final int CODE_SESSION_EXPIRED = -1;

    protected Toolbar toolbar;
    protected int diaplayWidth;
    private TextView toolbarTitle;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diaplayWidth = getResources().getDisplayMetrics().widthPixels;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        removeProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolBarRightText(String text) {
        MenuItem item = toolbar.getMenu().findItem(R.id.action_1);
        if (item != null) {
            item.setTitle(text);
        }
    }

    protected void setStatusBarTint(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    protected void startActivity(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 网络或请求失败
     */
    public void handleError(Throwable e) {
        e.printStackTrace();
        showToast("网络连接失败，请稍后重试");
    }

    /**
     * 服务器返回失败：显示其消息；会话失效时回到登录页
     */
    public void handleErrorStatus(int code, String message) {
        showToast(message);
        if (code == CODE_SESSION_EXPIRED) {
            AppManager.getAppManager().finishAllActivity();
            startActivity(LoginActivity.class);
        }
    }

    public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    protected void showNormalDialog(String title, String msg, final View.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    protected void showNormalDialogConfirm(String title, String msg, final View.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }

    protected void showGpsDialog(final View.OnClickListener listener, String msg) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(msg != null ? msg : "健身E卡通客户端需要使用您的位置信息，请开启定位权限")
                .setCancelable(false)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }
}
