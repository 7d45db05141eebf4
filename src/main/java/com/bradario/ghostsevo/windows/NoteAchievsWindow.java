/*
 * Builds a hidden, scrollable window that lists every achievement from the achievement system,
 * each drawn as one row of images and labels whose look depends on whether the achievement is
 * open. createMore fills a top-aligned table inside a scroll pane with one addItem group per
 * achievement. Closing hides this window and shows any NoteWindow among its siblings.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AchievItem;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;

public class NoteAchievsWindow extends AbstractWindow {

    public NoteAchievsWindow(float w, float h) {
        super(w, h, Localizaton.get("ACHIEVS"));
    }

    @Override
    public void createMore(float w, float h) {
        Table table = new Table();
        table.align(Align.top);
        ScrollPane pane = new ScrollPane(table);
        // The pane takes the full window width, so the centering below gives x = 0. It is fixed at
        // 900 tall and sits 50 above the window's bottom.
        pane.setSize(getWidth(), 900);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);

        for (AchievItem item : AchievsSystem.getIns().getItems()) {
            Actor achievItem = addItem(item);
            // A new row is started before each add, so achievements stack one per row with 10
            // padding on every side.
            table.row().pad(10f);
            table.add(achievItem);
        }

        addActor(pane);


        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                // back to the note window of the screen this one is shown on
                for (Actor a : getParent().getChildren()) if (a instanceof NoteWindow) ((NoteWindow) a).show();

            }
        });
        // The window starts hidden, so a caller must show it.
        setVisible(false);

        ActionResolver.logEvent("AchievsWindow is opened");

    }

    private Actor addItem(AchievItem item) {
        Group result = new Group();
        // The open state picks the asset prefix, and ".png" is appended before lookup.
        String colorImageSrc = item.isOpen() ? "ach_open" : "ach_close";
        String checkImageSrc = item.isOpen() ? "ach_check_open" : "ach_check_close";

        Image colorImage = new Image(Assets.ins().getRegion(colorImageSrc.concat(".png")));
        colorImage.setPosition(20, 0);

        Label itemDesc = new Label(item.getName(), DarkFonts.createLabelStyleGray());
        itemDesc.setFontScale(0.4f);
        // The title is centered on x = 350, and its vertical center sits at 130.
        itemDesc.setPosition(350 - itemDesc.getPrefWidth() / 2,
                200 - itemDesc.getHeight() / 2 - 70);
        itemDesc.setTouchable(Touchable.disabled);

        Label desc = new Label(item.getDesc(), DarkFonts.createLabelStyleBlack());
        desc.setWrap(true);
        desc.setAlignment(Align.center);
        desc.setWidth(350);
        desc.setFontScale(0.4f);
        desc.setPosition(180 - desc.getPrefWidth() / 2,
                180 - desc.getHeight() / 2 - 125);
        desc.setTouchable(Touchable.disabled);

        // Progress text appears only for multi-step achievements; value 3 with max 10 gives
        // "3/10", while max 1 leaves the label empty.
        String itemMaxVal = item.getMaxValue() > 1 ? item.getValue() +"/"+item.getMaxValue() : "";
        final Label itemVal = new Label(itemMaxVal , DarkFonts.createLabelStyleBorderRed());
        itemVal.setFontScale(0.4f);
        itemVal.setPosition(w - 230, 0);
        itemVal.setTouchable(Touchable.disabled);

        Image checkImage = new Image(Assets.ins().getRegion(checkImageSrc.concat(".png")));
        checkImage.setPosition(w - 100 - checkImage.getPrefWidth(), 0);

        Image line = new Image(Assets.ins().getRegion("shop_note_line.png"));
        line.setPosition(10, -30);


        // Children draw in the order they are added, so the separator line lies behind everything
        // else.
        result.addActor(line);
        result.addActor(colorImage);
        result.addActor(itemDesc);
        result.addActor(desc);
        result.addActor(checkImage);
        result.addActor(itemVal);
        // Group has no preferred size, so this explicit size is what the table uses for each row.
        result.setSize(w - 100, 200);
        return result;
    }



}
