/*
 * Runs an alien ship that waits off screen, flies in, asks for one kind of animal and pays a
 * reward for it. setEnable(true) starts the show timer, which advances only through update(delta).
 * When the timer finishes, onShow flies the ship to startX, opens the request dialog and sets
 * canReceiveAnimal. A matching drop in onReceiveAnimal removes the animal, spawns the reward,
 * closes the dialog and flies the ship out; after that the timer runs again and a new type is
 * drawn. A wrong type is pushed back and warning actions run on the ship's children.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.other.DarkTimer;
import com.bradario.ghostsevo.systems.MarsSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Класс - ufo, который находится в корридоре Mars screen, на Земле. Этот НЛО прилетает за особыми
 * типами бурундуков.
 */
public class EarthUfoActor extends UfoActor {

    /**
     * Time given to the show timer before the ship appears, in the same units as the delta passed
     * to update.
     */
    float SHOW_TIMER_MAX = 50;

    //Скорость полёта НЛО.
    float FLY_SPEED = 2;
    /**
     * Offset to the right of startX where the ship waits while hidden; both the constructor and
     * the hide action use this amount.
     */
    float HIDE_DELTA_X = 1000;

    //время анимации действием размера диалога.
    float DIALOG_ACTION_SPEED = 0.5f;
    /**
     * Near-zero vertical scale the dialog collapses to before it is made invisible.
     */
    float DIALOG_HIDE_Y = 0.0001f;
    //Максимальное значение типа бурундука, который может появиться и требоваться в диалоге.
    int NEED_TYPE_MAX = 6;
    //Изначальная вероятность появления для каждого типа бурундука по мере разблокировки этого типа.
    int ALL_CHANCES[] = {80, 70, 60, 50, 40, 30};

    /**
     * Only while this is true does update() advance the timer. It is set by setEnable(true) and
     * after the hide flight, and cleared when the timer finishes.
     */
    boolean timerWorking = false;
    //Вкл/Откл НЛО
    boolean enable = false;

    //Это значение устанавливается при полёте ufo.this Group не проверяет упавшую на него мышь, если
    // this значение = false.
    public boolean canReceiveAnimal = false;

    /**
     * Index of the requested animal type; it also indexes rewardValues and picks the icon texture
     * game_mouse<N>.png.
     */
    int currentNeedType;

    float startX;

    IntArray rewardValues = new IntArray();

    public EarthUfoActor(float x, float y) {
        super("game_mouse2.png");
        startX = x;
        // The ship starts hidden, HIDE_DELTA_X to the right of its resting x.
        setPosition(x + HIDE_DELTA_X, y);
        fillRewardValues();
        generateNextTypeIcon();

        resetDialog();

        //Настраиваем размеры диалога.
        dialog.setOrigin(Align.center);
        icon.setOrigin(Align.center);
    }

    DarkTimer timer = new DarkTimer(SHOW_TIMER_MAX, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float delta) {
        }

