/*
 * Builds the note menu: six framed buttons in a two-column, three-row grid, each with an icon and
 * a localized label, forwarding clicks to a NoteWindowListener. createMore creates the holder
 * images and wires one listener method to each. It then walks parallel arrays of positions, icons,
 * text keys, holders and active flags to place them. The window starts hidden, and its close
 * button only hides it.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;

public class NoteWindow extends AbstractWindow {

    /**
     * Read at click time; a null listener turns every button into a no-op.
     */
    NoteWindowListener listener;

    /**
     * Clickable nine-patch frames; the icons and labels drawn over them ignore touches, so clicks
     * land on these.
     */
    Image pediaHolder, statsHolder, achievsHolder, likeHolder, moreHolder, optionsHolder;

    private NoteWindow(float w, float h) {
        super(w, h, Localizaton.get("NOTE"));
    }

    public static NoteWindow create(float w, float h, NoteWindowListener listener) {
        NoteWindow window = new NoteWindow(w, h);
        window.listener = listener;
        return window;
    }

    @Override
    public void createMore(float w, float h) {

        float centerY = getHeight() / 2;
        float centerX = getWidth() / 2;

        pediaHolder = createHolderImage();
        statsHolder = createHolderImage();
        achievsHolder = createHolderImage();
        likeHolder = createHolderImage();
        moreHolder = createHolderImage();
        optionsHolder = createHolderImage();
        pediaHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showPedia();
            }
        });
        statsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showStats();
            }
        });
        achievsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showAchievs();
            }
        });
        likeHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showLike();
            }
        });
        moreHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showMore();
            }
        });
        optionsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) listener.showOptions();
            }
        });

        // The column offset is a quarter of the width and the row offset a third. For example, w
        // 900 gives centres at centerX ± 225 and at centerY + 300, centerY and centerY - 300.
        float d = w / 4;
        float d1 = w / 3;
        // Pairs of x, y centres, read two at a time in the loop; row 1 is the top row because y
        // grows upward.
        float[] positions = {centerX - d, centerY + d1, centerX + d, centerY + d1, //row 1
                centerX - d, centerY, centerX + d, centerY, //row 2
                centerX - d, centerY - d1, centerX + d, centerY - d1};//row 3

        String[] labelTexts = {
                "game_mouse0.png",
                "note_b.png",
                "note_d.png",
                "note_e.png",
                "note_f.png",
                "note_c.png"
        };

        // labelTexts, langRes, images and active run parallel to the position pairs, with index j
        // filling pair j. Pedia and stats share the top row, like and more the middle, options and
        // achievs the bottom. Reordering one array without the others mismatches icon, text and
        // handler.
        String[] langRes = {"PEDIA", "STATS", "LIKE_US", "MORE", "OPTIONS", "ACHIEVS"};
        Image[] images = {pediaHolder, statsHolder, likeHolder, moreHolder, optionsHolder, achievsHolder};
        boolean[] active = {true, true, true, true, true, false};

        // positions.length / 2 is 6, one pass per holder.
        for (int j = 0; j < positions.length / 2; j++) {
            Image fold = images[j];

            Image image = new Image(Assets.ins().getRegion(labelTexts[j]));
            Label label = new Label(Localizaton.get(langRes[j]), DarkFonts.createLabelStyleBlack());

            fold.setPosition(positions[j * 2], positions[j * 2 + 1], Align.center);
            // With centre alignment the icon's left edge lands 20 inside the holder's left edge,
            // and the icon is vertically centred on the holder.
            image.setPosition(fold.getX() + image.getWidth() / 2 + 20, fold.getY(Align.center), Align.center);
            image.setTouchable(Touchable.disabled);

            label.setFontScale(0.6f);
            // Centres the label between the icon's right edge and the holder's right edge. Its
            // width and height are multiplied by the 0.6 font scale before halving.
            label.setPosition((image.getX(Align.right) + fold.getX(Align.right)) / 2 - label.getWidth() / 2 * label.getFontScaleX(),
                    image.getY(Align.center) - label.getHeight() / 2 * label.getFontScaleX());
            label.setTouchable(Touchable.disabled);

            addActor(fold);
            addActor(image);
            addActor(label);

            // Inactive entries are only drawn at half alpha; the click listener attached to the
            // holder above stays in place.
            if (!active[j]) {
                fold.setColor(1, 1, 1, 0.5f);
                image.setColor(1, 1, 1, 0.5f);
            }
        }

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        setVisible(false);
        ActionResolver.logEvent("NoteWindow is opened");
    }

    /**
     * Every holder is a fixed 378 by 235 nine-patch from note_holder.png, independent of the
     * window size; the local w and h shadow the width fields.
     */
    private Image createHolderImage() {
        float w = 378;
        float h = 235;
        return new Image(AUtils.createNinePatchFromRegion("note_holder.png",
                29, 29, 42, 42, w, h));
    }

    public interface NoteWindowListener {
        void showPedia();

        void showStats();

        void showAchievs();

        void showLike();

        void showMore();

        void showOptions();
    }
}
