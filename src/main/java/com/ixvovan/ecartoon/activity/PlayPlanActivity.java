/*
 * Runs a workout plan: a list of actions, each with groups, played over a set number of cycles.
 * Each action's groups are fetched from the server, its video is loaded into the player, and a
 * state field then drives a sequence of sound cues and per-second countdowns through preparation,
 * exercise and rest for every group. When an action's groups are done, the next action is fetched,
 * the cycle counter wraps back to the first action, and after the last cycle an end sound plays
 * and the first action is reloaded without starting. One button pauses and resumes whichever phase
 * is active, and two others switch actions manually.
 */
package com.ixvovan.ecartoon.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.ActionListBean;
import com.ixvovan.ecartoon.bean.FindGroupByAction;
import com.ixvovan.ecartoon.bean.PlanBean;
import com.ixvovan.ecartoon.utils.DownTimer;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.jaeger.library.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayPlanActivity extends BaseActivity {


    @Bind(R.id.vp)
    JCVideoPlayer vp;
    @Bind(R.id.iv_last)
    ImageView ivLast;
    @Bind(R.id.iv_start)
    ImageView ivStart;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.ll_control)
    LinearLayout llControl;
    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.tv_title_full)
    TextView tvTitleFull;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.ll_full)
    LinearLayout ll_full;
    @Bind(R.id.ll_normal)
    ScrollView ll_normal;
    @Bind(R.id.pb_full)
    ProgressBar pbFull;
    @Bind(R.id.tv_time_full)
    TextView tvTimeFull;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.tv_1)
    TextView tvGroup;
    @Bind(R.id.tv_2)
    TextView tvTimes;
    @Bind(R.id.tv_3)
    TextView tvWeight;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_time_all)
    TextView tv_time_all;
    @Bind(R.id.tv_time_tip)
    TextView tv_time_tip;
    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.tv_dsc)
    TextView tvDsc;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.iv_right)
    ImageButton iv_right;

    /**
     * Actions of the plan from the intent extra "list"; position indexes into it.
     */
    private List<ActionListBean.ActionListItem> list;

    /**
     * Groups of the current action, replaced on each successful load; groupPosition indexes into
     * it.
     */
    private List<FindGroupByAction.FindGroupByActionItem> groupslist = new ArrayList<>();
    private String videoURL;
    private String imgUrl;

    /**
     * The countdown of the current phase; a new one is built for each preparation, rest and
     * exercise phase, and only the latest is paused, resumed or cancelled.
     */
    private DownTimer downTimer;
    /**
     * True while a session runs unpaused; action switches reuse it to decide whether the next
     * action starts on its own.
     */
    private boolean isPlaying;
    /**
     * Holds the cue sound currently playing, or null between cues; the pause button pauses this
     * sound when it is set and the timer otherwise.
     */
    private MediaPlayer mediaPlayer;

    /**
     * States as used below: 0 before a session or between actions, 1 counting down preparation, 2
     * exercise cue and exercise countdown, 3 counting down rest between groups.
     */
    private int state = 0;//0:预备开始   1：准备倒计时  2：休息运动倒计时   3：休息倒计时
    /**
     * Cleared right after init and set again when the whole plan ends, so the start button resets
     * the labels only before a fresh run.
     */
    private boolean isFirstPlay = true;

    private PlanBean.PlanItem detailInfo;

    private int position;//动作索引
    private int count;//轮次
    private int time;//预备时间

    private int nowCount = 1;//当前轮次

    /** The action load in flight, unsubscribed in onDestroy. */
    private Subscription subscription;
    /** Runs the delayed start of the exercise timer; cleared when the action changes or the screen closes. */
    private final Handler handler = new Handler();
    /** Whether onPause paused a running session, so that onRestart resumes it. */
    private boolean resumeOnRestart;





    /**
     * setContentView must come before ButterKnife.bind, and bind before init, because init reads
     * the bound views and the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playplan);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.icon_close_big);
        init();
    }

    /**
     * In full screen, back returns to the portrait layout instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if(isFullScreen){
            toDefaultScreen();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load, the timer and the delayed start and releases the sound and video so that
        // none of them keeps running or holds resources after the screen closes.
        if(subscription != null){
            subscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        if(downTimer != null){
            downTimer.cancel();
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        vp.release();
        isPlaying = false;
    }



    /**
     * Reads the plan and its actions from the intent, sets up the player listeners and immediately
     * loads and starts the first action.
     */
    private void init(){
        mediaPlayer = new MediaPlayer();
        detailInfo = (PlanBean.PlanItem) getIntent().getSerializableExtra("data");
        list = (List<ActionListBean.ActionListItem>) getIntent().getSerializableExtra("list");
        // An empty cycleCount or countdown falls back to 1; a non-numeric value makes parseInt
        // throw here, before anything is loaded.
        if(TextUtils.isEmpty(detailInfo.cycleCount)){
            count = 1;
        }else {
            count = Integer.parseInt(detailInfo.cycleCount);
        }
        if(TextUtils.isEmpty(detailInfo.countdown)){
            time = 1;
        }else {
            time = Integer.parseInt(detailInfo.countdown);
        }
        tv_count.setText("剩余循环次数 "+count+"次");
        tvTime.setText(time+"");

        // When the video ends it is paused rather than restarted, while the timers keep running.
        vp.setOnProgressListener(new JCVideoPlayer.OnProgressListener() {
            @Override
            public void onProgress(int progress, int currentTime, int totalTime) {
            }

            @Override
            public void onComplete() {
                vp.playOrPause(false);
            }
        });

        // Each touch on the player toggles the control bar; returning false lets the player handle
        // the same touch as well.
        vp.setOutOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(llControl.getVisibility() == View.VISIBLE){
                    llControl.setVisibility(View.GONE);
                }else {
                    llControl.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        llControl.setVisibility(View.GONE);//默认隐藏
        // Starts the session on open with the plan's countdown as preparation time; isFirstPlay is
        // cleared at once, before the asynchronous load completes.
        findGroupByAction(time,true);
        isFirstPlay = false;
    }

    /**
     * One handler for every clickable view; the switch chooses the action by view id.
     */
    @OnClick({R.id.iv_back1, R.id.iv_back2, R.id.iv_last, R.id.iv_start, R.id.iv_next,R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_back2:
                toDefaultScreen();
                break;
            case R.id.iv_last:
                // Going back uses the first group's interval as the rest time, and going forward
                // uses the last group's; with no groups loaded yet the rest time is 0.
                if(position == 0){
                    showToast("已经是第一组了！");
                }else {
                    position--;
                    vp.release();
                    handler.removeCallbacksAndMessages(null);
                    if(downTimer != null){
                        downTimer.cancel();
                    }
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    int time = 0;
                    if(!groupslist.isEmpty() && !TextUtils.isEmpty(groupslist.get(0).planIntervalSeconds)){
                        time = Integer.parseInt(groupslist.get(0).planIntervalSeconds);
                    }
                    // isPlaying is passed as ifStart, so a running session goes straight on with
                    // the new action, while a paused or stopped one only loads it.
                    findGroupByAction(time, isPlaying);
                }
                break;

            case R.id.iv_right:
                toFullScreen();
                break;

            case R.id.iv_start:
                // isFirstPlay is true only before any run has started here or after the plan ends,
                // so the labels are reset to their starting values for a fresh run.
                if(isFirstPlay){
                    tv_count.setText("剩余循环次数 "+count+"次");
                    tv_time_tip.setText("预备倒计时：");
                    tvTimeFull.setText("00:00");
                    tvTime.setText(this.time+"");
                }
                // start works as play or pause depending on state; its argument is read only in
                // state 0.
                start(this.time);//预备到计时
                break;
            case R.id.iv_next:
                // Mirrors the previous-action branch: it stops every running part of the current
                // action before loading the next one.
                if(position < list.size() - 1){
                    position++;
                    vp.release();
                    handler.removeCallbacksAndMessages(null);
                    if(downTimer != null){
                        downTimer.cancel();
                    }
                    if(mediaPlayer != null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    int time = 0;
                    if(!groupslist.isEmpty() && !TextUtils.isEmpty(groupslist.get(groupslist.size() - 1).planIntervalSeconds)){
                        time = Integer.parseInt(groupslist.get(groupslist.size() - 1).planIntervalSeconds);
                    }
                    findGroupByAction(time, isPlaying);
                }else {
                    showToast("已经最后一组了！");
                }
                break;
        }
    }

    private int groupPosition;
    private int groupSize;
    /***
     * 视频动作列表
     * @param ifStart
     */
    private void findGroupByAction(final int time,final boolean ifStart) {
        // The null check guards only the labels; the request below still reads workoutId from the
        // same entry.
        if(list.get(position) != null){
            setTitle(list.get(position).action.name);
            tvTitleFull.setText(list.get(position).action.name);
            tvDsc.setText(list.get(position).action.descr);
            tvAttention.setText(list.get(position).action.regard);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", list.get(position).workoutId + "");
        // Each call overwrites subscription, so onDestroy can cancel only the most recent load.
        subscription = DataRetrofit.getService().findGroupByAction(params).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindGroupByAction>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                    @Override
                    public void onNext(FindGroupByAction bean) {
                        if(bean.success){
                            groupslist.clear();
                            // A null groups list leaves groupslist empty, which start then treats
                            // as an action to skip.
                            if(bean.action.groups != null){
                                groupslist.addAll(bean.action.groups);
                            }
                            //动作列表介绍
                            imgUrl = "http://www.app.example/picture/" + list.get(position).action.image;
                            videoURL = bean.action.video;
                            if(!TextUtils.isEmpty(bean.action.music)){
                                musicUrl = "http://www.app.example/"+bean.action.music;
                            }else {
                                musicUrl = "";
                            }
                            vp.setUp(videoURL,imgUrl,"",false);
                            groupSize = groupslist.size();
                            groupPosition = 0;
                            // Resetting to state 0 here is what lets the following start call
                            // begin a new preparation phase instead of toggling pause.
                            state = 0;
                            if(groupSize > 0){
                                tvGroup.setText(1+"/"+groupSize);
                                tvTimes.setText(groupslist.get(groupPosition).planTimes+"次");
                                tvWeight.setText(groupslist.get(groupPosition).planWeight+"公斤");
                            }

                            if(ifStart){
                                start(time);
                            }
                        }else {
                            handleErrorStatus(bean.code,bean.message);
                        }
                    }
                });
    }

    private String musicUrl;
    /**
     * Acts as the session's play/pause toggle. In state 0 it begins the current action; in states
     * 1 and 3 it pauses or resumes the countdown; in state 2 it pauses or resumes the cue sound or
     * exercise timer. In states 1 to 3 it also toggles the video.
     */
    private void start(int time){
        if (state == 0) {
            // An action without groups is skipped by loading the next action, or the first one of
            // the next cycle; after the last cycle the session simply stops.
            if(groupslist.size() == 0){
                if(position < list.size() - 1){
                    position++;
                    findGroupByAction(time,true);
                }else {
                    if(nowCount < count){
                        nowCount++;
                        position = 0;
                        findGroupByAction(time,true);
                    }else {//没有分组的课程，且全部完成
                        pbFull.setProgress(0);
                        state = 0;
                        ivStart.setImageResource(R.drawable.icon_start);
                    }
                }
                isPlaying = false;
            }else {
                // Shows the remaining cycles, e.g. count 3 and nowCount 1 display 2.
                tv_count.setText("剩余循环次数 "+(count-nowCount)+"次");
                tv_time_all.setText("");
                vp.playOrPause(false);
                // A positive time means a preparation or rest countdown comes first; otherwise the
                // exercise cue plays at once.
                if (time > 0) {
                    tv_pre.setVisibility(View.VISIBLE);
                    isPlaying = true;
                    pbFull.setProgress(0);
                    tvTime.setText(time+"");
                    tvTimeFull.setText(MyUtils.stringForTime(time * 1000));
                    state = 1;//1：准备倒计时

                    // For the first action afterRestFirst counts down the time field, the plan's
                    // countdown, rather than the argument; later actions play the rest sound
                    // first.
                    if(position == 0){
                        tv_time_tip.setText("预备倒计时：");
                        afterRestFirst();
                    }else {
                        tv_time_tip.setText("休息倒计时：");
                        tvTime.setText("");
                        playMusicRestFirst();
                    }

                } else {
                    isPlaying = true;
                    ivStart.setImageResource(R.drawable.icon_pause);
                    state = 2;//2：休息运动倒计时
                    playMusicStart();
                }
            }
        } else if (state == 1) {
            if (downTimer.isPause()) {
                isPlaying = true;
                ivStart.setImageResource(R.drawable.icon_pause);
                downTimer.resume();
            } else {
                isPlaying = false;
                ivStart.setImageResource(R.drawable.icon_start);
                downTimer.pause();
            }
            vp.playOrPause();
        } else if (state == 2) {
            if (vp.CURRENT_STATE == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                isPlaying = false;
                ivStart.setImageResource(R.drawable.icon_start);
                if(mediaPlayer != null){
                    mediaPlayer.pause();
                }else if(downTimer != null && !tv_time_all.getText().equals("")){
                    downTimer.pause();
                }
            } else {
                isPlaying = true;
                ivStart.setImageResource(R.drawable.icon_pause);
                if(mediaPlayer != null){
                    mediaPlayer.start();
                }else if(downTimer != null){
                    if(!tv_time_all.getText().equals("")){
                        downTimer.resume();
                    }else {//不存在mediaPlayer 下一组
                        // The duration is shown as "/<seconds>\"" and that text then serves as the
                        // marker that the timer has started.
                        int playTime = Integer.parseInt(groupslist.get(groupPosition).planDuration);
                        tv_time_all.setText("/" + playTime + "\"");
                        downTimer.start();//开始倒计时
                    }
                }

            }
            vp.playOrPause();
        } else if (state == 3) {
            if (downTimer.isPause()) {
                isPlaying = true;
                ivStart.setImageResource(R.drawable.icon_pause);
                downTimer.resume();
            } else {
                isPlaying = false;
                ivStart.setImageResource(R.drawable.icon_start);
                downTimer.pause();
            }
            vp.playOrPause();
        }
    }


    /**
     * Builds and, when the session is running, starts the countdown for the current group's
     * planDuration seconds; when it finishes, next moves on. If the session is paused, the timer
     * is left unstarted for the state-2 resume branch.
     */
    private void palyOn() {
        tv_pre.setVisibility(View.GONE);
        final int playTime = Integer.parseInt(groupslist.get(groupPosition).planDuration);
        downTimer = new DownTimer();
        downTimer.setTotalTime(playTime * 1000);
        downTimer.setIntervalTime(1000);
        downTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                next();
            }

            @Override
            public void onInterval(long remainTime) {
                // Progress is the elapsed share, e.g. playTime 30 and remainTime 20000 ms give 10
                // s elapsed and 33; tvTime counts up while tvTimeFull shows the remaining time.
                pbFull.setProgress((int) ((playTime - remainTime / 1000) * 100 / playTime));
                tvTime.setText((playTime - remainTime / 1000) + "");
                tvTimeFull.setText(MyUtils.stringForTime((int) remainTime));
            }
        });

        if (isPlaying) {
            tv_time_all.setText("/" + playTime + "\"");
            downTimer.start();
        }
    }

    /**
     * Called when a group's exercise ends. It moves to the next group with a rest, or to the next
     * action, the next cycle or the end of the plan.
     */
    private void next(){
        tv_time_all.setText("");
        pbFull.setProgress(0);
        groupPosition++;
        // More groups remain: the labels show the 1-based group, e.g. 2/3, and the rest sound
        // leads into afterRest.
        if(groupPosition < groupSize){
            tvGroup.setText((groupPosition+1)+"/"+groupSize);
            tvTimes.setText(groupslist.get(groupPosition).planTimes+"次");
            tvWeight.setText(groupslist.get(groupPosition).planWeight+"公斤");

            playMusicRest();
        }else {
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // The next action's preparation time is the finished last group's rest interval, or 0
            // if it is empty.
            if(position < list.size() - 1){
                position++;
                int time = 0;
                if(!TextUtils.isEmpty(groupslist.get(groupPosition-1).planIntervalSeconds)){
                    time = Integer.parseInt(groupslist.get(groupPosition-1).planIntervalSeconds);
                }
                vp.release();
                findGroupByAction(time,true);
            }else {
                // The cycle restarts at the first action and reuses the last group's interval as
                // its rest time.
                if(nowCount < count){
                    nowCount++;
                    tv_count.setText("剩余循环次数 "+(count-nowCount)+"次");
                    position = 0;
                    int time = 0;
                    if(!TextUtils.isEmpty(groupslist.get(groupPosition-1).planIntervalSeconds)){
                        time = Integer.parseInt(groupslist.get(groupPosition-1).planIntervalSeconds);
                    }
                    vp.release();
                    findGroupByAction(time,true);
                }else {
                    vp.release();
                    playMusicOver();
                    pbFull.setProgress(0);
                    state = 0;
                    ivStart.setImageResource(R.drawable.icon_start);
                    isPlaying = false;
                    nowCount = 1;
                    position = 0;
                    isFirstPlay = true;
                    tv_time_tip.setText("");
                    tvTime.setText("课程结束");
                    findGroupByAction(time,false);

                    llControl.setVisibility(View.VISIBLE);
                    tv_pre.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rest between groups of one action, lasting the interval of the group just finished
     * (groupPosition-1); when it ends the exercise cue plays, and with no interval the cue plays
     * at once.
     */
    private void afterRest(){
        int time = 0;
        if(!TextUtils.isEmpty(groupslist.get(groupPosition-1).planIntervalSeconds)){
            time = Integer.parseInt(groupslist.get(groupPosition-1).planIntervalSeconds);
        }
        if (time > 0) {
            isPlaying = true;
            state = 3;//休息倒计时
            tv_time_tip.setText("休息倒计时：");
            final int finalTime = time;
            tvTime.setText(time+"");
            tvTimeFull.setText(MyUtils.stringForTime(time * 1000));
            downTimer = new DownTimer();
            downTimer.setTotalTime(time * 1000);
            downTimer.setIntervalTime(1000);
            downTimer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    pbFull.setProgress(100);
                    tvTimeFull.setText(MyUtils.stringForTime(0));
                    state = 2;
                    ivStart.setImageResource(R.drawable.icon_pause);
                    playMusicStart();
                }

                @Override
                public void onInterval(long remainTime) {
                    // Progress counts up as rest passes, e.g. 20 s with 5000 ms left gives 75,
                    // while tvTime counts the seconds down.
                    pbFull.setProgress((int) ((finalTime - remainTime / 1000) * 100 / finalTime));
                    tvTime.setText((remainTime / 1000) + "");
                    tvTimeFull.setText(MyUtils.stringForTime((int) remainTime));
                }
            });
            downTimer.start();
        } else {

            isPlaying = true;
            state = 2;//休息运动倒计时
            ivStart.setImageResource(R.drawable.icon_pause);
            playMusicStart();
        }
    }

    /**
     * Releases any current sound, shows the rest labels and plays the rest sound; the rest
     * countdown starts only when the sound completes.
     */
    private void playMusicRest(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        tv_pre.setVisibility(View.VISIBLE);
        tvTime.setText("休息");
        tv_time_tip.setText("");
        tv_time_all.setText("");

        mediaPlayer = MediaPlayer.create(this, R.raw.rest);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
                afterRest();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Same as playMusicRest, but on completion it runs the action-start countdown afterRestFirst
     * instead of the between-groups rest.
     */
    private void playMusicRestFirst(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        tv_pre.setVisibility(View.VISIBLE);
        tvTime.setText("休息");
        tv_time_tip.setText("");
        tv_time_all.setText("");

        mediaPlayer = MediaPlayer.create(this, R.raw.rest);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
                tv_time_tip.setText("休息倒计时：");
                afterRestFirst();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Counts down the plan's countdown seconds in the time field, then moves to state 2 and plays
     * the exercise cue.
     */
    private void afterRestFirst(){
        ivStart.setImageResource(R.drawable.icon_pause);
        downTimer = new DownTimer();
        downTimer.setTotalTime(time * 1000);
        downTimer.setIntervalTime(1000);
        downTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                pbFull.setProgress(100);
                tvTimeFull.setText(MyUtils.stringForTime(0));
                ivStart.setImageResource(R.drawable.icon_pause);
                state = 2;
                playMusicStart();
            }

            @Override
            public void onInterval(long remainTime) {
                // With time 10 and 4000 ms left this shows progress 60 and 4 remaining seconds.
                pbFull.setProgress((int) ((time - remainTime / 1000) * 100 / time));
                tvTime.setText((remainTime / 1000) + "");
                tvTimeFull.setText(MyUtils.stringForTime((int) remainTime));
            }
        });
        downTimer.start();
    }

    /**
     * Plays the start cue; after it completes and an 800 ms delay, palyOn starts the exercise
     * countdown. While it plays, mediaPlayer is set, so pausing in state 2 pauses this sound.
     */
    private void playMusicStart(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        tv_pre.setVisibility(View.VISIBLE);
        tvTime.setText("预备");
        tv_time_tip.setText("");
        mediaPlayer = MediaPlayer.create(this, R.raw.start);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tvTime.setText("开始");
                tv_time_tip.setText("运动倒计时：");
                mediaPlayer.release();
                mediaPlayer = null;
                // onDestroy and an action switch cancel this post.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        palyOn();
                    }
                },800);
            }
        });
        mediaPlayer.start();
    }

    /**
     * Plays the end-of-plan sound once and releases the player when it finishes.
     */
    private void playMusicOver(){
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.over);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
        mediaPlayer.start();
    }

    private boolean isFullScreen;
    /**
     * Restores portrait: clears the full-screen window flag, shows the normal content and toolbar,
     * and hides the full-screen progress and time.
     */
    private void toDefaultScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        ll_normal.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        // The player area goes back to the width held in diaplayWidth and a height of 240 dp.
        rl.setLayoutParams(new LinearLayout.LayoutParams(diaplayWidth, MyUtils.dip2px(this, 240)));

        ll_full.setVisibility(View.GONE);
        pbFull.setVisibility(View.GONE);
        tvTimeFull.setVisibility(View.GONE);
        isFullScreen = false;
    }

    /**
     * Switches to landscape full screen, hides the normal content and toolbar, and stretches the
     * player area to fill its parent.
     */
    private void toFullScreen() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        ll_normal.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        ll_full.setVisibility(View.VISIBLE);
        pbFull.setVisibility(View.VISIBLE);
        tvTimeFull.setVisibility(View.VISIBLE);
        rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        isFullScreen = true;
    }

    /**
     * Pauses a running session when the screen is left, and onRestart resumes it on return. A
     * session that is paused, ended or not yet started is left as it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumeOnRestart = isPlaying;
        if(isPlaying){
            // While running, the state is 1, 2 or 3, so this call pauses the active phase; the
            // argument is not read.
            start(time);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(resumeOnRestart){
            // The second toggle resumes the phase that onPause paused.
            start(time);
        }
    }
}
