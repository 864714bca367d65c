/*
 * Counts down from totalTime in steps of intervalTime on the main thread, reporting the remaining
 * milliseconds after each step and calling onFinish at zero. A single Runnable is posted one step
 * at a time; each step's length and start time are saved so pause can measure the part already
 * elapsed and resume can post only what is left. running and pause guard against a stray repost
 * after cancel or pause, including from inside a callback.
 */
package com.ixvovan.ecartoon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停、继续的倒计时。回调都在主线程：每隔 intervalTime 报一次剩余毫秒，到 0 时 onFinish
 */
public class DownTimer {

    public interface TimeListener {
        void onFinish();

        void onInterval(long remainTime);
    }

    private long totalTime;
    /**
     * Default one-second step; change it before start, since steps already posted keep their old
     * length.
     */
    private long intervalTime = 1000;
    private TimeListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainTime;
    /** 当前这一跳的长度和开始时刻 */
    private long step;
    private long tickStart;
    /** 暂停时这一跳已走过的毫秒 */
    private long tickPassed;
    private boolean running;
    private boolean pause;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Subtracts the whole step. Example: totalTime 2500 with interval 1000 gives steps of
            // 1000, 1000 and 500, onInterval(1500), onInterval(500), then onFinish.
            remainTime -= step;
            if (remainTime <= 0) {
                remainTime = 0;
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            // 下一跳从此刻算起，回调里暂停也能正确记下已走的时间
            step = Math.min(intervalTime, remainTime);
            tickStart = SystemClock.uptimeMillis();
            if (listener != null) {
                listener.onInterval(remainTime);
            }
            // 回调里可能已取消或暂停
            if (running && !pause) {
                handler.postDelayed(tick, step);
            }
        }
    };

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    /**
     * 从总时长开始倒计时
     */
    public void start() {
        // Removing any pending tick first means a restart never runs two countdowns at once.
        handler.removeCallbacks(tick);
        remainTime = totalTime;
        running = true;
        pause = false;
        // A zero or negative total finishes at once, with no onInterval call.
        if (remainTime <= 0) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        nextStep();
    }

    public void pause() {
        // Ignored when not counting or already paused, so a repeated pause cannot overwrite
        // tickPassed.
        if (!running || pause) {
            return;
        }
        pause = true;
        handler.removeCallbacks(tick);
        // Example: paused 300 ms into a 1000 ms step, tickPassed is 300 and resume will post the
        // remaining 700.
        tickPassed = SystemClock.uptimeMillis() - tickStart;
    }

    public void resume() {
        if (!running || !pause) {
            return;
        }
        pause = false;
        long delay = step - tickPassed;
        // A tick paused past its due time fires immediately instead of with a negative delay.
        handler.postDelayed(tick, delay > 0 ? delay : 0);
        // 这一跳已走过的部分照算，再暂停时接着累计
        tickStart = SystemClock.uptimeMillis() - tickPassed;
    }

    public void cancel() {
        // Does not reset remainTime; the next start begins from totalTime again.
        handler.removeCallbacks(tick);
        running = false;
        pause = false;
    }

    /**
     * Only true between pause and resume or cancel.
     */
    public boolean isPause() {
        return pause;
    }

    /**
     * 排下一跳：一般为 intervalTime，最后不足一跳时只走剩下的
     */
    private void nextStep() {
        step = Math.min(intervalTime, remainTime);
        tickStart = SystemClock.uptimeMillis();
        handler.postDelayed(tick, step);
    }
}
