/*
 * Displays one image and reveals only part of it by clipping, either horizontally or vertically
 * depending on isX, in proportion to progressValue.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Loading Bars
 **/

public class LoadingBar extends Group {
    Image line;
    /**
     * Expected to run from 0 to 1. At 0.01 or below, nothing is drawn.
     */
    float progressValue;

    /**
     * With isX true, the clip width grows with progress: p = 0.25 shows 26% of the scaled width.
     * With isX false, the clip height shrinks instead: p = 0.25 keeps 76% of the height.
     */
    boolean isX;

    public LoadingBar(TextureRegion tc, boolean x) {
        line = new Image(tc);
        addActor(line);
        setSize(line.getWidth(), line.getHeight());
        progressValue = 0;
        isX = x;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (progressValue > 0.01f) {
            try {
                boolean clipped; // no clip under one pixel: nothing to draw, and nothing to end
                if (!isX)
                    clipped = clipBegin(getX(), getY(), getPrefWidth(), getPrefHeight() * (1 - progressValue + 0.01f));
                else {
                    clipped = clipBegin(getX(), getY(), getScaleX() * getPrefWidth() * (progressValue + 0.01f), getPrefHeight());
                }

                if (clipped) {
                    super.draw(batch, parentAlpha);
                    clipEnd();
                }
            } catch (Exception e) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    /**
     * The preferred size includes the inner image's scale, and the clip rectangle uses it.
     */
    public float getPrefWidth() {
        return getWidth() * line.getScaleX();
    }

    public float getPrefHeight() {
        return getHeight() * line.getScaleY();
    }

    public void setValue(float progress) {
        this.progressValue = progress;
    }
}
