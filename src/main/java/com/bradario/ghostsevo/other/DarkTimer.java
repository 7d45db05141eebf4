/*
 * Counts a float down by each update's delta and reports every step to an optional listener,
 * reloading to the max value and firing onFinish once the count has reached zero.
 */
package com.bradario.ghostsevo.other;

public class DarkTimer {
    float maxTimerValue;
    float timerValue;
    TimerListener listener;

    public static DarkTimer create(float length, TimerListener listener) {
        return new DarkTimer(length, listener);
    }

    public DarkTimer(float length, TimerListener listener) {
        maxTimerValue = length;
        timerValue = length;
        this.listener = listener;
    }


    /**
     * The zero check runs before subtracting, so finish fires one update after the crossing. For
     * example, with length 1 and dt 0.4 the values are 0.6, 0.2 and then -0.2, which onUpdate
     * receives; the next update reloads, fires onFinish and reports 0.6.
     */
    public void update(float dt) {
        if (timerValue <= 0) {
            timerValue = maxTimerValue;
            if (listener != null) {
                listener.onFinish();
            }
        }
        timerValue -= dt;
        if (listener != null) {
            listener.onUpdate(timerValue);
        }
    }

    public float getTimerValue() {
        return timerValue;
    }

    /**
     * Only takes effect at the next reload; the running count is left as it is.
     */
    public void setMaxTimerValue(float maxTimerValue) {
        this.maxTimerValue = maxTimerValue;
    }

    public interface TimerListener {
        void onFinish();
        void onUpdate(float value);
    }
}
