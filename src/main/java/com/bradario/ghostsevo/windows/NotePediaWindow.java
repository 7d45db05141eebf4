/*
 * Builds an encyclopedia window that shows one creature at a time from either the Earth list
 * (Earth mice followed by titans) or the Mars list. createMore reads the entry at curentMouse for
 * the current state through an item adapter and lays out its image, name, coins per second, size
 * and description. Locked entries show placeholders instead. Arrows, horizontal swipes and two
 * planet buttons change curentMouse or state, then clear and rebuild the whole window. showEarth
 * and showMars set the starting state and index before the window is shown.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.systems.MarsMouseItemAdapter;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseItem;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.titans.TitanMouseItemAdapter;
import com.bradario.ghostsevo.titans.TitanSystem;

public class NotePediaWindow extends AbstractWindow {
    /**
     * Values of state; createMore only builds an adapter for these two.
     */
    static final int STATE_EARTH = 0;
    static final int STATE_MARS = 1;
    PediaWindowListener listener;
    /**
     * Chooses which list createMore reads: the combined Earth and titan list, or the Mars list.
     */
    int state = STATE_EARTH;
    Group earthGrp;
    Group marsGrp;
    float fontSize = 0.45f;
    /**
     * Index into the current planet's list; the wrap logic in incCurMouse and decCurMouse keeps it
     * within that list.
     */
    int curentMouse = 0;
    float touchStartX;
    /**
     * Duration in seconds of each half of a slide, both the move out and the move back in.
     */
    float slideSpeed = 0.05f;
    /**
     * Cap on the creature image height; taller images are scaled down, keeping their proportions.
     */
    float maxItemImageH = 400;
    /**
     * Cached list length from the last build, so the index can wrap without asking the systems
     * again.
     */
    int curPlanetItemsSize = 0;
    /**
     * Controls whether both planet buttons are shown.
     */
    boolean canShowMars = false;
    float halfW;
    float halfH;

    private NotePediaWindow(float w, float h) {
        super(w, h, Localizaton.get("PEDIA"));
    }

    public static NotePediaWindow create(float w, float h, PediaWindowListener listener) {
        NotePediaWindow window = new NotePediaWindow(w, h);
        window.listener = listener;
        return window;
    }

    @Override
    public void createMore(float w, float h) {
        halfW = getWidth() / 2;
        halfH = getHeight() / 2;
        Table itemsTable = new Table();
        // Places the text table 750 units below the top of the background.
        itemsTable.setPosition(halfW, back.getY(Align.top) - 750);

        Image leftArrow = new Image(Assets.ins().getRegion("arrow.png"));
        leftArrow.setOrigin(Align.center);
        // Centres the arrow so its unrotated left edge sits 10 units in from the left of the
        // w-wide area centred on the window.
        leftArrow.setPosition(halfW - w / 2 + leftArrow.getWidth() / 2 + 10, back.getY(Align.top) - 400, Align.center);
        leftArrow.setRotation(90);

        Image rightArrow = new Image(Assets.ins().getRegion("arrow.png"));
        rightArrow.setOrigin(Align.center);
        rightArrow.setPosition(halfW + w / 2 - rightArrow.getWidth() / 2 - 10, leftArrow.getY(Align.center), Align.center);
        rightArrow.setRotation(-90);

        // Stays null only if state is neither constant.
        ItemAdapterAbstract itemAdapter = null;
        if (state == STATE_MARS) {
            itemAdapter = new MarsItemAdapter(curentMouse);
        } else if (state == STATE_EARTH) {
            itemAdapter = new EarthAndTitanItemAdapter(curentMouse);
        }
        // Copied to the window so incCurMouse and decCurMouse wrap against the list that is on
        // screen.
        curPlanetItemsSize = itemAdapter.curPlanetItemsSize;

        Image lensHolder = new Image(Assets.ins().getRegion("shop_shadow.png"));
        lensHolder.setPosition(halfW, halfH + 50, Align.center);
        // Locked entries get the question mark image instead of the creature texture.
        Image mouseImage = new Image(Assets.ins().getRegion(itemAdapter.isMouseOpen ? itemAdapter.textureName : "question.png"));
        // For example, an image 600 tall gives a scaleFactor of 1.5 and is resized to 400 tall,
        // with its width divided by 1.5 as well.
        if (mouseImage.getHeight() > maxItemImageH) {
            float scaleFactor = mouseImage.getHeight() / maxItemImageH;
            mouseImage.setSize(mouseImage.getWidth() / scaleFactor, mouseImage.getHeight() / scaleFactor);
        }
        // The image's bottom edge sits at the lens holder's centre, so the creature stands on the
        // holder.
        mouseImage.setPosition(lensHolder.getX(Align.center), lensHolder.getY(Align.center), Align.bottom);

        Actor nameLabel = addTitleItem(itemAdapter.isMouseOpen ? itemAdapter.nameStr : "???");
        // The creature's stats and description are replaced by "???" while it is locked.
        Actor itemCps = addItemCps(Localizaton.get("COINS_PER_SEC") + " ", itemAdapter.isMouseOpen ? itemAdapter.productivityStr : "???");
        Actor itemSize = addItemSize(Localizaton.get("SIZE"), itemAdapter.isMouseOpen ? itemAdapter.sizeStr + "m" : "???");
        Actor itemDescription = addItemDescription(itemAdapter.isMouseOpen ? itemAdapter.descStr : "???");

        addActor(leftArrow);
        addActor(rightArrow);
        addActor(lensHolder);
        addActor(mouseImage);
        itemsTable.row().pad(10);
        itemsTable.add(nameLabel);
        itemsTable.row().pad(10);
        itemsTable.add(itemCps);
        itemsTable.row().pad(10);
        itemsTable.add(itemSize);
        itemsTable.row().pad(10);
        // A wrapped label needs a fixed width before it can break lines, so the description cell
        // is set to 300 units wide.
        itemsTable.add(itemDescription).width(300);
        itemsTable.row().pad(10);
        addActor(itemsTable);

        leftArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                prevMouseCall();
            }
        });
        rightArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                nextMouseCall();
            }
        });
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Hides this window first, then lets the listener show the note view it returns
                // to.
                hide();
                if (listener != null)
                    listener.showNote();
            }
        });

        // Arrows and swipes are only offered when the list has entries; the drag listener checks
        // arrow visibility before it changes the index.
        leftArrow.setVisible(curPlanetItemsSize > 0);
        rightArrow.setVisible(curPlanetItemsSize > 0);

        title.setVisible(false);
        // Moves the close button so its left edge sits at the left edge of the w-wide area centred
        // on the window.
        close.setPosition(getWidth() / 2 - w / 2, close.getY(Align.center), Align.left);
        // Shifts the title label down by the height of the hidden title image.
        titleLbl.moveBy(0, -title.getHeight());

        earthGrp = createPlanetButton("world_bar_earth.png");
        marsGrp = createPlanetButton("world_bar_mars.png");
        // Both buttons are placed at the same x. Mars puts its left edge there and Earth its right
        // edge, so they sit side by side.
        marsGrp.setPosition(getWidth() / 2 + w / 4 + 50, back.getY(Align.top), Align.left);
        earthGrp.setPosition(getWidth() / 2 + w / 4 + 50, back.getY(Align.top), Align.right);
        earthGrp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                earthCall();
            }
        });
        marsGrp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                marsCall();
            }
        });
        addActor(marsGrp);
        addActor(earthGrp);

        earthGrp.setVisible(canShowMars);
        marsGrp.setVisible(canShowMars);

        // Must run after both groups exist, because it looks up each holder by name.
        updatePlanetsHolderAndIconsState();
        // Registered on the window itself, so a swipe anywhere on it counts.
        addDragListener(leftArrow, rightArrow);

        // The window is built hidden; callers that rebuild it call setVisible(true) afterwards.
        setVisible(false);
        ActionResolver.logEvent("NotePediaWindow is opened");
    }

    private void addDragListener(final Image prevArrow, final Image nextArrow) {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this listener receive the matching touchUp.
                touchStartX = x;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Positive when the finger moved left. For example, going from 300 to 380 gives dx
                // = -80 and d = 80, which passes the 50-unit threshold and goes back one entry.
                float dx = touchStartX - x;
                float d = Math.abs(dx);
                if (dx < 0 && d > 50 && prevArrow.isVisible())
                    prevMouseCall();
                else if (dx > 0 && d > 50 && nextArrow.isVisible())
                    nextMouseCall();
            }
        });
    }

    /**
     * The selected planet's holder is drawn white and the other dark gray.
     */
    private Color getPlanetColor(boolean visible) {
        return visible ? Color.WHITE : Color.DARK_GRAY;
    }

    private void updatePlanetsHolderAndIconsState() {
        Color earth = getPlanetColor(state == STATE_EARTH);
        Color mars = getPlanetColor(state == STATE_MARS);
        // Relies on the name set in createPlanetButton.
        earthGrp.findActor("planetHolder").setColor(earth);
        marsGrp.findActor("planetHolder").setColor(mars);
    }

    private Group createPlanetButton(String regionName) {
        Group actorsGroup = new Group();

        float holderW = 110;
        float holderH = 160;
        // A 110 by 160 nine-patch frame, with the planet icon centred on it.
        Image holder = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, holderW, holderH));
        Image icon = new Image(Assets.ins().getRegion(regionName));
        holder.setName("planetHolder");
        icon.setName("planetIcon");
        icon.setPosition(holder.getX(Align.center), holder.getY(Align.center), Align.center);

        actorsGroup.addActor(holder);
        actorsGroup.addActor(icon);
        // The group is given the size of its children so it can receive clicks over the whole
        // button.
        Vector2 size = AUtils.calcGroupSize(actorsGroup.getChildren().toArray());
        actorsGroup.setSize(size.x, size.y);
        return actorsGroup;
    }

    private void planetCall() {
        // Each planet switch starts at the first entry of the new list.
        resetCurMouse();
        // Group.clear removes the children together with the window's actions and listeners. The
        // rebuild then adds every actor and listener again, including the drag listener.
        clear();
        recreateWindow();
        setVisible(true);
        // Spins the window once in a quarter second as a switch effect.
        addAction(Actions.rotateBy(360, 0.25f));
    }

    private void marsCall() {
        // Tapping the planet already shown does nothing, so no rebuild or spin happens.
        if (state == STATE_MARS) {
            return;
        }
        state = STATE_MARS;
        planetCall();
    }

    private void earthCall() {
        if (state == STATE_EARTH) {
            return;
        }
        state = STATE_EARTH;
        planetCall();
    }

    private void nextMouseCall() {
        if (hasActions()) return; // the last slide is still under way
        // The resting x is recorded before the slide, so the window returns to exactly this spot.
        final float toX = getX();
        // The window slides 1000 units left, the next entry is built off-screen 1000 units to the
        // right, and it then slides back to toX. The new entry therefore enters from the right.
        addAction(Actions.sequence(Actions.moveBy(-1000, 0, slideSpeed), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The index changes only after the outgoing slide ends, so the old entry stays on
                // screen during the move.
                incCurMouse();
                clear();
                recreateWindow();
                // The window is made visible again after the rebuild.
                setVisible(true);
                setPosition(toX + 1000, getY());
                addAction(Actions.moveTo(toX, getY(), slideSpeed));
            }
        })));
    }

    private void prevMouseCall() {
        if (hasActions()) return; // the last slide is still under way
        final float toX = getX();
        // The mirror of nextMouseCall: the window leaves to the right and the previous entry
        // enters from the left.
        addAction(Actions.sequence(Actions.moveBy(1000, 0, slideSpeed), Actions.run(new Runnable() {
            @Override
            public void run() {
                decCurMouse();
                clear();
                recreateWindow();
                setVisible(true);
                setPosition(toX - 1000, getY());
                addAction(Actions.moveTo(toX, getY(), slideSpeed));
            }
        })));
    }

    private Actor addTitleItem(String name) {
        Label res = new Label(name, DarkFonts.createLabelStyleBlack());
        res.setTouchable(Touchable.disabled);
        return res;
    }

    private Actor addItemCps(String cpsStr, String valueStr) {
        // Two labels on one row. The caption starts at x 100 and the value at x 500, and both sit
        // at y = 75 minus half the caption height.
        float columnOffsetX = 50;
        float rowOffsetY = 50;
        float itemH = 100;
        Group rootGrp = new Group();

        Label valueCps = new Label(cpsStr, DarkFonts.createLabelStyleBlack());
        valueCps.setFontScale(fontSize);
        valueCps.setPosition(2 * columnOffsetX, 200 - valueCps.getHeight() / 2 - 125);
        valueCps.setTouchable(Touchable.disabled);

        Label cps = new Label(valueStr, DarkFonts.createLabelStyleBlack());
        cps.setFontScale(fontSize);
        cps.setPosition(500, valueCps.getY());
        cps.setTouchable(Touchable.disabled);

        rootGrp.addActor(valueCps);
        rootGrp.addActor(cps);
        // Inside the table the cell sets the group's bounds, so this position is overridden. The
        // size set below is what the table uses for the cell.
        rootGrp.setPosition(columnOffsetX, rowOffsetY);
        rootGrp.setSize(w - 2 * columnOffsetX, itemH);
        return rootGrp;
    }

    private Actor addItemSize(String sizeStr, String valueStr) {
        float columnOffsetX = 50;
        float rowOffsetY = 50;
        // Same layout as addItemCps, but the row is 50 units tall instead of 100.
        float itemH = 50;
        Group rootGrp = new Group();

        Label valueCps = new Label(sizeStr, DarkFonts.createLabelStyleBlack());
        valueCps.setFontScale(fontSize);
        valueCps.setPosition(2 * columnOffsetX, 200 - valueCps.getHeight() / 2 - 125);
        valueCps.setTouchable(Touchable.disabled);

        Label cps = new Label(valueStr, DarkFonts.createLabelStyleBlack());
        cps.setFontScale(fontSize);
        cps.setPosition(500, valueCps.getY());
        cps.setTouchable(Touchable.disabled);

        rootGrp.addActor(valueCps);
        rootGrp.addActor(cps);
        rootGrp.setPosition(columnOffsetX, rowOffsetY);
        rootGrp.setSize(w - 2 * columnOffsetX, itemH);
        return rootGrp;
    }

    private Actor addItemDescription(String numStr) {
        Label rootGrp = new Label(numStr, DarkFonts.createLabelStyleBlack());
        rootGrp.setFontScale(fontSize);
        rootGrp.setWrap(true);
        rootGrp.setTouchable(Touchable.disabled);
        // The width comes from the table cell in createMore, because the label wraps.
        rootGrp.setAlignment(Align.center);
        return rootGrp;
    }

    public void resetCurMouse() {
        curentMouse = 0;
    }

    public void decCurMouse() {
        // Wraps to the last entry. For example, with 5 entries, index 0 becomes 4.
        curentMouse--;
        if (curentMouse < 0) {
            curentMouse = curPlanetItemsSize - 1;
        }
    }

    public void incCurMouse() {
        curentMouse++;
        // Wraps to the first entry. For example, with 5 entries, index 4 becomes 0.
        if (curentMouse >= curPlanetItemsSize) {
            curentMouse = 0;
        }
    }

    public void showEarth(boolean canMars) {
        resetCurMouse();
        // Earth can be opened with or without the planet buttons; showMars always shows them.
        canShowMars = canMars;
        state = STATE_EARTH;
        super.show();
    }

    public void showMars() {
        resetCurMouse();
        canShowMars = true;
        state = STATE_MARS;
        super.show();
    }

    public interface PediaWindowListener {
        void showNote();
    }

    /**
     * Holds everything createMore displays for one entry: the list length plus strings already
     * formatted for the labels.
     */
    private class ItemAdapterAbstract {

        int curPlanetItemsSize;
        boolean isMouseOpen;
        String textureName;
        String nameStr;
        String productivityStr;
        String sizeStr;
        String descStr;
    }

    private class MarsItemAdapter extends ItemAdapterAbstract {
        MarsItemAdapter(int curentMouse) {
            curPlanetItemsSize = MarsSystem.getIns().getItems().size;
            MarsMouseItemAdapter marsMouseItemAdapter = MarsSystem.getIns().getItem(curentMouse);
            isMouseOpen = marsMouseItemAdapter.isOpen();
            textureName = marsMouseItemAdapter.getTextureName();
            nameStr = marsMouseItemAdapter.getName();
            productivityStr = "" + (marsMouseItemAdapter.getProductivity());
            sizeStr = "" + (marsMouseItemAdapter.getSize());
            descStr = marsMouseItemAdapter.getDescription();
        }
    }

    private class EarthItemAdapter extends ItemAdapterAbstract {
        EarthItemAdapter(int curentMouse) {
            curPlanetItemsSize = MouseSystem.getIns().getItems().size;
            MouseItem mouseItem = MouseSystem.getIns().getItems().get(curentMouse);
            // An Earth mouse also counts as open when its index is below 19 and
            // AUtils.isFirstUniverse() is false.
            isMouseOpen = (mouseItem.isOpened() || curentMouse < 19 && !AUtils.isFirstUniverse());
            textureName = mouseItem.getGameSrc();
            // The getters are used as they stand: the description fills the title line and the
            // name fills the description label.
            nameStr = mouseItem.getDescription();
            productivityStr = "" + (mouseItem.getProductivity());
            sizeStr = "" + (mouseItem.getSize());
            descStr = mouseItem.getName();
        }
    }

    private class TitanItemAdapter extends ItemAdapterAbstract {
        TitanItemAdapter(int curentMouse) {
            curPlanetItemsSize = TitanSystem.ins().getItems().size;
            TitanMouseItemAdapter mouseItem = TitanSystem.ins().getItem(curentMouse);
            isMouseOpen = mouseItem.isOpened();
            textureName = mouseItem.getTextureName();
            nameStr = mouseItem.getName();
            // Titans always show "???" for coins per second, even when they are open.
            productivityStr = "???";
            sizeStr = "" + (mouseItem.getSize());
            descStr = mouseItem.getDescription();
        }
    }

    private class EarthAndTitanItemAdapter extends ItemAdapterAbstract {
        EarthAndTitanItemAdapter(int curentMouse) {
            // Builds an adapter for every Earth mouse and titan on each rebuild, then takes the
            // one at curentMouse.
            Array<ItemAdapterAbstract> items = getEarthAndTitans();
            curPlanetItemsSize = items.size;
            // The index runs across the combined list. For example, with 20 mice and 5 titans,
            // index 22 is the titan at index 2.
            ItemAdapterAbstract item = items.get(curentMouse);
            isMouseOpen = item.isMouseOpen;
            textureName = item.textureName;
            nameStr = item.nameStr;
            productivityStr = "" + (item.productivityStr);
            sizeStr = "" + (item.sizeStr);
            descStr = item.descStr;
        }
    }

    private Array<ItemAdapterAbstract> getEarthAndTitans() {
        Array<ItemAdapterAbstract> array = new Array<ItemAdapterAbstract>();
        // Mice are added before titans; the index mapping in EarthAndTitanItemAdapter relies on
        // this order.
        for (int i = 0; i < MouseSystem.getIns().getItems().size; i++) {
            array.add(new EarthItemAdapter(i));
        }
        for (int i = 0; i < TitanSystem.ins().getItems().size; i++) {
            array.add(new TitanItemAdapter(i));
        }
        return array;
    }
}
