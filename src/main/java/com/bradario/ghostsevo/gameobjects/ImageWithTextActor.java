/*
 * Builds a clickable widget from an ImageGray background with a label centered over it, and sizes
 * the group to the image. Every constructor either builds the image from a nine-patch or texture
 * region or delegates to one that does, then applies the same label setup; the String constructors
 * look the region up by name in Assets. After construction, setText re-centers the label,
 * moveLabelBy offsets it, and enable and disable toggle touch handling together with a gray tint.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.ImageGray;

public class ImageWithTextActor extends Group{
    ImageGray main;
    Label lbl;

    /**
     * Tracks whether enable or disable was called last.
     */
    boolean enabled = true;

    public ImageWithTextActor(NinePatch patch, String text, float fontSize, Color fontColor){
        main = new ImageGray(patch);
        main.setName("image");
        main.setOrigin(Align.center);
        lbl = new Label(text, DarkFonts.createLabelStyleWithColor(fontColor));
        lbl.setName("label");
        lbl.setFontScale(fontSize);
        // Touch is disabled so that input over the text reaches the image and the group instead of
        // the label.
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        // Centers the label on the image: with an image of 100 by 40 at the origin and a label of
        // 60 by 20, the label goes to (20, 10).
        lbl.setPosition(main.getX(Align.center)-lbl.getWidth()/2,main.getY(Align.center)-lbl.getHeight()/2);

        addActor(main);
        addActor(lbl);
        // The group takes the image's size so its bounds cover the whole background.
        setSize(main.getWidth(), main.getHeight());


    }

    public ImageWithTextActor(TextureRegion region, String text, float fontSize) {
        main = new ImageGray(region);
        main.setName("image");
        main.setOrigin(Align.center);
        lbl = new Label(text, DarkFonts.createLabelStyleWhite());
        lbl.setName("label");
        lbl.setFontScale(fontSize);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        lbl.setPosition(main.getX(Align.center)-lbl.getWidth()/2,main.getY(Align.center)-lbl.getHeight()/2);

        addActor(main);
        addActor(lbl);
        setSize(main.getWidth(), main.getHeight());
    }

    public ImageWithTextActor(TextureRegion region, String text, float fontSize, Color fontColor) {
        main = new ImageGray(region);
        main.setName("image");
        main.setOrigin(Align.center);
        lbl = new Label(text, DarkFonts.createLabelStyleWithColor(fontColor));
        lbl.setName("label");
        lbl.setFontScale(fontSize);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        lbl.setPosition(main.getX(Align.center)-lbl.getWidth()/2,main.getY(Align.center)-lbl.getHeight()/2);

        addActor(main);
        addActor(lbl);
        setSize(main.getWidth(), main.getHeight());
    }

    public ImageWithTextActor(TextureRegion region, String text, float fontSize, Color fontColor, int left, int right, int top, int bottom, float width, float height) {
        // The four ints and the width and height are passed straight to ImageGray together with
        // the region.
        main = new ImageGray(region, left, right, top, bottom, width, height);
        main.setName("image");
        main.setOrigin(Align.center);
        lbl = new Label(text, DarkFonts.createLabelStyleWithColor(fontColor));
        lbl.setName("label");
        lbl.setFontScale(fontSize);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        lbl.setPosition(main.getX(Align.center)-lbl.getWidth()/2,main.getY(Align.center)-lbl.getHeight()/2);

        addActor(main);
        addActor(lbl);
        setSize(main.getWidth(), main.getHeight());
    }

    public ImageWithTextActor(String mainRegName, String text) {
        // Uses a white label style and a font scale of 0.7.
        this(Assets.ins().getRegion(mainRegName), text, 0.7f);
    }

    public ImageWithTextActor(String mainRegName, String text, float fontSize, Color fontColor) {
        this(Assets.ins().getRegion(mainRegName), text, fontSize, fontColor);
    }

    public ImageWithTextActor(Texture texture, String text, float fontSize, Color fontColor){
        this(new TextureRegion(texture), text, fontSize, fontColor);
    }

    /**
     * Reports the image's unscaled width rather than the group's own, so scaleImage does not
     * change it.
     */
    public float getWidth() {
        return main.getWidth();
    }

    public float getHeight() {
        return main.getHeight();
    }

    /**
     * The offset is lost on the next setText, which re-centers the label from scratch.
     */
    public void moveLabelBy(float dx, float dy) {
        lbl.setPosition(lbl.getX() + dx, lbl.getY() + dy);
    }

    public void scaleImage(float scaleX, float scaleY) {
        main.setScale(scaleX, scaleY);
    }

    public Label getLabel() {
        return lbl;
    }

    public Image getImage() {
        return main;
    }

    public void enable() {
        setTouchable(Touchable.enabled);
        getImage().setColor(Color.WHITE);
        enabled = true;
    }

    public void disable() {
        setTouchable(Touchable.disabled);
        // A light gray tint, 0.8 on each color channel with full alpha, marks the disabled state.
        getImage().setColor(new Color(0.8f,0.8f,0.8f,1f));
        enabled = false;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) enable();
        else disable();
    }

    /**
     * Re-centering after the text change keeps the label over the image, using the label's width
     * and height as they stand at this point.
     */
    public void setText(String text) {
        lbl.setText(text);
        lbl.setPosition(main.getX(Align.center)-lbl.getWidth()/2,main.getY(Align.center)-lbl.getHeight()/2);

    }
}
