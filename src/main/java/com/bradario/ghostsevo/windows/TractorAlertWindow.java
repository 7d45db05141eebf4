/*
 * Alert window whose createMore lays out a broom image, a centred coin label and an OK button
 * around the back panel, then makes any click on the window hide it. showWithText writes the
 * formatted coin total into the label and shows the window, so it needs createMore to have created
 * coinsLbl first.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

/**
 * Shows the coins that the broom (tractor) earned while the game was closed.
 */
public class TractorAlertWindow extends AbstractAlertWindow {
    private Label coinsLbl;

    public TractorAlertWindow(float width, float height) {
        super(width, height, Localizaton.get("TRUSTY_TRACTOR"));
    }

    @Override
    public void createMore(float width, float height) {
        Image tractor = new Image(Assets.ins().getRegion("shop_tractor.png"));
        // Positions are taken from back, the panel the parent class provides; the broom's centre
        // sits 130 units above the panel's centre.
        tractor.setPosition(back.getX(Align.center), back.getY(Align.center) + 130, Align.center);

        coinsLbl = new Label("", DarkFonts.createLabelStyleBorderBlack());
        coinsLbl.setFontScale(.6f);
        coinsLbl.setAlignment(Align.center);
        coinsLbl.setWidth(back.getWidth());
        coinsLbl.setTouchable(Touchable.disabled);
        coinsLbl.setPosition(back.getX(Align.center), back.getY(Align.center), Align.center);

        ImageWithTextActor actor = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "OK", 0.6f, Color.BLACK);
        // Centres the button horizontally and puts its vertical centre 70 units above the panel's
        // bottom edge.
        actor.setPosition(back.getX(Align.center) - actor.getWidth() / 2, back.getY() - actor.getHeight() / 2 + 70);
        actor.getLabel().moveBy(0, 5);

        addActor(tractor);
        addActor(coinsLbl);
        addActor(actor);

        // The listener is on the whole window, so a tap anywhere on it closes the window, not only
        // a tap on OK.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        setSize(back.getWidth(), back.getHeight());
    }

    public void showWithText(long coins) {
        // Writes a plus sign before the AUtils.convertCoins text, so the total reads as a gain.
        coinsLbl.setText("+" + AUtils.convertCoins(coins));
        show();
    }
}
