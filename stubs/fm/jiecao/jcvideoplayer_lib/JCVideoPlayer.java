// Stand-in for the app's customised copy of JieCao's fm.jiecao.jcvideoplayer_lib.JCVideoPlayer:
// a framework VideoView that keeps the play state, reports progress every second while playing,
// reports the end of the clip and passes taps to an outside touch listener. CURRENT_STATE follows
// the requested state: a clip asked to play counts as playing while the VideoView prepares it.
// The thumbnail and title are not shown.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_PAUSE = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_OVER = 3;
    public static final int CURRENT_STATE_NORMAL = 4;

    private static final String TAG = "JCVideoPlayer";

    public int CURRENT_STATE = CURRENT_STATE_NORMAL;

    private VideoView videoView;
    private String url;
    private boolean pathSet;
    private OnProgressListener onProgressListener;
    private View.OnTouchListener outOnTouchListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int total = videoView.getDuration();
            if (onProgressListener != null && total > 0) {
                int current = videoView.getCurrentPosition();
                onProgressListener.onProgress(current * 100 / total, current, total);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                CURRENT_STATE = CURRENT_STATE_OVER;
                if (onProgressListener != null) {
                    onProgressListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Keeps the requested state, so the caller's play/pause toggling stays in step.
                Log.e(TAG, "cannot play " + url + " (" + what + ", " + extra + ")");
                return true;
            }
        });
        addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Stops any clip and loads url, not yet playing. thumbUrl, title and ifShowTitle are not used.
     */
    public void setUp(String url, String thumbUrl, String title, boolean ifShowTitle) {
        release();
        this.url = url;
    }

    /**
     * Stops playback; the clip set up starts again from the beginning when played next.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
        pathSet = false;
        CURRENT_STATE = CURRENT_STATE_NORMAL;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    /**
     * Toggles like the start button: plays from the start when stopped or at the end, pauses when
     * playing, resumes when paused.
     */
    public void playOrPause() {
        playOrPause(CURRENT_STATE == CURRENT_STATE_PLAYING);
    }

    /**
     * Pauses when pause is true; otherwise plays: resumes when paused, starts from the beginning
     * when stopped or at the end.
     */
    public void playOrPause(boolean pause) {
        if (pause) {
            if (CURRENT_STATE == CURRENT_STATE_PLAYING) {
                handler.removeCallbacks(progressTask);
                videoView.pause();
                CURRENT_STATE = CURRENT_STATE_PAUSE;
            }
            return;
        }
        if (url == null || CURRENT_STATE == CURRENT_STATE_PLAYING) {
            return;
        }
        if (!pathSet) {
            videoView.setVideoPath(url);
            pathSet = true;
        } else if (CURRENT_STATE == CURRENT_STATE_OVER) {
            videoView.seekTo(0);
        }
        videoView.start();
        CURRENT_STATE = CURRENT_STATE_PLAYING;
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000);
    }

    /**
     * listener is told of each tap (finger lifted) on the player.
     */
    public void setOutOnTouchListener(View.OnTouchListener listener) {
        outOnTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && outOnTouchListener != null) {
            outOnTouchListener.onTouch(this, event);
        }
        return true;
    }

    public interface OnProgressListener {

        void onProgress(int progress, int currentTime, int totalTime);

        void onComplete();
    }
}
