/*
 * A timer bar that shows an image cropped by a progress value. draw clips the child image to a
 * share of its scaled height set by the value, and draws nothing while the value is at or below
 * 0.01. Width and height come from the child image, and the preferred sizes apply the child's
 * scale.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.ghostsevo.Assets;

public class BoxTimerActor extends Group {
    Image box_timer_line;

    float xValue = 0;

    public BoxTimerActor() {
        addActor(box_timer_line = new Image(Assets.ins().getRegion("box_timer_line_vert.png")));
        setDebug(true);
    }

    public BoxTimerActor(String filename) {
        addActor(box_timer_line = new Image(Assets.ins().getRegion(filename)));
        setDebug(true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushes what is already batched so the clip applies only to this bar.
        batch.flush();




        if (xValue > 0.01f) {
            try {

                // The clip height is the preferred height times scaleX times (1 - value + 0.01).
                // For example, a value of 0.25 keeps 0.76 of the height and a value of 1 keeps
                // 0.01. If clipping throws, the bar is drawn unclipped.
                if (clipBegin(getX(), getY(), getPrefWidth(), getPrefHeight() * getScaleX() * (1-xValue + 0.01f))) {
                    super.draw(batch, parentAlpha);
                    clipEnd();
                }
            } catch (Exception q) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public float getWidth() {
        return box_timer_line.getWidth() ;
    }

    @Override
    public float getHeight() {
        return box_timer_line.getHeight() ;
    }

    public float getPrefWidth() {
        return getWidth() * box_timer_line.getScaleX();
    }

    public float getPrefHeight() {
        return getHeight() * box_timer_line.getScaleY();
    }

    public void setValue(float v) {
        xValue = v;
    }

    /**
     * Only a true argument changes the value, setting it to 1; false leaves the current value as
     * it is.
     */
    public void setFull(boolean v){
        if(v) setValue(1);
    }
}
