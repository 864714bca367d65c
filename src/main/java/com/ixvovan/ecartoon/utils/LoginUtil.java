/*
 * Signs the user in through the REST login call and then into the mobileim IM kit, and stores how
 * they signed in so autoLogin can repeat it. autoLogin reads the stored loginFlag and credentials
 * from MyApp's preference store and hands them to login. login shows and clears a progress dialog.
 * On success it stores the user info, the IM kit and the credentials, then routes to MainActivity;
 * on failure it routes to LoginActivity, each depending on the page mode. After the IM login
 * succeeds, addPushMessageListener registers one conversation listener, kept in a static field
 * that every instance shares.
 */
package com.ixvovan.ecartoon.utils;

import android.content.Intent;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.activity.LoginActivity;
import com.ixvovan.ecartoon.activity.MainActivity;
import com.ixvovan.ecartoon.alibabacustom.CustomConversationHelper;
import com.ixvovan.ecartoon.bean.LoginBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginUtil {

    private BaseActivity activity;
    private Map<String, Object> params;
    private int page;  // 1：不显示进度框，2：失败后不跳转登录页，3：成功后不跳转主页
    /**
     * page takes one of the modes listed above; any other value, such as 0, keeps the progress
     * dialog and both redirects.
     */
    public LoginUtil(BaseActivity activity, int page){
        this.activity = activity;
        this.params = new LinkedHashMap<String, Object>();
        this.page = page ;
    }

    public void autoLogin(){
        // loginFlag 0 means nothing is stored, so the user goes to LoginActivity and the current
        // screen closes. 1 replays the stored username and password, and any other value replays
        // the four stored third-party fields.
        int loginFlag = MyApp.getInstance().getPou().getInt("loginFlag", 0);
        if(loginFlag==0){
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }else {
            Map<String, String> map = new HashMap<>();
            if(loginFlag == 1) {
                map.put("username", MyApp.getInstance().getPou().getString("username", ""));
                map.put("password", MyApp.getInstance().getPou().getString("password", ""));
            }else{
                map.put("thirdType", MyApp.getInstance().getPou().getString("thirdType", ""));
                map.put("thirdId", MyApp.getInstance().getPou().getString("thirdId", ""));
                map.put("url", MyApp.getInstance().getPou().getString("url", ""));
                map.put("nick", MyApp.getInstance().getPou().getString("nick", ""));
            }
            // The stored flag is passed back unchanged, so a successful replay writes the same
            // flag and fields again.
            login(map,loginFlag,MyApp.getInstance().getPou().getString("password",""));
        }

    }

    /**
     * Runs the login request on the io scheduler and handles its result on the main thread.
     * loginFlag picks which fields are saved afterwards: 1 saves username and password, and
     * anything else saves the third-party fields. A flag of 3 also skips the IM login.
     */
    public void login(Map<String, String> loginParams, final int loginFlag,final String password){

        DataRetrofit.getService()
                .login(loginParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                            if(page!=1){
                            activity.showProgressDialog();
                           }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        // Reached only on the success path; the error path below clears the dialog
                        // itself because RxJava does not call onCompleted after onError.
                        activity.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeProgressDialog();
                        activity.handleError(e);
                        // With page 2 the caller stays on screen after a network failure; with any
                        // other page the user is sent to LoginActivity and this activity closes.
                        if(page!=2) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onNext(final LoginBean bean) {
                        if (bean.success) {
                            // The user info is stored before the IM login and before any redirect,
                            // so later calls such as findTicketByShare can read it.
                            MyApp.getInstance().setUserInfo(bean);
                            if(loginFlag!=3){
                                YWIMKit mIMKit = YWAPI.getIMKitInstance(bean.taobaoid, "YOUR_APP_KEY");
                                // The kit is stored on MyApp before its login starts, because
                                // addPushMessageListener reads it back from there once the IM
                                // login succeeds.
                                MyApp.getInstance().setmIMKit(mIMKit);
                                MyApp.getInstance().startLocation();

                                //IM开始登录
                                String userid = bean.taobaoid;
                                String loginPassword = bean.taobaopwd;
                                // The IM credentials come from the server response (taobaoid,
                                // taobaopwd), not from loginParams.
                                IYWLoginService loginService = mIMKit.getLoginService();
                                YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, loginPassword);
                                loginService.login(loginParam, new IWxCallback() {
                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                    @Override
                                    public void onError(int errCode, String errMessage) {
                                        // An IM failure only shows a toast; the main login still
                                        // counts as a success and the redirect below still
                                        // happens.
                                        activity.showToast("聊吧登录失败：" + errMessage);

                                    }
                                    @Override
                                    public void onSuccess(Object... result) {

                                        // The listener is added only after the IM login succeeds,
                                        // so a failed IM login leaves no conversation listener
                                        // from this call.
                                        addPushMessageListener();

                                    }
                                });
                            }
                            // The flag and credentials are saved only when the server reports
                            // success, so a refused attempt keeps whatever autoLogin used before.
                            MyApp.getInstance().getPou().setInt("loginFlag",loginFlag);
                            if(loginFlag==1){
                                MyApp.getInstance().getPou().setString("username",loginParams.get("username").toString());
                                // only the MD5 that the server takes is kept, never the typed password
                                MyApp.getInstance().getPou().setString("password",loginParams.get("password"));
                            }else{
                                // A caller passing a flag other than 1 must supply thirdType,
                                // thirdId, url and nick, since each is read back with toString.
                                MyApp.getInstance().getPou().setString("thirdType",loginParams.get("thirdType").toString());
                                MyApp.getInstance().getPou().setString("thirdId",loginParams.get("thirdId").toString());
                                MyApp.getInstance().getPou().setString("url",loginParams.get("url").toString());
                                MyApp.getInstance().getPou().setString("nick",loginParams.get("nick").toString());
                            }
                            // With page 3 the caller stays where it is after success; for example
                            // the login screen with page 1 still goes to MainActivity and clears
                            // the activities above it.
                            if(page!=3){
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            // The server answered but refused the login. Its code and message go
                            // to the activity, and unless page is 2 the user is sent back to
                            // LoginActivity.
                            activity.handleErrorStatus(bean.code,bean.message);
                            if(page!=2) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                        }


                    }
                });
    }

    /** The listener added at the last login; a later login replaces it instead of adding another. */
    private static IYWConversationListener conversationListener;

    /**
     * 添加消息监听
     */
    private void addPushMessageListener() {
        // Does nothing when no IM kit has been stored on MyApp.
        if (MyApp.getInstance().getmIMKit() != null) {
            IYWConversationService conversationService = MyApp.getInstance()
                    .getmIMKit().getConversationService();

            // Removing the previous listener first keeps a single listener registered however many
            // times login succeeds.
            conversationService.removeConversationListener(conversationListener);
            conversationListener = new IYWConversationListener() {
                        @Override
                        public void onItemUpdated() {

                            // 客服会话未置顶时添加客服会话
                            YWConversation conversation = conversationService
                                    .getConversationByUserId("9405");
                            // When no conversation with user id 9405 exists yet, nothing happens;
                            // only an existing, unpinned one triggers addKefuConversation.
                            if (conversation != null && !conversation.isTop()) {
                                CustomConversationHelper.addKefuConversation();
                            }
                        }
                    };
            conversationService.addConversationListener(conversationListener);
        }
    }

    /**
     * Reacts only to pushes whose sender id is 9405, then applies the same unpinned check as the
     * conversation listener, using the kit stored on MyApp.
     */
    private IYWP2PPushListener mP2PListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            if ("9405".equals(contact.getUserId())) {
                YWIMKit mIMKit = MyApp.getInstance().getmIMKit();
                // 客服会话未置顶时添加客服会话
                YWConversation conversation =
                        mIMKit.getConversationService()
                                .getConversationByUserId("9405");
                if (!conversation.isTop()) {
                    CustomConversationHelper.addKefuConversation();
                }
            }
        }
    };

}
