/*
 * Image that is tinted light gray while pressed and set back to white on release. Every
 * constructor calls the matching Image constructor and then attaches the same touch listener. The
 * nine-patch constructor builds its patch through createNinePatch first.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Image that is tinted gray while touched
 */
public class ImageGray extends Image {
    public ImageGray() {
        addGrayTouchListener();
    }

    /**
     * A width or height of -1 keeps the patch's own middle size. Any other value is a total size,
     * so the middle becomes that total minus both borders: width 165 with l and r of 18 gives a
     * middle width of 129.
     */
    public static NinePatch createNinePatch(TextureRegion region, int l, int r, int t, int b, float width, float height) {
        NinePatch ninePatch = new NinePatch(region, l, r, t, b);
        if (width != -1) {
            ninePatch.setMiddleWidth(width - (l + r));
        }
        if (height != -1) {
            ninePatch.setMiddleHeight(height - (t + b));
        }
        return ninePatch;
    }

    public ImageGray(TextureRegion region, int l, int r, int t, int b, float width, float height) {
        super(createNinePatch(region, l, r, t, b, width, height));
        addGrayTouchListener();
    }

    public ImageGray(NinePatch patch) {
        super(patch);
        addGrayTouchListener();
    }

    public ImageGray(TextureRegion region) {
        super(region);
        addGrayTouchListener();
    }

    public ImageGray(Texture texture) {
        super(texture);
        addGrayTouchListener();
    }

    public ImageGray(Skin skin, String drawableName) {
        super(skin, drawableName);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable) {
        super(drawable);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
        addGrayTouchListener();
    }

    /**
     * The tint replaces whatever color the actor had, and release always sets white, so any other
     * tint on this image is lost after a touch.
     */
    private void addGrayTouchListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setColor(new Color(.8f, .8f, .8f, 1));
                // Returning true claims the touch so that touchUp is delivered; without it the
                // gray tint would never be cleared.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setColor(Color.WHITE);
            }
        });
    }

}
