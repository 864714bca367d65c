/*
 * Shows another user's profile, taken from the launching Intent under "data": name, avatar, review
 * count and a province-city area line. Tapping the contact label opens an instant-messaging chat
 * with that user. onCreate sets the layout, binds views, makes the status bar transparent over the
 * offset layout, and then fills the views. init must run after binding because it writes to the
 * bound fields.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.FindFriend;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.customview.MToolbar;
import com.jaeger.library.StatusBarUtil;

public class JianyouDetailActivity extends BaseActivity {

    @Bind(R.id.iv_top)
    CircleImageView ivTop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    /**
     * Set in init from the Intent extra and read again in onViewClicked for the chat target id.
     */
    private FindFriend.FindFriendItem data;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    MToolbar toolbar;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.view_need_offset)
    CoordinatorLayout view_need_offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianyoudetail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, view_need_offset);
        setTitle("健友资料");
        init();
    }

    private void init() {
        // The launching Intent must carry a FindFriendItem under "data", since every view filled
        // below reads from it.
        data = (FindFriend.FindFriendItem) getIntent().getSerializableExtra("data");
        tvName.setText(data.name);
        // The avatar URL is the picture server path plus the item's image name; all cache forms
        // are kept on disk, and image_no is shown if loading fails.
        Glide.with(getApplicationContext())
                .load("http://www.app-server.example/picture/" + data.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.image_no)
                .into(ivTop);
        tvCount.setText(data.evaluatecount);
        // Area reads as province and city joined by a hyphen, e.g. province "A" and city "B" give
        // "A-B".
        tvArea.setText(data.province + "-" + data.city);
    }

    /**
     * Reached through the binder's debounced listener; the chat is addressed by data.id, so init
     * must already have run.
     */
    @OnClick(R.id.tv_contact)
    public void onViewClicked() {
        // 打开与该用户的聊天页面
        Intent intent = MyApp.getInstance().getmIMKit().getChattingActivityIntent(data.id, "YOUR_IM_APP_KEY");
        startActivity(intent);
    }
}
