/*
 * Builds an options popup holding a restore-purchases button and two toggle rows, one for sound
 * effects and one for music. createMore positions every widget relative to the inherited back
 * image and then wires the clicks. Each row has an invisible hit area that flips the matching
 * setting in Sounds and calls updateView, which shows or hides that row's check mark according to
 * GameInfo. Closing the window hides it and, if a listener is set, asks the listener to show the
 * note.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

public class NoteOptionsWindow extends AbstractWindow {
    OptionsWindowListener listener;
    Image audio;
    Image music;
    /**
     * hideColor is white with zero alpha, so a hidden check mark keeps its place but is drawn
     * fully transparent.
     */
    Color showColor, hideColor;

    private NoteOptionsWindow(float w, float h) {
        super(w, h, Localizaton.get("OPTIONS"));
    }

    /**
     * The listener may be null; the close handler checks for that before calling it.
     */
    public static NoteOptionsWindow create(float w, float h, OptionsWindowListener listener) {
        NoteOptionsWindow noteOptionsWindow = new NoteOptionsWindow(w, h);
        noteOptionsWindow.listener = listener;
        return noteOptionsWindow;
    }

    @Override
    public void createMore(float w, float h) {
        hideColor = new Color(1, 1, 1, 0);
        showColor = Color.WHITE;

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                if (listener != null)
                    listener.showNote();
            }
        });

        float restorePurchasesW = 450;
        float restorePurchasesH = 80;
        float labelScale = 0.5f;
        ImageWithTextActor restorePurchases = new ImageWithTextActor(
                AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, restorePurchasesW, restorePurchasesH),
                "RESTORE PURCHASES",
                labelScale, Color.BLACK);
        // Centres the button horizontally on back and places its bottom edge 325 units below
        // back's top edge.
        restorePurchases.setPosition(back.getX(Align.center) - restorePurchases.getWidth() / 2,
                back.getY(Align.top) - 325);

        Image audioBack = new Image(Assets.ins().getRegion("options_checker_back.png"));
        Image musicBack = new Image(Assets.ins().getRegion("options_checker_back.png"));

        Image audioChecker = new Image(Assets.ins().getRegion("options_checker_back.png"));
        Image musicChecker = new Image(Assets.ins().getRegion("options_checker_back.png"));
        // The checkers and labels ignore touches, so they never take a click meant for the row.
        audioChecker.setTouchable(Touchable.disabled);
        musicChecker.setTouchable(Touchable.disabled);
        audio = new Image(Assets.ins().getRegion("ach_check_open.png"));
        music = new Image(Assets.ins().getRegion("ach_check_open.png"));

        LabelStyle style = DarkFonts.createLabelStyleBlack();
        Label audioLabel = new Label("Audio effects.", style);
        Label musicLabel = new Label("Music.", style);
        audioLabel.setTouchable(Touchable.disabled);
        musicLabel.setTouchable(Touchable.disabled);
        // Both actors are still at their default x of 0 here, so dx works out to the label's
        // width. Shifting each checker left by dx/2 roughly centres the checker and label pair.
        float dx = audioLabel.getX(Align.right) - audioChecker.getX();

        audioChecker.setPosition(getWidth() / 2 - dx / 2, back.getY(Align.center) + audioChecker.getHeight() / 2 - 80, Align.center);
        musicChecker.setPosition(getWidth() / 2 - dx / 2, back.getY(Align.center) - musicChecker.getHeight() / 2 - 50 - 100, Align.center);
        // Each check mark shares its checker's bottom-left corner, so it sits exactly on top of
        // the checker.
        audio.setPosition(audioChecker.getX(), audioChecker.getY());
        music.setPosition(musicChecker.getX(), musicChecker.getY());

        audioLabel.setPosition(audioChecker.getX(Align.right) + 20, audioChecker.getY(Align.center), Align.left);
        musicLabel.setPosition(musicChecker.getX(Align.right) + 20, musicChecker.getY(Align.center), Align.left);


        // Each hit area spans dx + 100 across the window centre and is made fully transparent. It
        // covers the checker and label of its row.
        audioBack.setSize(dx + 100, audioBack.getHeight());
        audioBack.setPosition(getWidth() / 2 - audioBack.getWidth() / 2, audio.getY());
        audioBack.setColor(new Color(1, 1, 1, 0));
        // Both rows use the same region, so audioBack's height is also correct for the music row.
        musicBack.setSize(dx + 100, audioBack.getHeight());
        musicBack.setPosition(getWidth() / 2 - musicBack.getWidth() / 2, music.getY());
        musicBack.setColor(new Color(1, 1, 1, 0));

        // Sets the check marks from the saved settings before any click can happen.
        updateView();
        audioBack.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Sounds.ins().onOffSounds();
                updateView();
            }
        });
        musicBack.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Sounds.ins().onOffMusic();
                updateView();
            }
        });
        restorePurchases.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ActionResolver.restorePurchases();
            }
        });
        // Actors added later are drawn and hit-tested on top. Adding the hit areas last lets them
        // catch clicks anywhere on their row.
        addActor(restorePurchases);
        addActor(audioChecker);
        addActor(musicChecker);
        addActor(audio);
        addActor(music);
        addActor(audioLabel);
        addActor(musicLabel);
        addActor(audioBack);
        addActor(musicBack);

        // The window is created hidden; the caller has to make it visible.
        setVisible(false);
        ActionResolver.logEvent("OptionsWindow is opened");
    }

    private void updateView() {
        AUtils.print("a: " + (showColor != null) + " m: " + (hideColor != null));
        audio.setColor(GameInfo.isSound() ? showColor : hideColor);
        music.setColor(GameInfo.isMusic() ? showColor : hideColor);
    }

    public interface OptionsWindowListener {
        void showNote();
    }
}
