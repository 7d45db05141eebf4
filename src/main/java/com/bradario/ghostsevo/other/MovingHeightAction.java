/*
 * TemporalAction that animates an actor's height linearly from its height when the action starts
 * to a target height. create takes an instance from the Actions pool and clears any interpolation.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class MovingHeightAction extends TemporalAction {
    private float startH, endH;

    public static MovingHeightAction create(float h, float duration) {
        MovingHeightAction action = Actions.action(MovingHeightAction.class);
        action.setHeight(h);
        action.setDuration(duration);
        // With no interpolation, TemporalAction passes the raw elapsed fraction to update, which
        // makes the change linear.
        action.setInterpolation(null);
        return action;
    }

    @Override
    protected void begin() {
        // The start height is read when the action begins, not at create, so resizes made before
        // it runs are kept.
        startH = target.getHeight();
    }

    public void setHeight(float h) {
        endH = h;
    }

    @Override
    protected void update(float percent) {
        // For example, a start of 100, an end of 300 and a percent of 0.25 give a height of 150.
        float currentHeight = startH + (endH - startH) * percent;
        target.setHeight(currentHeight);
    }

}
