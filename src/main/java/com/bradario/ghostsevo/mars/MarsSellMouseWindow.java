/*
 * Builds a localized yes/no confirmation alert with a wrapped description and two buttons, then
 * shows it on demand. show(Runnable) stores the caller's action before showing; the yes button
 * runs that action and hides the window, while no only hides it.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.windows.AbstractAlertWindow;

public class MarsSellMouseWindow extends AbstractAlertWindow {
    /**
     * Set only by show(Runnable) and kept until the next such call; it may be null, so the yes
     * handler checks it.
     */
    private Runnable yesRunnable;

    public MarsSellMouseWindow(float w, float h) {
        super(w, h, Localizaton.get("MARS_SELL_WINDOW_TITLE"));
    }

    @Override
    public void createMore(float w, float h) {

        Label label = new Label(Localizaton.get("MARS_SELL_WINDOW_DESC"), DarkFonts.createLabelStyleBlack());
        label.setName("label");
        label.setFontScale(.5f);
        label.setTouchable(Touchable.disabled);
        label.setWrap(true);
        // With x centred on back, a width of back minus 50 leaves 25 units on each side; wrapping
        // breaks lines at this width.
        label.setWidth(back.getWidth() - 50f);
        label.setAlignment(Align.top);
        label.setDebug(true);
        label.setPosition(back.getX(Align.center), title.getY(Align.bottom) - 20f, Align.top);

        ImageWithTextActor yesBtn =
                new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165f, 102f),
                        Localizaton.get("YES"),
                        0.7f, Color.BLACK);

        ImageWithTextActor noBtn =
                new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165f, 102f),
                        Localizaton.get("NO"),
                        0.7f, Color.BLACK);

        // For back width W and button width b, the centres sit at W/2 − b/2 − 10 and W/2 + b/2 +
        // 10, so the buttons' inner edges are 20 units apart, centred on W/2.
        noBtn.setPosition(back.getWidth() / 2f - noBtn.getWidth() / 2f - 10f, 90f, Align.center);
        yesBtn.setPosition(back.getWidth() / 2f + yesBtn.getWidth() / 2f + 10f, 90f, Align.center);

        addActor(label);
        addActor(noBtn);
        addActor(yesBtn);

        noBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        yesBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The action runs before hide(), so it executes while the window is still shown.
                if (yesRunnable != null) yesRunnable.run();
                hide();
            }
        });
    }

    public void show(Runnable yesRunnable) {
        this.yesRunnable = yesRunnable;
        super.show();
    }
}
