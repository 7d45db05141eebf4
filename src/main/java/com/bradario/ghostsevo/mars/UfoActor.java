/*
 * Builds a non-touchable group showing a two-frame animated UFO with a dialog bubble stacked on
 * top and an icon inside the bubble. The group's size comes from the UFO and dialog only, and the
 * icon is added afterwards. The inner icon group scales its texture and pins it top-left, clipping
 * whatever overflows its box; setNewTexture can swap the icon later.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AnimatedImage;
import com.bradario.ghostsevo.Assets;

public class UfoActor extends Group {

    protected Actor ufo;
    protected Image dialog;
    protected UfoIcon icon;

    public UfoActor(String iconTextureName) {
        ufo = createAnimatedUfo();
        dialog = new Image(Assets.ins().getRegion("ufo_dialog.png"));
        // Shift the dialog up by the UFO's height so it sits directly above the UFO.
        dialog.moveBy(0, ufo.getHeight());
        addActor(ufo);
        addActor(dialog);
        // Size is measured before the icon is added, so the icon never enlarges the group's
        // bounds.
        Vector2 size = AUtils.calcGroupSize(getChildren().toArray());
        setSize(size.x, size.y);
        addActor(icon = new UfoIcon(iconTextureName, dialog.getWidth() - 10, dialog.getHeight() - 35));
        // The icon box is 10 narrower and 35 shorter than the dialog, with its top centred 11
        // below the dialog's top.
        icon.setPosition(dialog.getX(Align.center), dialog.getY(Align.top) - 11, Align.top);

        setTouchable(Touchable.disabled);
    }

    private Actor createAnimatedUfo() {
        TextureRegion[] regs = new TextureRegion[]{new TextureRegion(Assets.ins().getRegion("ufo0.png")), new TextureRegion(Assets.ins().getRegion("ufo1.png"))};
        // Each of the two frames lasts 0.5 seconds.
        return new AnimatedImage(new Animation<TextureRegion>(0.5f, regs), true);
    }

    public class UfoIcon extends Group {

        private float scale = 0.7f;

        private Image dialogIcon = new Image();

        public UfoIcon(String iconRegionName, float w, float h) {
            addActor(dialogIcon);
            setSize(w, h);
            setNewTexture(iconRegionName);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Flush so sprites already batched are drawn before the clip starts and are not cut by
            // it.
            batch.flush();
            // Clip the icon to this group's bounds.
            clipBegin(getX(), getY(), getWidth(), getHeight());
            super.draw(batch, parentAlpha);
            clipEnd();
        }

        public void setNewTexture(String textureName) {
            Image defaultIcon = new Image(Assets.ins().getRegion(textureName));
            dialogIcon.setDrawable(defaultIcon.getDrawable());

            // For example, a 100x60 region becomes 70x42; anchoring its top-left at the box's top
            // means any overflow to the right or bottom is clipped in draw.
            dialogIcon.setSize(defaultIcon.getWidth() * scale, defaultIcon.getHeight() * scale);
            dialogIcon.setPosition(0, getHeight(), Align.topLeft);
        }
    }
}
