/*
 * Rate-limits full-screen ads: frame deltas feed a DarkTimer of 60 * 5 = 300 until it finishes and
 * sets canShow; show() then shows one ad and clears the flag.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.Gdx;
import com.bradario.ghostsevo.other.DarkTimer;
import com.bradario.ghostsevo.other.DarkTimer.TimerListener;

public class FullAdController {
    private boolean canShow = false;
    private static FullAdController ins;
    //5 min reset
    private static int RESET_TIME = 60 * 5;

    private DarkTimer timer = new DarkTimer(RESET_TIME, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            canShow = true;
        }
    });

    public FullAdController() {
        ins = this;
    }

    public void update() {
        if (!canShow) {
            timer.update(Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Reads the static ins, so a controller must be constructed first; does nothing while canShow
     * is false.
     */
    static public void show() {
        if (ins.canShow) {
            ActionResolver.showFull();
            ins.canShow = false;
        }
    }
}
