/*
 * Lets the current user edit their nickname in one tribe and sends it to the server. onCreate
 * reads tribe_id and the old nick from the intent, init takes the tribe service and user id from
 * MyApp's IM kit, and initViews fills the input. The toolbar action calls modifyTribeUserNick. On
 * success the new nick goes back to the caller under "tribe_nick" with RESULT_OK and the screen
 * closes, while an error only shows a toast and keeps the screen open.
 */
package com.ixvovan.ecartoon.alibabacustom.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;

public class EditMyTribeProfileActivity extends BaseActivity{
	private YWIMKit mIMKit;
	private IYWTribeService mTribeService;
	private EditText mNickInput;
	private String oldNick;
	private long tribeId;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity_edit_my_tribe_profile);
		setTitle("编辑群名片");
		Intent intent = getIntent();
		if (intent != null) {
			// If the intent carries no "tribe_id", tribeId stays 0. 0 is then passed to the modify call.
			tribeId = intent.getLongExtra("tribe_id", 0);
			oldNick = intent.getStringExtra("tribe_nick");
		}

		// These calls come after the intent is read because initViews writes oldNick into the
		// input. A missing "tribe_nick" leaves oldNick null, which shows an empty field.
		init();
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		setToolBarRightText("提交");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_1:
				// The text is sent exactly as typed, with no trim or empty check, so an empty
				// input is submitted as an empty string.
				uploadModifiedUserNick(mNickInput.getText().toString());
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void init(){
		mIMKit = MyApp.getInstance().getmIMKit();
		mTribeService = mIMKit.getTribeService();
		userId = MyApp.getInstance().getmIMKit().getUserContext().getLongUserId();
	}

	private void initViews(){
		mNickInput = (EditText) findViewById(R.id.my_profile_input);
		mNickInput.setText(oldNick);
	}

	private void uploadModifiedUserNick(final String userNick) {
		// The app key is taken from the IM core at call time, and the callback closes over
		// userNick so onSuccess can return that same value.
		mTribeService.modifyTribeUserNick(tribeId, mIMKit.getIMCore().getAppKey(),
				userId, userNick, new IWxCallback() {

			@Override
			public void onError(int code, String info) {
				IMNotificationUtils.getInstance().showToast("修改失败", EditMyTribeProfileActivity.this);
			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(Object... result) {
				IMNotificationUtils.getInstance().showToast("修改成功", EditMyTribeProfileActivity.this);
				Intent intent = new Intent();
				intent.putExtra("tribe_nick", userNick);
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}

}
