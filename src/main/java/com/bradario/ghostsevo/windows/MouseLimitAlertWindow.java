/*
 * Popup telling the player the mouse limit is reached, with three copies of one mouse image whose
 * look depends on the level passed to show(int). Instances come only from the createEarth and
 * createMars factories, which replace the default drawable list with a planet-specific set of
 * regions. show(int) then picks one entry by index for all three images. A click anywhere on the
 * window hides it.
 */
package com.bradario.ghostsevo.windows;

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
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

public class MouseLimitAlertWindow extends AbstractAlertWindow {
    /**
     * Images that show(int) picks by index. The factories fill it in array order, so on Earth
     * indexes 0, 1 and 2 map to the three listed regions, and on Mars only 0 and 1 exist.
     */
    Array<Drawable> draws;
    Array<Image> imgs;

    /**
     * This depends on createMore having already made draws during construction; the loop then
     * appends each region name in the given order.
     */
    private static MouseLimitAlertWindow create(float width, float height, String[] mouses) {
        MouseLimitAlertWindow window = new MouseLimitAlertWindow(width, height);
        // Removes the default entry added in createMore, so that index 0 is the first name passed
        // in and not the default.
        window.clearDraws();
        for (String mouse : mouses) {
            window.addDrawsItem(mouse);
        }
        return window;
    }

    public static MouseLimitAlertWindow createEarth(float width, float height) {
        return create(width, height, new String[]{"game_mouse0.png", "game_mouse6.png", "game_mouse12.png"});
    }

    public static MouseLimitAlertWindow createMars(float width, float height) {
        return create(width, height, new String[]{"mars_mouse0.png", "mars_mouse6.png"});
    }

    private MouseLimitAlertWindow(float width, float height) {
        super(width, height, "Warning");
    }

    @Override
    public void createMore(float width, float height) {
        imgs = new Array<>();
        draws = new Array<>();
        // Default entry so the three images have something to draw before a factory replaces the
        // list.
        addDrawsItem("game_mouse0.png");
        // Three centers 120 apart across the panel, each shifted 20 left; with a 600 wide panel,
        // the x values are 280, 160 and 400.
        Vector2[] points = {new Vector2(back.getWidth() / 2 - 20, back.getY(Align.center) + 130),
                new Vector2(back.getWidth() / 2 - 120 - 20, back.getY(Align.center) + 130),
                new Vector2(back.getWidth() / 2 + 120 - 20, back.getY(Align.center) + 130)};
        Group mouses = new Group();

        for (int i = 0; i < 3; i++) {
            Vector2 point = points[i];

            Image mouse = new Image(draws.get(0));
            mouse.setScale(0.7f);
            // Subtracts half the scaled width so the image's visible middle lands on the point
            // despite the 0.7 scale.
            mouse.setPosition(point.x - mouse.getWidth() / 2 * mouse.getScaleX(), point.y);

            mouses.addActor(mouse);
            imgs.add(mouse);
        }

        Label adsLbl1 = new Label("16/16", DarkFonts.createLabelStyleBorderBlack());
        adsLbl1.setName("label");
        adsLbl1.setFontScale(.5f);
        adsLbl1.setTouchable(Touchable.disabled);
        adsLbl1.setPosition(back.getX(Align.center) - adsLbl1.getPrefWidth() / 2,
                back.getY(Align.center) - adsLbl1.getPrefHeight() / 2 + 50);

        Label adsLbl = new Label(Localizaton.get("LIMIT_MOUSE_DESCRIPTION"),
                DarkFonts.createLabelStyleBlack());
        adsLbl.setName("label");
        adsLbl.setFontScale(.5f);
        adsLbl.setTouchable(Touchable.disabled);
        adsLbl.setWrap(true);
        adsLbl.setWidth(400f);
        adsLbl.setAlignment(Align.center);
        adsLbl.setPosition(back.getX(Align.center) - adsLbl.getWidth() / 2,
                back.getY(Align.center) - adsLbl.getPrefHeight() / 2);

        Label downLbl = new Label(Localizaton.get("MERGE_FEW"),
                DarkFonts.createLabelStyleRed());
        downLbl.setName("label");
        downLbl.setFontScale(.5f);
        downLbl.setTouchable(Touchable.disabled);
        downLbl.setWrap(true);
        downLbl.setWidth(300f);
        downLbl.setAlignment(Align.center);
        // Places the red hint 30 below the description label, using that label's current y and the
        // hint's own preferred height.
        downLbl.setPosition(back.getX(Align.center) - downLbl.getWidth() / 2, adsLbl.getY() - downLbl.getPrefHeight() - 30);

        ImageWithTextActor actor = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "OK", 0.6f, Color.BLACK);
        actor.setPosition(back.getX(Align.center) - actor.getWidth() / 2, back.getY() - actor.getHeight() / 2 + 70);
        // Raises the button text 5 units inside the button.
        actor.getLabel().moveBy(0, 5);


        addActor(mouses);
        addActor(adsLbl1);
        addActor(adsLbl);
        addActor(downLbl);
        addActor(actor);

        // The listener is on the whole window, so the OK button and any other click close it; the
        // labels have input disabled and do not block this.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        setSize(back.getWidth(), back.getHeight());
    }

    /**
     * limit must be a valid index into draws (0 to 2 for Earth, 0 to 1 for Mars), or the array
     * lookup fails. All three images get the same drawable.
     */
    public void show(int limit) {
        for (Image mouse : imgs) {
            Drawable draw = draws.get(limit);
            mouse.setDrawable(draw);
            // Resizes each image to the new drawable's minimum size, because setDrawable leaves
            // the earlier size in place.
            mouse.setSize(draw.getMinWidth(), draw.getMinHeight());
        }
        show();
    }

    private void clearDraws() {
        draws.clear();
    }

    private void addDrawsItem(String mouse) {
        // Wraps the region in an Image only to get its drawable; the Image itself is not kept.
        draws.add(new Image(Assets.ins().getRegion(mouse)).getDrawable());
    }
}
