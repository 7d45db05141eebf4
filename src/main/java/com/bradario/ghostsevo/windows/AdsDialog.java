/*
 * Confirmation dialog that asks whether the player wants to watch a rewarded video. Each showWith…
 * method passes a question and a reward action to tryShow. tryShow requests a video and shows the
 * dialog at once in a waiting state with only the No button. When the load result arrives, the
 * dialog shows either the question with both buttons or a not-available message with an ok button.
 * Pressing Yes runs the stored action and closes the dialog; No closes it without running
 * anything.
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
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

/**
 * Диалоговое окно с запросом подтверждения на показ видеорекламы.
 */
public class AdsDialog extends AbstractAlertWindow {
    Label coins;
    ImageWithTextActor yes, no;
    Label descLbl;
    String freeCatQuestion = "You want to get a ghost after watching the video? :)",
            freeGemQuestion = "You want to get a gem after watching the video? :)",
            freeSpinQuestion = "You want to get a spin after watching the video? :)",
            freeCoinQuestion = "You want to get a coins after watching the video? :)",
            marsRubinQuestion = "You want to get 2200 rubins after watching the video? :)",
            noVideoAds = "Video is not available, try again later :)",
            waitingMessage = "Waiting... :)";
    Runnable yesRunnable = null;

    public AdsDialog(float width, float height) {
        super(width, height, "Warning!");
    }

    /**
     * Runs from the superclass constructor, before this class's field initializers, so the
     * question strings are not yet set while it runs.
     */
    public void createMore(float width, float height) {
        AUtils.print("AdsDialog createMore");
        yes = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), Localizaton.get("YES"), 0.7f, Color.BLACK);
        no = new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102), Localizaton.get("NO"), 0.7f, Color.BLACK);
        // Places the buttons 20 px apart about the centre: with a back 600 wide and buttons 165
        // wide, No is centred at 300 - 82.5 - 10 = 207.5 and Yes at 392.5.
        no.setPosition(back.getWidth() / 2 - no.getWidth() / 2 - 10, 90, Align.center);
        yes.setPosition(back.getWidth() / 2 + yes.getWidth() / 2 + 10, 90, Align.center);

        descLbl = new Label(Localizaton.get("FROM_BEGIN"), DarkFonts.createLabelStyleBlack());
        descLbl.setName("label");
        descLbl.setFontScale(0.6f);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWrap(true);
        descLbl.setWidth(500);
        descLbl.setAlignment(Align.center);
        // Centres the 500 px wrapped text horizontally and lifts its block 200 px above the
        // background's centre.
        descLbl.setPosition(back.getX(Align.center) - descLbl.getWidth() / 2, back.getY(Align.center) - descLbl.getPrefHeight() / 2 + 200);

        final int SZ = 50;

        Group objects = new Group();
        // All pictures are laid out from the background centre in steps of SZ and moved down by
        // yOffset; for example, the middle mouse ends at centre + 50 - 150, which is 100 px below
        // the centre.
        int yOffset = -150;
        Image mouse = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouse.setPosition(back.getX(Align.center), back.getY(Align.center) + SZ + yOffset);
        objects.addActor(mouse);
        Image left = new Image(Assets.ins().getRegion("game_mouse0.png"));
        left.setPosition(back.getX(Align.center) - SZ * 1.8f, back.getY(Align.center) + SZ * 0.4f + yOffset);
        objects.addActor(left);
        Image right = new Image(Assets.ins().getRegion("game_mouse0.png"));
        right.setPosition(back.getX(Align.center) + SZ * 1.8f, back.getY(Align.center) + SZ * 0.4f + yOffset);
        objects.addActor(right);
        Image gem = new Image(Assets.ins().getRegion("game_gem.png"));
        gem.setPosition(back.getX(Align.center) + SZ * 3f, back.getY(Align.center) - SZ * 1f + yOffset);
        objects.addActor(gem);
        Image coins = new Image(Assets.ins().getRegion("game_coin.png"));
        coins.setPosition(back.getX(Align.center) - SZ * 2f, back.getY(Align.center) - SZ * 1f + yOffset);
        objects.addActor(coins);

        Image marsRubin = new Image(Assets.ins().getRegion("game_rubin.png"));
        marsRubin.setPosition(back.getX(Align.center) - SZ * 3f, back.getY(Align.center) + SZ * 1f + yOffset);
        objects.addActor(marsRubin);

        Image question = new Image(Assets.ins().getRegion("question.png"));
        question.setAlign(Align.center);
        question.setScale(0.7f);
        question.setPosition(back.getX(Align.center) - question.getWidth() / 2 + SZ * 2f, back.getY(Align.center) + SZ * 0.4f + yOffset);
        objects.addActor(question);
        objects.setPosition(-50, 0);
        addActor(objects);

        addActor(descLbl);
        addActor(yes);
        addActor(no);


        setSize(back.getWidth(), back.getHeight());

        yes.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                AUtils.print("Ads Dialog yes Button");
                // The action is not cleared after running; only a later successful load replaces
                // it.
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
     * Only stores the action for Yes and does not show the dialog.
     */
    public void showWithRun(Runnable runnable) {
        yesRunnable = runnable;
    }

    public void showWithCat(final Runnable runnable) {
        tryShow(runnable, freeCatQuestion);

    }

    public void showWithGem(final Runnable runnable) {
        tryShow(runnable, freeGemQuestion);

    }

    public void showWithSpin(final Runnable runnable) {
        tryShow(runnable, freeSpinQuestion);

    }

    public void showWithCoin(final Runnable runnable) {
        tryShow(runnable, freeCoinQuestion);
    }


    public void showWithRubin(final Runnable runnable) {

        tryShow(runnable, marsRubinQuestion);
    }

    /**
     * Shows the dialog before the load result arrives, so the player sees the waiting text in the
     * meantime; the question and action are applied only if a video is available.
     */
    private void tryShow(final Runnable runnable, final String text) {
        ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onVideoLoaded(boolean hasVideo) {

                if (checkVideoAvailable(hasVideo)) {
                    descLbl.setText(text);
                    showWithRun(runnable);
                }
            }
        });
        setWaitingState();
        show();
    }

    private void setWaitingState() {
        descLbl.setText(waitingMessage);
        // Centres No on its own while Yes is hidden.
        no.setPosition(back.getWidth() / 2, 90, Align.center);
        yes.setVisible(false);
    }

    /**
     * When a video exists, restores the two-button layout and returns true. Otherwise it centres
     * No, relabels it ok and returns false after calling show(), which does nothing if the dialog
     * is already open.
     */
    public boolean checkVideoAvailable(boolean hasVideo) {
        yes.setVisible(hasVideo);
        if (!hasVideo) {
            descLbl.setText(noVideoAds);
            no.setPosition(back.getWidth() / 2, 90, Align.center);
            no.getLabel().setText("ok");
        } else {
            no.setPosition(back.getWidth() / 2 - no.getWidth() / 2 - 10, 90, Align.center);
            no.getLabel().setText("no");
            return true;
        }
        show();
        return false;
    }
}
