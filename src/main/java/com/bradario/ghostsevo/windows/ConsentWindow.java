/*
 * Shows a privacy consent popup whose only way out is an accept button, since the inherited close
 * control is hidden. createMore builds the background, policy text and a clickable underlined
 * confidentiality label that opens a localized link. It then calls hide(), so the window starts
 * hidden until shown. The accept button stays disabled until act has added up more than 1.5
 * seconds. Pressing it stores consent through ActionResolver and hides the window.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

public class ConsentWindow extends AbstractWindow {
    ImageWithTextActor acceptButton;
    Image blackQuad;
    Label contentLabel;
    Label confLabel;
    /**
     * Seconds added up by act; it stops growing once past 1.5, when the accept button is enabled.
     */
    private float time = 0;

    public ConsentWindow(float width, float height ) {
        super(width, height, Localizaton.get("consent_window"));
    }

    @Override
    public void createMore(float width, float height) {
        blackQuad = new Image(Assets.ins().getRegion("white_pixel.png"));
        // Stretches a white pixel region to the window size plus 100 units of height, then sends
        // it behind the other actors.
        blackQuad.setSize(width, height + 100);
        blackQuad.setDebug(true);
        addActor(blackQuad);
        blackQuad.toBack();
        blackQuad.setPosition(back.getX(Align.center), back.getY(Align.center), Align.center);

        contentLabel = new Label(Localizaton.get("privacy_policy_text"), DarkFonts.createLabelStyleBlack());

        confLabel = new Label(Localizaton.get("confidentiality"), DarkFonts.createLabelStyleBlack());

        addActor(contentLabel);

        contentLabel.setFontScale(0.5f);
        // Policy text takes a third of the window height and is 300 units narrower than it. Its
        // top edge is centered 150 units below the window top.
        contentLabel.setHeight(getHeight() / 3);
        contentLabel.setWidth(getWidth() - 300);
        contentLabel.setWrap(true);
        contentLabel.setPosition(getWidth() / 2, getHeight() - 150, Align.top);
        contentLabel.setAlignment(Align.center);

        // Top of the confidentiality label sits at the window's vertical middle.
        confLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.top);
        addActor(confLabel);

        Image line = new Image(Assets.ins().getRegion("white_pixel.png"));
        line.setWidth(confLabel.getWidth());
        line.setHeight(5);
        line.setColor(Color.BLACK);
        addActor(line);
        // A 5-unit black bar as wide as confLabel, with its top at the label's bottom edge,
        // underlines it as a link.
        line.setPosition(getWidth() / 2, confLabel.getY(Align.bottom), Align.top);

        acceptButton = new ImageWithTextActor(
                AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 102),
                Localizaton.get("accept"),
                0.5f,
                Color.BLACK);
        addActor(acceptButton);
        // Button's bottom edge is centered horizontally 200 units above the window bottom.
        acceptButton.setPosition(getWidth() / 2, 200, Align.bottom);
        // Starts disabled; act turns it on after the delay.
        acceptButton.setEnabled(false);

        // Hidden so accepting is the only way to dismiss the window.
        close.setVisible(false);

        acceptButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stores consent before the window closes.
                ActionResolver.setConsent(true);
                hide();
            }
        });

        confLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI( Localizaton.get("privacy_policy_url"));
            }
        });

        hide();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once past the delay, returns early, so the button is no longer updated. For example,
        // time 1.49 plus a 0.02 frame gives 1.51, the button is enabled, and every later call
        // stops here.
        if (time > 1.5f) return;
        time += delta;

        // The null check covers act running before createMore has assigned the button.
        if (acceptButton != null) acceptButton.setEnabled(time > 1.5f);
    }
}
