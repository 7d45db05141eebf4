/*
 * A scene2d action that rotates through a list of icons, sliding each out from a shared start
 * point by one icon's size in a chosen direction, holding it, then sliding it back. The
 * constructor parks every icon at the start point, and act starts one icon's sequence at a time.
 * Each sequence ends by setting curShowFinished, so the next act call shows the following index.
 */
package com.bradario.ghostsevo.crossad;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;

public class CrossAdAction extends Action {

    public enum DIR {
        UP,
        DOWN,
        LEFT,
        RIGHT;
    }

    Array<CrossObject> crossObjects;
    int currentIndex = 0;
    Vector2 startPosition = new Vector2();
    Vector2 deltaVec = new Vector2();
    /**
     * Starts true so the first act call launches index 0 at once.
     */
    boolean curShowFinished = true;

    public CrossAdAction(Array<CrossObject> crossObjects, float startX, float startY, DIR dir) {
        AUtils.print(">>>>>> CrossAdAction startX: " + startX + " startY: " + startY);
        this.crossObjects = crossObjects;
        startPosition.set(startX, startY);
        switch (dir) {
            case UP:
                deltaVec.set(0, 1);
                break;
            case DOWN:
                deltaVec.set(0, -1);
                break;
            case LEFT:
                deltaVec.set(-1, 0);
                break;
            case RIGHT:
                deltaVec.set(1, 0);
                break;
        }
        // The constructor needs at least one object with its icon already set, because the first
        // icon's size sets the step for all; LEFT with a 64-wide icon gives (-64, 0).
        CrossObject obj = crossObjects.first();
        deltaVec.set(deltaVec.x * obj.icon.getWidth(), deltaVec.y * obj.icon.getHeight());

        hideAll();
    }

    private int incIndex() {
        currentIndex++;
        // Wraps to the start, so with three objects index 2 goes back to 0.
        if (currentIndex >= crossObjects.size) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    private void hideAll() {
        for (final CrossObject obj : crossObjects) {
            obj.icon.setPosition(startPosition.x, startPosition.y);
        }
    }

    @Override
    public boolean act(float delta) {
        if (crossObjects.size <= 0) {
            AUtils.print("[ERROR] NO OBJECTS");
            return true;
        }
        if (curShowFinished) {
            curShowFinished = false;
            final CrossObject obj = crossObjects.get(currentIndex);
            Image icon = obj.icon;
            final float showTime = obj.show_time;

            // New entries pulse by shrinking 0.2 and regrowing every second, running alongside the
            // slide.
            if (obj.is_new) {
                obj.icon.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 0.5f), Actions.scaleBy(0.2f, 0.2f, 0.5f))));
            }

            icon.addAction(Actions.sequence(Actions.moveBy(deltaVec.x, deltaVec.y, 0.5f),
                    Actions.delay(showTime),
                    Actions.moveTo(startPosition.x, startPosition.y, 0.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The forever pulse never ends by itself, so scale is restored and the
                            // icon's actions are cleared here.
                            if (obj.is_new) {
                                obj.icon.setScale(1f);
                                obj.icon.clearActions();
                            }
                            curShowFinished = true;
                        }
                    })));
            // Advancing now is fine because the shown object is already held in obj.
            incIndex();
        }
        // Returning false keeps the action running for as long as it is attached.
        return false;
    }
}