        @Override
        public void onFinish() {
            onShow();
            stopWorking();
        }
    });

    private void startWorking() {
        timerWorking = true;
    }

    private void stopWorking() {
        timerWorking = false;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            startWorking();
        }
    }

    public boolean enabled() {
        return enable;
    }

    /**
     * Fills six rewards by index: 2000, 3000, then i * 2000 for i = 2..5, giving 4000, 6000, 8000
     * and 10000. The count must stay NEED_TYPE_MAX so that any requested type has an entry.
     */
    private void fillRewardValues() {
        rewardValues.add(2000);
        rewardValues.add(3000);
        for (int i = 2; i < NEED_TYPE_MAX; i++) {
            rewardValues.add(i * 2000);
            AUtils.print("filled: " + rewardValues.get(i));
        }
    }

    private void generateNextTypeIcon() {
        // Only types up to the last opened one, capped at index 5, can be requested. For example,
        // a last opened type of 2 gives the weights {80, 70, 60} for types 0..2.
        int maxType = Math.min(NEED_TYPE_MAX - 1, MarsSystem.getIns().getLastOpenedMouseType());
        IntArray tmpArray = new IntArray();
        for (int i = 0; i <= maxType; i++) {
            tmpArray.add(ALL_CHANCES[i]);
        }

        currentNeedType = AUtils.genRandomTypeWithChances(tmpArray.toArray());

        //Выставляем новую текстуру.
        String iconSrc = String.format("game_mouse%d.png", currentNeedType);
        icon.setNewTexture(iconSrc);
    }

    public void update(float delta) {
        if (timerWorking) {
            timer.update(delta);
        }
    }

    private void onShow() {
        Sounds.ins().playUfoVoice();

        //Отображение UFO.
        addAction((sequence(Actions.moveBy(-(getX() - startX), 0, FLY_SPEED, Interpolation.sine), run(new Runnable() {
            @Override
            public void run() {
                showDialog();
                canReceiveAnimal = true;
            }
        }))));
    }

    private Action getHideAction() {
        return (sequence(Actions.moveBy(HIDE_DELTA_X, 0, FLY_SPEED, Interpolation.sine), run(new
                Runnable() {
                    @Override
                    public void run() {
                        // The timer restarts only after the ship is fully off screen, and the next
                        // type is drawn while it is hidden.
                        startWorking();
                        generateNextTypeIcon();
                    }
                })));
    }

    private void showDialog() {
        dialog.addAction(sequence(visible(true), scaleTo(1, 1, DIALOG_ACTION_SPEED)));
        icon.addAction(sequence(delay(0.3f), fadeIn(0.7f)));
    }

    private void hideDialog() {
        dialog.addAction(sequence(delay(0.5f), scaleTo(1, DIALOG_HIDE_Y, DIALOG_ACTION_SPEED), visible(false)));
        icon.addAction(fadeOut(0.7f));
    }

    private void resetDialog() {
        dialog.setScale(1, DIALOG_HIDE_Y);
        dialog.setVisible(false);
        // The icon starts fully transparent so that the fade-in in showDialog reveals it.
        icon.setColor(new Color(1, 1, 1, 0));
    }

    public void onReceiveAnimal(final EarthMouse mouse) {
        // A wrong type leaves the ship waiting and the request unchanged.
        if (mouse.getType() != currentNeedType) {
            onFailAnimal(mouse);
            return;
        }

        //Удаление мыши из списков.
        EarthScreen.getIns().getMousesWithWorldNum(mouse.getWorldNumber()).removeValue(mouse, true);
        //Анимация и получение рубинов.
        Runnable showReward = new Runnable() {
            @Override
            public void run() {
                // Cleared first so that no second animal is accepted while the ship leaves.
                canReceiveAnimal = false;
                hideDialog();
                int rewardNum = rewardValues.get(currentNeedType);
                Actor rubins = EarthScreen.getIns().getLevelBuilder().generateRubin(rewardNum, getWidth() / 2, getHeight() / 2);
                addActor(rubins);
                rubins.toFront();
            }
        };
        //Разные эффекты для получаемой мыши.
        mouse.addAction(Actions.rotateBy(2000, 1));
        mouse.addAction(scaleTo(0.001f, 0.001f, 1));
        mouse.addAction((sequence(fadeOut(1), Actions.removeActor())));
        // showReward runs at once, and the one-second delay spans the animal's spin, shrink and
        // fade before the ship flies off.
        addAction(sequence(run(showReward), delay(1), getHideAction()));
    }

    //Вызывает эффект несоответствия мышки.
    private void onFailAnimal(EarthMouse mouse) {
        //Отправляем обратно в зоопарк.
        mouse.addAction(moveTo(getX(Align.right) + 10, getY(Align.top), 0.2f));
        //Предупреждаем об ошибке запроса.
        for (Actor a : getChildren()) {
            AUtils.warningActions(a);
        }
    }
}
