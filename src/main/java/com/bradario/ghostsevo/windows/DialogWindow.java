/*
 * Yes/no confirmation popup drawn over the inherited back panel. createMore builds two buttons, a
 * wrapped question label and a group of decorative game images. The two show methods each set the
 * question text and store a callback before opening the window. Pressing yes runs the stored
 * callback and then hides the window, while no only hides it. The callback stays stored after
 * hiding, so each show call must pass the one it needs.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class DialogWindow extends AbstractAlertWindow {
    String moreGamesQuestion = "Wanna watch more our games? :)";
    String reviewQuestion = "Wanna write a review about game? :)";

    ImageWithTextActor yes;
    ImageWithTextActor no;
    Label descLbl, coins;

    /**
     * Callback for the yes button, replaced on every show call; when null, yes only hides the
     * window.
     */
    Runnable yesRunnable = null;

    public DialogWindow(float width, float height) {
        super(width, height, "Warning!");
    }

    @Override
    public void createMore(float width, float height) {
        AUtils.print("AdsDialog createMore");
        yes = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), Localizaton.get("YES"), 0.7f, Color.BLACK);
        no = new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102), Localizaton.get("NO"), 0.7f, Color.BLACK);
        // The buttons sit side by side at height 90, each centered half a button width plus 10
        // away from the panel's middle; with a 600 wide panel and 165 wide buttons, no is centered
        // at 207.5 and yes at 392.5.
        no.setPosition(back.getWidth() / 2 - no.getWidth() / 2 - 10, 90, Align.center);
        yes.setPosition(back.getWidth() / 2 + yes.getWidth() / 2 + 10, 90, Align.center);

        // Starts with the localized text, which the show methods later overwrite. Input is
        // disabled so clicks pass through the label.
        descLbl = new Label(Localizaton.get("FROM_BEGIN"), DarkFonts.createLabelStyleBlack());
        descLbl.setName("label");
        descLbl.setFontScale(.6f);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWrap(true);
        descLbl.setWidth(500);
        descLbl.setAlignment(Align.center);
        // Centers the 500 wide label horizontally and vertically on its preferred height, then
        // lifts it 200 above the panel center; the height comes from the first text, and later
        // setText calls keep this position.
        descLbl.setPosition(back.getX(Align.center) - descLbl.getWidth() / 2, back.getY(Align.center) - descLbl.getPrefHeight() / 2 + 200);

        // Decorative images placed around the panel center, each 150 below the offsets written in
        // their own lines.
        Group mouses = new Group();

        Image mouse1 = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouse1.setPosition(back.getX(Align.center), back.getY(Align.center) + 50 + -150);
        mouses.addActor(mouse1);
        Image mouse2 = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouse2.setPosition(back.getX(Align.center) - 90, back.getY(Align.center) + 20 + -150);
        mouses.addActor(mouse2);
        Image mouse3 = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouse3.setPosition(back.getX(Align.center) + 90, back.getY(Align.center) + 20 + -150);
        mouses.addActor(mouse3);

        Image gem = new Image(Assets.ins().getRegion("game_gem.png"));
        gem.setPosition(back.getX(Align.center) + 150, back.getY(Align.center) + -50 + -150);
        mouses.addActor(gem);
        Image coin = new Image(Assets.ins().getRegion("game_coin.png"));
        coin.setPosition(back.getX(Align.center) - 100, back.getY(Align.center) + -50 + -150);
        mouses.addActor(coin);
        Image rubin = new Image(Assets.ins().getRegion("game_rubin.png"));
        rubin.setPosition(back.getX(Align.center) - 150, back.getY(Align.center) + 50 + -150);
        mouses.addActor(rubin);

        Image question = new Image(Assets.ins().getRegion("question.png"));
        question.setAlign(Align.center);
        question.setScale(.7f);
        question.setPosition(back.getX(Align.center) - question.getWidth() / 2 + 100, back.getY(Align.center) + 20 + -150);
        mouses.addActor(question);
        // Moves the whole decoration group 50 to the left without changing the positions of the
        // images relative to each other.
        mouses.setPosition(-50, 0);

        addActor(mouses);
        addActor(descLbl);
        addActor(yes);
        addActor(no);
        // Sizes the window to the back panel so the window's bounds match the visible popup.
        setSize(back.getWidth(), back.getHeight());

        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AUtils.print("Ads Dialog yes Button");
                // The callback runs before hide, so it acts while the dialog is still open.
                if (yesRunnable != null) yesRunnable.run();
                hide();
            }
        });

        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    /**
     * Both show methods must run after createMore has made descLbl.
     */
    public void showWithMoreGamesRun(Runnable yesRunnable) {
        this.yesRunnable = yesRunnable;
        descLbl.setText(moreGamesQuestion);
        show();
    }

    public void showWithReviewRun(Runnable yesRunnable) {
        this.yesRunnable = yesRunnable;
        descLbl.setText(reviewQuestion);
        show();
    }
}
