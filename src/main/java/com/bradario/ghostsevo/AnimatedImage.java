/*
 * Plays an animation inside an Image by swapping its drawable's region each frame to the key frame
 * for the elapsed time.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An Image that plays an animation, once or looping.
 */
public class AnimatedImage extends Image {
    private final Animation<TextureRegion> animation;
    private final boolean looping;
    private float stateTime = 0;

    public AnimatedImage(Animation<TextureRegion> animation, boolean looping) {
        // Starting on frame 0 also creates the TextureRegionDrawable that act later casts and
        // updates.
        super(animation.getKeyFrame(0));
        this.animation = animation;
        this.looping = looping;
    }

    public void start() {
        // Rewinds to the first frame, so a finished one-shot animation plays again.
        stateTime = 0;
    }

    public boolean isFinished() {
        // A looping image never reports finished.
        return !looping && animation.isAnimationFinished(stateTime);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
        ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(stateTime, looping));
    }
}
