/*
 * A pooled scene2d group that plays a fade-out effect for a mouse leaving the screen: it shows one
 * atlas region at a given point, grows it while it fades, and detaches the image when done.
 * Instances come from DarkPools through create, and remove hands the group back to DarkPools.free.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

//Анимация=эффект для более анимированного исчезновения мышек их экрана.
public class LastMouseActor extends Group {
    /**
     * Created once and reused, so a pooled instance only re-points it at a new region.
     */
    TextureRegionDrawable drawable;

    Image image;

    private LastMouseActor() {
    }

    private void init(String regionName, float x, float y) {
        if (drawable == null) {
            drawable = new TextureRegionDrawable();
        }

        if (image == null) {
            image = new Image();
        }

        clearActions();
        setTouchable(Touchable.disabled);
        // Reset because a previous run left the image at scale 20.
        image.setScale(1);
        //настройка имиджа.
        TextureAtlas.AtlasRegion currentFrame = Assets.ins().getRegion(regionName);

        drawable.setRegion(currentFrame);
        image.setDrawable(drawable);
        image.setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
        // Centred origin makes the scale grow around the middle, not the bottom-left corner.
        image.setOrigin(Align.center);
        image.setPosition(x, y);
        image.setTouchable(Touchable.disabled);
        // Over one second a 32-pixel region grows to 640 pixels while its alpha reaches zero;
        // removeActor then detaches the image, while this group stays in its parent.
        image.addAction(sequence(parallel(scaleTo(20, 20, 1), fadeOut(1)), Actions.removeActor()));
        addActor(image);
    }

    public static LastMouseActor create(String regionName, float x, float y) {
        LastMouseActor mouseActor = create();
        mouseActor.init(regionName, x, y);
        return mouseActor;
    }

    public static LastMouseActor create() {
        return DarkPools.obtain(LastMouseActor.class);
    }

    @Override
    public boolean remove() {
        // Frees only when the group really had a parent, so a second remove does not free it
        // twice.
        boolean r = super.remove();
        if (r) DarkPools.free(this);
        return r;
    }
}
