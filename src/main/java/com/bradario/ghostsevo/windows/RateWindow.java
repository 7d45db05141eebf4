/*
 * Builds a rating prompt on the alert window's back panel: three scaled images across the top, a
 * wrapped message in the middle, and RATE and NO buttons below it. RATE calls the static rate(),
 * which opens a store address chosen by platform and logs a "rate" event. NO only hides the
 * window. Every position comes from the back actor, so it must already be sized and placed when
 * createMore runs.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

public class RateWindow extends AbstractAlertWindow {
    /**
     * Evaluated once at class load from what Localizaton.get returns for PACKAGE_NAME, so later
     * changes to that value do not reach this field.
     */
    public static String RATE_URL_ANDROID = "https://play.google.com/store/apps/details?id=" + Localizaton.get("PACKAGE_NAME");

    public static String RATE_URL_IOS = "https://itunes.apple.com";

    public RateWindow(float width, float height) {
        super(width, height, "I love you!");
    }

    @Override
    public void createMore(float w, float h) {
        Array<Image> list = new Array<>();

        Array<Drawable> drawables = new Array<>();
        drawables.add(new Image(Assets.ins().getRegion("game_mouse0.png")).getDrawable());
        drawables.add(new Image(Assets.ins().getRegion("game_mouse6.png")).getDrawable());
        drawables.add(new Image(Assets.ins().getRegion("game_mouse11.png")).getDrawable());
        // Anchor points for the three images: one 130 above the back's center, and two 180 above
        // it and 120 to either side.
        Vector2[] pos = new Vector2[]{
                new Vector2(back.getX(Align.center), back.getY(Align.center) + 130),
                new Vector2(back.getX(Align.center) - 120, back.getY(Align.center) + 180),
                new Vector2(back.getX(Align.center) + 120, back.getY(Align.center) + 180),
        };
        Group mouse = new Group();
        for (int i = 0; i < 3; i++) {
            Vector2 p = pos[i];
            Image im = new Image(drawables.get(i));
            im.setScale(0.7f);
            // Scaling uses the default bottom-left origin, so the drawn width is getWidth() times
            // 0.7, and subtracting half of that centers the image on p.x. For example, a 100-wide
            // image draws 70 wide and starts at p.x - 35.
            im.setPosition(p.x - im.getWidth() / 2 * im.getScaleX(), p.y);
            mouse.addActor(im);
            list.add(im);
        }

        Label label = new Label("If you like this app plz like us :)", DarkFonts.createLabelStyleBlack());
        label.setName("label");
        label.setFontScale(0.5f);
        label.setTouchable(Touchable.disabled);
        label.setWrap(true);
        label.setWidth(400);
        label.setAlignment(Align.center);
        // The wrap width is set first so that getPrefHeight measures the text wrapped at 400,
        // which centers the label vertically on the back.
        label.setPosition(back.getX(Align.center) - label.getWidth() / 2, back.getY(Align.center) - label.getPrefHeight() / 2);


        ImageWithTextActor buttonRate = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png",18, 18, 25, 25, 165, 102), "RATE", 0.7F, Color.BLACK);
        // Subtracting half the height puts the button's center 220 above the back's bottom edge;
        // the NO button uses 90.
        buttonRate.setPosition(back.getX(Align.center) - buttonRate.getWidth() / 2, back.getY() - buttonRate.getHeight() / 2 + 220);

        ImageWithTextActor buttonNo = new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102), "NO", 0.6F, Color.BLACK);
        buttonNo.setPosition(back.getX(Align.center) - buttonNo.getWidth() / 2, back.getY() - buttonNo.getHeight() / 2 + 90);

        addActor(mouse);
        addActor(label);
        addActor(buttonRate);
        addActor(buttonNo);

        buttonRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                rate();
            }
        });

        buttonNo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        setSize(back.getWidth(), back.getHeight());
    }

    @Override
    public void recreateWindow() {

    }

    /**
     * Static, so it can be called without an instance. Every platform except iOS, desktop
     * included, gets the Android address. The event is logged after the request, whatever openURI
     * returns.
     */
    public static void rate() {
        String RATE_URL = RATE_URL_ANDROID;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            RATE_URL = RATE_URL_IOS;
        }

        Gdx.net.openURI(RATE_URL);
        ActionResolver.logEvent("rate");
    }
}
