/*
 * Plays a short beep and a vibration on demand, deciding from the ringer mode and the VIBRATE
 * permission whether each is allowed. updatePrefs rereads those settings and creates the
 * ToneGenerator when needed; close releases it, and a later updatePrefs makes a new one. All three
 * methods are synchronized because they share the generator field.
 */
package com.ixvovan.ecartoon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫码成功时的提示音和振动。onResume 调 updatePrefs 准备，onStop 调 close 释放
 */
public class BeepManager {

    /**
     * Volume argument for ToneGenerator, on its 0–100 scale.
     */
    private static final int BEEP_VOLUME = 80;
    /**
     * Tone length in milliseconds.
     */
    private static final int BEEP_DURATION = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    /**
     * 静音或振动模式下不响；有振动权限才振动
     */
    public synchronized void updatePrefs() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // When no AudioManager is available the beep defaults to on; silent and vibrate ringer
        // modes turn it off.
        playBeep = audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        vibrate = activity.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
        if (playBeep && toneGenerator == null) {
            // Lets the hardware volume keys adjust the music stream, which is the stream the beep
            // plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            } catch (RuntimeException e) {
                // 没有可用的音频输出
                toneGenerator = null;
            }
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        // Needs both checks: playBeep can be true while creating the generator failed and left it
        // null.
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /**
     * Setting the field to null lets updatePrefs build a new generator next time.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
