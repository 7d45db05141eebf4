/*
 * Alert window that offers a rewarded video which adds a stack to the rainbow coin boost, with a
 * countdown box and a close button. createMore lays out its actors from the top of the back image
 * down, each placed relative to the one above it, so the placement steps must stay in order. The
 * four on* methods change the button, the timer text and the description; they use fields set in
 * createMore, so it must run before any of them.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.windows.AbstractAlertWindow;

public class RainbowWindow extends AbstractAlertWindow {

    ImageWithTextActor freeBtn;
    Group timerGroup;
    Label timerLbl;
    Label descLbl;

    public RainbowWindow(float width, float height) {
        super(width, height, "Rainbow");
    }

    @Override
    public void createMore(final float w, final float h) {
        // Added first among the window's actors so it is drawn beneath them, but placed last, once
        // back's corner is known.
        Image closeBtn = new Image(Assets.ins().getRegion("shop_close_btn.png"));

        descLbl = new Label("Double your coin production for 1 hour!" +
                " Stack up to 8 hours!", DarkFonts.createLabelStyleBlack());
        descLbl.setFontScale(.4f);
        descLbl.setWrap(true);
        descLbl.setWidth(500);
        descLbl.setAlignment(Align.center);
        // Centred on the back with its top 40 units below the back's top edge.
        descLbl.setPosition(back.getX(Align.center), back.getY(Align.top) - 40, Align.top);

        Image advice = new Image(Assets.ins().getRegion("rainbow_window.png"));
        // After a setPosition with top alignment, getY() is the label's bottom edge, so this image
        // starts 10 units below the text.
        advice.setPosition(back.getX(Align.center), descLbl.getY() - 10, Align.top);

        Image mouse = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouse.setPosition(advice.getX(Align.center), advice.getY(Align.center), Align.center);
        mouse.setRotation(-10);


        timerGroup = new Group();
        Image mainIcon = new Image(Assets.ins().getRegion("rainbow_clock.png"));
        // This sample text only sets the size of the timer background. The background is not
        // resized when later text is shorter or longer.
        timerLbl = new Label("1:44:33", DarkFonts.createLabelStyleBlack());
        timerLbl.setFontScale(.4f);

        // The width is the label's width scaled by 0.4, plus a 10-unit gap, plus the icon's width.
        // The height uses the same scale plus 10, and the X scale works for both because the scale
        // was set uniformly.
        Image timerBack = new Image(AUtils.createNinePatchFromRegion("rainbow_timer_back.png", 28, 28, 10, 10,
                timerLbl.getWidth() * timerLbl.getFontScaleX() + 10 + mainIcon.getWidth(), timerLbl.getHeight() * timerLbl.getFontScaleX() + 10));
        timerBack.setColor(Color.valueOf("81D1FF"));


        timerGroup.addActor(timerBack);
        timerGroup.addActor(mainIcon);
        timerGroup.addActor(timerLbl);


        // The clock icon sits flush right on the background and the text starts 10 units in,
        // centred vertically.
        mainIcon.setPosition(timerBack.getWidth() - mainIcon.getWidth(), 0);
        timerLbl.setPosition(10, timerBack.getY(Align.center) - timerLbl.getHeight() / 2);
        Vector2 groupSize = AUtils.calcGroupSize(timerGroup.getChildren().toArray());
        timerGroup.setSize(groupSize.x, groupSize.y);
        // Shifted right by a quarter of its own width rather than centred on the back.
        timerGroup.setPosition(back.getX(Align.center) + timerGroup.getWidth() / 4, advice.getY() - 10, Align.top);

        Label timeLbl = new Label("Extend time:", DarkFonts.createLabelStyleBlack());
        timeLbl.setFontScale(.4f);
        timeLbl.setWrap(true);
        timeLbl.setWidth(500);
        timeLbl.setAlignment(Align.center);
        timeLbl.setPosition(back.getX(Align.center), timerGroup.getY() - 10, Align.top);

        //Button
        freeBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion(Strings.yes_btn_png, 18, 18, 25, 25, 165, 102),
                "FREE!", .7f, Color.BLACK);
        // The button's top is 10 units below the "Extend time" label, the last step of the
        // top-down chain.
        freeBtn.setPosition(back.getX(Align.center), timeLbl.getY() - 10, Align.top);

        addActor(closeBtn);
        addActor(descLbl);
        addActor(advice);
        addActor(mouse);
        addActor(timerGroup);
        addActor(timeLbl);
        addActor(freeBtn);

        freeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The stack is granted and the event logged only in onReward, not when the button
                // is clicked.
                ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
                    @Override
                    protected void onReward() {
                        RainbowWidget.ins().addStack();
                        ActionResolver.logEvent("ADVIDEO_RAINBOW");
                    }

                    @Override
                    public boolean canShowVideoAsSoonAsLoaded() {
                        return true;
                    }
                });
            }
        });

        // Centred on the back's top-right corner, so it sticks out past the window's edge.
        closeBtn.setPosition(back.getX(Align.right), back.getY(Align.top), Align.center);
        closeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void onUpdateStackCount(long count, boolean isMaxStacks) {
        // At maximum stacks the button is disabled and reads MAX; otherwise it is enabled and
        // offers FREE!.
        freeBtn.setEnabled(!isMaxStacks);
        freeBtn.setText(isMaxStacks ? "MAX" : "FREE!");
    }

    public void onUpdateTimeLeft(String time) {
        timerLbl.setText(time);
    }

    /**
     * The description shown while the boost runs adds the eight-hour stacking line; the ended
     * state drops that line and hides the timer.
     */
    public void onStartWidget() {
        timerGroup.setVisible(true);
        descLbl.setText("Double your coin production " +
                "for 1 hour! Stack up to 8 hours!");
    }

    public void onEndWidget() {
        timerGroup.setVisible(false);
        descLbl.setText("Double your coin production for 1 hour!");
    }
}
