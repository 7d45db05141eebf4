/*
 * Builds a statistics window that lists game counters as rows in a scrolling table. createMore
 * reads the current totals once from GameInfo, AchievsSystem, MouseSystem, AUtils.MOUSE_COUNT and
 * MarsSystem. It wraps each total as a title, divider or key/value actor and stacks them one per
 * table row, so the numbers are not refreshed afterwards. The window starts hidden, and closing it
 * hides it and asks the listener to show the note window.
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
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.systems.MarsMouseItemAdapter;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseItem;
import com.bradario.ghostsevo.systems.MouseSystem;

public class NoteStatWindow extends AbstractWindow {
    /**
     * Read only when the close button is clicked, so it can be null or assigned after
     * construction; a null listener just skips the callback.
     */
    NoteStatWindowListener listener;

    float fontSize = 0.45f;
    /**
     * Row width that addItem uses for the group size and the right-aligned value position; it is
     * copied from the width passed to createMore.
     */
    float itemW;

    private NoteStatWindow(float w, float h) {
        super(w, h, Localizaton.get("STATISTICS"));
    }

    /**
     * Assigns the listener after the private constructor returns; the listener is only read inside
     * the close handler.
     */
    public static NoteStatWindow create(float w, float h, NoteStatWindowListener listener) {
        NoteStatWindow window = new NoteStatWindow(w, h);
        window.listener = listener;
        return window;
    }

    @Override
    public void createMore(float w, float h) {

        itemW = w;
        Table t = new Table();
        ScrollPane sp = new ScrollPane(t);
        // The pane is as wide as the window and 1000 tall, so content taller than that scrolls.
        sp.setSize(getWidth(), 1000);

        // Because the pane is as wide as the window, x works out to 0 (e.g. 800/2 - 800/2). The
        // pane sits 50 above the window's bottom.
        sp.setPosition(getWidth() / 2 - sp.getWidth() / 2, 50);

        Array<Actor> items = new Array<>();



        // An empty title gives a blank spacer row at the top.
        items.add(addTitleItem(""));
        items.add(addLine());

        // The subtraction runs before the string concatenation, so a universe number of 3 shows
        // "2".
        items.add(addItem("Recreate universe count: ", GameInfo.getUniverseNumber() - 1 + ""));

        items.add(addLine());

        //EARTH
        items.add(addTitleItem("EARTH"));
        items.add(addLine());
        items.add(addItem(Localizaton.get("MERGE_COUNTS"), AchievsSystem.getIns().getEvoCnt() + ""));
        items.add(addItem(Localizaton.get("BOX_OPENED"), AchievsSystem.getIns().getOpenBox() + ""));
        items.add(addItem(Localizaton.get("MICE_TAPS"), AchievsSystem.getIns().getTapCnt() + ""));
        items.add(addItem(Localizaton.get("MICE_PURCHASE"), AchievsSystem.getIns().getBuyMouseCnt() + ""));

        items.add(addLine());

        // MOUSE_COUNT is indexed by the same i as MouseSystem's list, so skipping divinity and
        // unopened entries keeps each remaining count aligned with its description.
        for (int i = 0; i < MouseSystem.getIns().getItems().size; i++) {
            MouseItem itemData = MouseSystem.getIns().getItems().get(i);
            if (itemData.isDivinity() || !itemData.isOpened()) continue;
            items.add(addItem(itemData.getDescription(), AUtils.MOUSE_COUNT.get(i) + ""));
        }
        items.add(addLine());

        //MARS
        items.add(addTitleItem("MARS"));
        items.add(addLine());

        items.add(addItem("Last mouse selled(UFO): ", MarsSystem.getIns().getUfoSellCount() + ""));
        items.add(addItem("Mars box purchased: ", MarsSystem.getIns().getPurchasedBoxCount() + ""));

        items.add(addLine());

        // Only opened Mars mice are listed, each with its purchase count.
        for (MarsMouseItemAdapter itemData : MarsSystem.getIns().getItems()) {
            if (itemData.isOpen()) {
                items.add(addItem(itemData.getName(), itemData.getPurchased() + ""));
            }
        }
        items.add(addLine());

        // Each actor gets its own table row with 10 padding on every side, in the order it was
        // added above.
        for (Actor item : items) {
            t.row().pad(10);
            t.add(item);
        }

        addActor(sp);

        // Hides this window first, then hands control back to the listener so the note window can
        // be shown.
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                if (listener != null) listener.showNote();
            }
        });

        setVisible(false);
        ActionResolver.logEvent("StatsWindow is opened");
    }

    /**
     * Sizes the title row from the width field w minus 100 rather than itemW. The group sits at
     * 50,50, so group.getY(Align.center) is 50 + 25 = 75, and the title is centred on that height
     * and on the group's width.
     */
    private Actor addTitleItem(String name) {
        Group group = new Group();

        group.setPosition(50, 50);
        group.setSize(w - 100, 50);

        Label title = new Label(name, DarkFonts.createLabelStyleBlack());
        title.setFontScale(fontSize);
        title.setPosition(group.getWidth() / 2 - title.getWidth() / 2,
                group.getY(Align.center) - title.getHeight() / 2);
        title.setTouchable(Touchable.disabled);
        group.addActor(title);

        return group;
    }

    private Actor addLine() {
        Group group = new Group();

        // The divider is placed at 10,70 inside a group only 50 tall, so it draws above the
        // group's own bounds.
        Image image = new Image(Assets.ins().getRegion("shop_note_line.png"));
        image.setPosition(10, 70);
        group.addActor(image);
        group.setSize(w - 100, 50);

        return group;
    }

    /**
     * The name sits 100 from the left at y = 75 minus half its height (200 - 125 = 75). The value
     * shares that y and ends 100 short of itemW: with itemW 800 and a 40-wide value, it starts at
     * x 660.
     */
    private Actor addItem(String key, String value) {
        Group group = new Group();

        Label name = new Label(key, DarkFonts.createLabelStyleBlack());
        name.setFontScale(fontSize);
        name.setPosition(100, 200 - name.getHeight() / 2 - 125);
        name.setTouchable(Touchable.disabled);

        Label valueLabel = new Label(value, DarkFonts.createLabelStyleBlack());
        valueLabel.setFontScale(fontSize);
        valueLabel.setAlignment(Align.right);
        valueLabel.setPosition(itemW - valueLabel.getWidth() - 100, name.getY());
        valueLabel.setTouchable(Touchable.disabled);

        group.addActor(name);
        group.addActor(valueLabel);

        group.setPosition(50, 50);
        group.setSize(itemW, 50);

        return group;
    }

    /**
     * Callback used to return to the note window when statistics are closed.
     */
    public interface NoteStatWindowListener {
        void showNote();
    }
}
