/*
 * Shows the SDK contacts list in invite mode for one tribe and sends the selected contacts to it
 * as new members. onCreate reads tribe_id, looks up the tribe to remember its type, and attaches
 * the contacts fragment. The fragment's arguments mark the operation as "tribe_invite". The
 * toolbar action takes the adapter's selected list and passes it to inviteMembers, and the tribe
 * type decides the wording of the success toast.
 */
package com.ixvovan.ecartoon.alibabacustom.tribe;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.ui.contact.ContactsFragment;
import com.alibaba.mobileim.ui.contact.adapter.ContactsAdapter;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;

import java.util.List;

public class InviteTribeMemberActivity extends BaseActivity {
	private static final String TAG = "InviteTribeMemberActivity";
	private YWIMKit mIMKit;
	private IYWTribeService mTribeService;
	private long mTribeId;
	private ContactsFragment mFragment;
	YWTribeType tribeType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity_invite_tribe_member);
		mIMKit = MyApp.getInstance().getmIMKit();
		mTribeService = mIMKit.getTribeService();
		mTribeId = getIntent().getLongExtra("tribe_id", 0);
		// The tribe is looked up once with the id from the intent, which is 0 when the extra is
		// missing. tribeType is only used later to choose the success message.
		tribeType =mTribeService.getTribe(mTribeId).getTribeType();
		setTitle("添加联系人");
		createFragment();
		YWLog.i(TAG, "onCreate");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		setToolBarRightText("完成");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_1:
				ContactsAdapter adapter = mFragment.getContactsAdapter();
				List<IYWContact> list = adapter.getSelectedList();
				// With nothing selected, the tap is still consumed and no request is sent.
				if (null != list && list.size() > 0) {
					mTribeService.inviteMembers(mTribeId, list, new IWxCallback() {

						@Override
						public void onSuccess(Object... result) {
							// result[0] is unboxed as an Integer. Only a code of 0 shows a toast
							// and finishes the activity, and any other code leaves the screen open
							// with no message.
							Integer retCode = (Integer) result[0];
							if (retCode == 0) {
								// CHATTING_GROUP gets the "members added" message, and every other
								// tribe type gets the "invitation sent" message.
								if (tribeType== YWTribeType.CHATTING_GROUP){
									showToast("添加群成员成功！");
								}else {
									showToast("群邀请发送成功！");
								}
								finish();
							}
						}

						@Override
						public void onProgress(int progress) {

						}

						@Override
						public void onError(int code, String info) {
							showToast("添加群成员失败，code = " + code + ", info = " + info);
						}
					});
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void createFragment() {
		mFragment = mIMKit.getContactsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tribe_op", "tribe_invite");
		bundle.putLong("tribe_id", mTribeId);
		// The arguments are attached before the transaction is committed, so the fragment has
		// "tribe_op" and "tribe_id" when it starts. replace removes any fragment already in
		// contact_list_container.
		mFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.contact_list_container, mFragment).commit();
	}

}
