/*
 * Counts fusions toward a threshold from ShopSystem and, on reaching it, runs a timed bar mode
 * whose effects are shown on the shared LevelUI. The constructor stores each new actor in a static
 * field, so the static addFusion and isBarMode act on the most recently built one. setBarMode
 * starts looping blink and tint actions, and act counts the mode down and undoes them when time
 * runs out.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.systems.ShopSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class FusionBarActor extends Group {
    private static FusionBarActor instance;
    float timer = 0;
    float maxBarModeTimer = 10;

    float barModeTimer = 10;
    boolean isBarMode;
    LevelUI ui;

    public FusionBarActor() {
        instance = this;
        init();
    }

    public void init(){
        ui= LevelUI.getIns();
        ui.setBarTime(timer, ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR));
        setName("fusion_bar_actor");
        isBarMode = false;
        maxBarModeTimer = ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR_TIMER);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isBarMode) {
            barModeTimer -= delta;
            if (barModeTimer <= 0) {
                // The looping actions from setBarMode never end on their own, so they are cleared
                // here; resetting to white also restores the alpha that fadeOut lowered.
                ui.getPersecLbl().clearActions();
                ui.getBarLine().clearActions();
                ui.getBarValue().clearActions();
                ui.getPersecLbl().setColor(Color.WHITE);
                ui.getBarLine().setColor(Color.WHITE);
                ui.getBarValue().setColor(Color.WHITE);
                ui.getPersecX2Lbl().setVisible(false);
                isBarMode = false;
            }
        }
    }

    /**
     * Считает слияние; при достижении порога из магазина включает режим планки.
     */
    public static void addFusion(int id) {
        if (ShopSystem.getIns().isOn(ShopSystem.FUSION_BAR)) {
            if (instance == null) return;
            // Fusions made while bar mode is running are not counted.
            if (instance.isBarMode) return;
            instance.timer += 1;
            // With a threshold of 5, the fifth call reaches 5, enters bar mode and resets the
            // counter, so the bar then shows 0 of 5.
            if (instance.timer >= ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR)) {
                instance.ui.showMessage(Localizaton.get("MANY_MONEY"), 2);
                instance.setBarMode();
                instance.timer = 0;
            }
            instance.ui.setBarTime(instance.timer, ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR));
        }
    }


    public void setBarMode() {
        isBarMode = true;
        barModeTimer = maxBarModeTimer;
        ui.getPersecX2Lbl().setVisible(true);

        ui.getPersecLbl().addAction(forever(sequence(fadeOut(.5f), fadeIn(.5f))));
        ui.getBarLine().addAction(forever(sequence(color(Color.RED, .5f), color(Color.WHITE, .5f))));
        ui.getBarValue().addAction(forever(sequence(color(Color.RED, .5f), color(Color.WHITE, .5f))));
    }

    /**
     * Needs an actor to have been constructed first, because it reads the static instance.
     */
    public static boolean isBarMode() {
        return instance.isBarMode;
    }
}
