/*
 * Runs a stackable rainbow timer whose end timestamp is stored in GameInfo, with -1 meaning
 * inactive. addStack starts the timer at one hour or pushes the end time back another hour until
 * eight stacks are held. update derives the remaining time from that timestamp, refreshes the
 * label and LevelUI.rainbowWindow, and ends the effect once time runs out. The start, load and end
 * paths swap the timer display for a blinking alarm and tell EarthScreen whether to show the
 * rainbow.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;

import java.util.concurrent.TimeUnit;

public class RainbowWidget extends Group {
    /**
     * All durations are in milliseconds: STACK_TIME is 3,600,000 and STACK_MAX_TIME is 28,800,000,
     * which is eight hours.
     */
    private static int MILLIS = 1;
    private static int SECOND = MILLIS * 1000;
    private static int MINUTE = SECOND * 60;
    private static int HOUR = MINUTE * 60;
    private static int STACK_TIME = HOUR;
    private static int STACK_MAX_TIME = MINUTE * 480;
    private static int STACK_MAX_COUNT = 8;

    Label timerLbl;
    Image timerBack, alarm;

    public void addStack() {
        if (GameInfo.getRainbowEndTime() == -1) {
            onStart();
        } else {
            // Stacks are refused from seven hours left upward, because at that point the count
            // already reaches eight.
            if (!isMaxStack()) {
                GameInfo.addRainbowEndTime(STACK_TIME);
            }
        }
    }

    private boolean isMaxStack() {
        long stackCount = calcCurrentStackCount();
        return stackCount >= STACK_MAX_COUNT;
    }

    private long calcCurrentStackCount() {
        long timeLeft = getCurrentTimeLeft();
        // Each full hour left adds one stack on top of the running one: 2h30m left gives 2 + 1 =
        // 3.
        return timeLeft / STACK_TIME + 1;
    }

    private long getCurrentTimeLeft() {
        // timeSinceMillis gives now minus the end time, so negating it yields end minus now, which
        // turns negative once the end has passed.
        return TimeUtils.timeSinceMillis(GameInfo.getRainbowEndTime()) * -1;
    }

    private String timeToStringHMS(long timeLeft) {
        // Hours are not wrapped, so 5,025,000 ms formats as 1:23:45.
        return String.format("%01d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeLeft),
                TimeUnit.MILLISECONDS.toMinutes(timeLeft) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(timeLeft) % TimeUnit.MINUTES.toSeconds(1));
    }

    public void update() {
        if (GameInfo.getRainbowEndTime() != -1) {
            long timeLeft = getCurrentTimeLeft();
            String time = timeToStringHMS(timeLeft);
            timerLbl.setText(time);
            // Besides expiry, more than eight hours remaining also ends the effect.
            if (timeLeft < 0 || timeLeft > STACK_MAX_TIME) {
                onEnd();
            }

            // The window is refreshed even on the pass that has just called onEnd.
            LevelUI.rainbowWindow.onUpdateStackCount(calcCurrentStackCount(),isMaxStack());
            LevelUI.rainbowWindow.onUpdateTimeLeft(time);
        }
    }

    private void onStart() {
        // A fresh start always holds exactly one stack: end time is now plus one hour.
        GameInfo.setRainbowEndTime(TimeUtils.millis() + STACK_TIME);

        timerLbl.setVisible(true);
        timerBack.setVisible(true);
        alarm.setVisible(false);

        LevelUI.rainbowWindow.onStartWidget();
        EarthScreen.getIns().setRainbowVisible(true);
    }

    public void onEnd() {
        GameInfo.setRainbowEndTime(-1);

        timerLbl.setVisible(false);
        timerBack.setVisible(false);
        alarm.setVisible(true);

        LevelUI.rainbowWindow.onEndWidget();
        EarthScreen.getIns().setRainbowVisible(false);
    }

    /**
     * Same display as onStart, but it keeps the stored end time, so a timer saved earlier resumes
     * instead of restarting.
     */
    private void onLoading() {
        timerLbl.setVisible(true);
        timerBack.setVisible(true);
        alarm.setVisible(false);

        LevelUI.rainbowWindow.onStartWidget();
        EarthScreen.getIns().setRainbowVisible(true);
    }

    public boolean canDoubleCoin() {
        return GameInfo.getRainbowEndTime() != -1;
    }

    static private RainbowWidget instance;

    static public RainbowWidget ins() {
        return instance;
    }


    public RainbowWidget() {
        // The most recently built widget becomes the one returned by ins().
        instance = this;
        Image icon = new Image(Assets.ins().getRegion("rainbow_main.png"));

        // The sample text only sizes the background; update replaces it.
        timerLbl = new Label("1:44:33", DarkFonts.createLabelStyleBlack());
        timerLbl.setFontScale(.4f);

        // The background fits the scaled label plus the icon with 10 px padding; the height is
        // also scaled by the X font scale.
        timerBack = new Image(AUtils.createNinePatchFromRegion("rainbow_timer_back.png", 28, 28, 10, 10,
                timerLbl.getWidth() * timerLbl.getFontScaleX() + 10 + icon.getWidth(), timerLbl.getHeight() * timerLbl.getFontScaleX() + 10));
        timerBack.setColor(Color.valueOf("81D1FF"));

        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.addAction(Actions.forever(Actions.sequence(
                Actions.fadeOut(.5f),
                Actions.fadeIn(.5f))));


        addActor(timerBack);
        addActor(icon);
        addActor(timerLbl);
        addActor(alarm);

        //Place
        icon.setPosition(timerBack.getWidth() - icon.getWidth(), 0);
        timerLbl.setPosition(10, timerBack.getY(Align.center) - timerLbl.getHeight() / 2);
        alarm.setPosition(
                timerLbl.getX(Align.center),
                timerLbl.getY(Align.center));

        Vector2 groupSize = AUtils.calcGroupSize(getChildren().toArray());
        setSize(groupSize.x, groupSize.y);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelUI.rainbowWindow.show();
            }
        });

        // The initial state comes from the persisted end time: load if a timer is set, otherwise
        // show the alarm.
        if (GameInfo.getRainbowEndTime() != -1) {
            onLoading();
        } else {
            onEnd();
        }
    }
}
