package com.belvalio.app.livescore.utils;

import android.os.CountDownTimer;

/**
 * Forwards the CountDownTimer callbacks to optional listeners. The listeners are read at each
 * callback, so they can be set or replaced while running. A null listener is skipped.
 */
public class TimerCountDown extends CountDownTimer {

    private OnTickListener onTick;
    private OnFinishListener onFinish;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimerCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is passed through unchanged.
        if (onTick != null) {
            onTick.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (onFinish != null) {
            onFinish.onFinish();

        }

    }

    public void setOnTickListener(OnTickListener onTick) {
        this.onTick = onTick;
    }

    public void setOnFinishListener(OnFinishListener onFinish) {
        this.onFinish = onFinish;
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
