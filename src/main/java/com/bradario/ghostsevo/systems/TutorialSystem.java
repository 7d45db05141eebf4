/*
 * Drives a one-pass onboarding sequence by attaching blinking red arrows to LevelUI buttons, shop
 * windows, a box and two mice, and by recording finished steps in a map keyed by TYPE. The click
 * or touch listener of each step marks steps complete, removes its arrows and listener, and mounts
 * the next hint: mouse-shop button, buy mouse, shop button, buy box, then open the generated box.
 * Static fields carry arrows and listeners between steps because each step is built separately.
 * createHelpMice ends the sequence by applying the box delivery upgrade, restoring hidden buttons
 * and deactivating.
 */
package com.bradario.ghostsevo.systems;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.windows.MouseShopWindow;
import com.bradario.ghostsevo.windows.ShopWindow;

/**
 * this class using for creation tutorial in game
 */
public class TutorialSystem {
    /**
     * information about status in tutorial
     */
    public enum TYPE {
        /**
         * Steps are completed in pairs by the listeners below: BUY_MOUSE with OPEN_MOUSESHOP_BOX,
         * BUY_BOX with OPEN_SHOP_BOX, EVO_MICE with HELP_MICE, and OPEN_BOX_ONE on its own.
         */
        OPEN_MOUSESHOP_BOX, BUY_MOUSE, OPEN_SHOP_BOX,
        BUY_BOX, OPEN_BOX_ONE, EVO_MICE, HELP_MICE;
    }

    /**
     * Null means the tutorial is off; the static queries then treat every step as done and
     * setCompleted does nothing.
     */
    private static TutorialSystem instance;

    /**
     * Every TYPE is put with false in the constructor, so isCompleted never unboxes a missing
     * entry while active.
     */
    ObjectMap<TYPE, Boolean> values;
    /*определяемые слушателя для действий слушателя. Используется для удаления ClickListener из кнопок*/
    static ClickListener shopBoxArrListener;
    /*тут хранится текущая стрелка, отображающая туториал с кнопками*/
    static Actor shopBoxArrow;
    /*определяемые слушателя для действий слушателя. Используется для удаления ClickListener из кнопок*/
    static ClickListener mouseShopBoxArrListener;
    /*тут хранится текущая стрелка, отображающая туториал с кнопками*/
    static Actor mouseShopBoxArrow;
    /**
     * Holds at most two mice gathered by addMouseForEvoMice; being static, it outlives
     * setActive(false), and createHelpMice empties it.
     */
    static Array<EarthMouse> arr = new Array<EarthMouse>();

    private TutorialSystem() {
        values = new ObjectMap<TutorialSystem.TYPE, Boolean>();
        values.put(TYPE.OPEN_MOUSESHOP_BOX, false);
        values.put(TYPE.BUY_MOUSE, false);
        values.put(TYPE.OPEN_SHOP_BOX, false);
        values.put(TYPE.BUY_BOX, false);
        values.put(TYPE.OPEN_BOX_ONE, false);
        values.put(TYPE.EVO_MICE, false);
        values.put(TYPE.HELP_MICE, false);
    }

    /**
     * Returning true when inactive lets callers skip tutorial branches with a single check once
     * the tutorial is off or never started.
     */
    public static boolean isCompleted(TYPE type) {
        if (!isActive()) return true;

        return instance.values.get(type);
    }

    public static void setCompleted(TYPE type) {
        if (!isActive()) return;

        instance.values.put(type, true);
    }

    /**
     * Passing true always builds a fresh instance, resetting all steps to false even if a tutorial
     * was running.
     */
    public static void setActive(boolean flag) {
        if (flag) {
            instance = new TutorialSystem();
        } else {
            instance = null;
        }
    }

    public static boolean isActive() {
        return instance != null;
    }

    /**
     * The arrow is returned unattached, so the caller picks its parent. Its x is offset from the
     * button: with the button at x 40 and preferred width 80, x is 40 + 40 + 100 = 180.
     */
    public static Actor createOpenMouseShopBox(Image mouse) {
        LevelUI ins = LevelUI.getIns();
        ActionResolver.logEvent("tutorial started");
        ins.getMouseBtn().setVisible(true);
        ins.getboxBtn().setVisible(false);
        ins.getPediaBtn().setVisible(false);
        ins.getFreeGemBtn().setVisible(false);
        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.top);
        arrow.setRotation(135);
        arrow.setPosition(
                mouse.getX() + mouse.getPrefWidth() / 2 + 100,
                mouse.getY() - arrow.getPrefHeight() / 2 + 150);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);

        // The listener is kept in a static field so createBuyMouse can detach it. Its click only
        // stores the arrow in mouseShopBoxArrow, which createBuyMouse later removes; until that
        // click the field stays null.
        mouse.addListener(mouseShopBoxArrListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mouseShopBoxArrow = arrow;
            }
        });

        return arrow;
    }

    public static void createBuyMouse(Group window, MouseShopWindow mouseShopWindow) {
        final LevelUI ui = LevelUI.getIns();
        final Image itemGold = window.findActor("itemGold");
        final Label itemGoldLbl = window.findActor("itemGoldLbl");
        // The gem price widgets are looked up in the window's parent, not the window itself, and
        // hidden so only the gold purchase is offered.
        Image itemGem = window.getParent().findActor("itemGem");
        Label itemGemLbl = window.getParent().findActor("itemGemLbl");
        itemGem.setVisible(false);
        itemGemLbl.setVisible(false);

        final Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(
                window.getX(Align.right) - arrow.getPrefWidth() / 2 + 750,
                window.getY() + 100);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);
        // Added alongside any listeners already on itemGold. On click it completes both mouse
        // steps, tears down this step's arrows and listener, removes the gold widgets, hides the
        // window and mounts the shop-button arrow on the border group.
        itemGold.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AUtils.print("itemGold click from tutorial");
                TutorialSystem.setCompleted(TYPE.BUY_MOUSE);
                TutorialSystem.setCompleted(TYPE.OPEN_MOUSESHOP_BOX);
                if (mouseShopBoxArrow != null) {
                    mouseShopBoxArrow.remove();
                }
                ui.getMouseBtn().removeListener(mouseShopBoxArrListener);

                arrow.remove();
                // Detaching this listener means a later click on the same actor cannot run the
                // step again.
                itemGold.removeListener(this);
                itemGold.remove();
                itemGoldLbl.remove();
                mouseShopWindow.hide();

                ui.getBorderDownGrp().addActor(createOpenShopBox(ui.getboxBtn()));
            }
        });
        window.addActor(arrow);
    }

    /**
     * Mirrors createOpenMouseShopBox for the box button, hiding the mouse button instead; the
     * click stores the arrow in shopBoxArrow for createBuyBox to remove.
     */
    public static Actor createOpenShopBox(Image box) {
        LevelUI.getIns().getMouseBtn().setVisible(false);
        box.setVisible(true);

        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(135);
        arrow.setPosition(
                box.getX() + box.getPrefWidth() / 2 + 100,
                box.getY() - arrow.getPrefHeight() / 2 + 150);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);

        box.addListener(shopBoxArrListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopBoxArrow = arrow;
            }
        });

        return arrow;
    }

    public static void createBuyBox(Group window, ShopWindow shopWindow) {
        final LevelUI ui = LevelUI.getIns();
        final Image itemGold = window.findActor("itemGold");
        final Label itemGoldLbl = window.findActor("itemGoldLbl");

        final Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        // Unlike createBuyMouse, no 750 offset is added, so the arrow sits about half its width
        // left of the window's right edge.
        arrow.setPosition(
                window.getX(Align.right) - arrow.getPrefWidth() / 2,
                window.getY() + 100);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TutorialSystem.setCompleted(TYPE.BUY_BOX);
                TutorialSystem.setCompleted(TYPE.OPEN_SHOP_BOX);
                if (shopBoxArrow != null) {
                    shopBoxArrow.remove();
                }
                ui.getboxBtn().removeListener(shopBoxArrListener);

                arrow.remove();
                itemGold.removeListener(this);
                itemGold.remove();
                itemGoldLbl.remove();
                shopWindow.hide();

                // The box from generateBox(1) gets its own arrow, so the next step waits on
                // touching that box.
                createOpenBoxOne(EarthScreen.getIns().getLevelBuilder().generateBox(1));
                ui.getboxBtn().setVisible(false);
            }
        };

        // All earlier listeners on itemGold are cleared first, so a click runs only this tutorial
        // handler.
        itemGold.clearListeners();
        itemGold.addListener(listener);

        window.addActor(arrow);
    }

    public static void createOpenBoxOne(final Box box) {
        final Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        // Coordinates are local to the box because the arrow is added to it as a child, so the
        // arrow follows the box.
        arrow.setPosition(100, -50);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);

        box.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                TutorialSystem.setCompleted(TYPE.OPEN_BOX_ONE);
                arrow.remove();
                box.removeListener(this);
            }

        });

        box.addActor(arrow);
    }

    /**
     * Добавляет мышей для слияния туториала
     *
     * @param parent мышь, которую нужно добавить
     */
    public static void addMouseForEvoMice(EarthMouse parent) {
        // Only the first two mice are kept; once two are held, each call, including the one that
        // adds the second, starts createEvoMice with those two.
        if (arr.size < 2)
            arr.add(parent);

        if (arr.size >= 2)
            createEvoMice(arr.get(0), arr.get(1));
    }

    /**
     * Создаёт стрелку для туториала по слиянию мышей. Стрелка двигается от одной мыши к другой,
     * пока обе мыши на сцене
     *
     * @param firstMouse  первая мышь, которую нужно показать
     * @param secondMouse вторая мышь, которую нужно показать
     */
    public static void createEvoMice(EarthMouse firstMouse, EarthMouse secondMouse) {
        // firstMouse must have a parent when this is called, since the arrow is added to that
        // parent.
        final Image arrow = createArrow();
        firstMouse.getParent().addActor(arrow);

        // Each 0.75-second cycle snaps the arrow near the second mouse, waits 0.25 s, starts a
        // 0.25-second move toward the first mouse and then waits 0.5 s, so the arrow slides
        // between them. The +100 and -50 offsets match createArrow's default position.
        arrow.addAction(forever(sequence(
                run(new Runnable() {

                    @Override
                    public void run() {
                        if (secondMouse != null) {
                            arrow.setPosition(
                                    secondMouse.getX() + 100,
                                    secondMouse.getY() - 50);
                        }

                        // The arrow removes itself once either mouse has no parent, ending the
                        // hint when a mouse leaves the scene.
                        if (firstMouse == null || secondMouse == null
                                || !firstMouse.hasParent() || !secondMouse.hasParent()) {
                            arrow.remove();
                        }
                    }
                }),
                delay(0.25f),
                run(new Runnable() {

                    @Override
                    public void run() {
                        arrow.addAction(moveTo(firstMouse.getX() + 100, firstMouse.getY() - 50, 0.25f));
                    }
                }),
                delay(0.5f)
        )));
    }

    /**
     * Создаёт красную мигающую стрелку
     *
     * @return созданный экземпляр актёра
     */
    private static Image createArrow() {
        // Builds the same red, blinking, non-touchable arrow that the other steps set up inline,
        // placed at 100, -50 in its future parent's coordinates.
        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(100, -50);

        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(Touchable.disabled);

        return arrow;
    }

    /**
     * Order matters here. The coins charged are getCurPrice read before incCurValue raises the
     * delivery item. setOpenInShop is called directly on TRACTOR and FUSION_BAR, so each call
     * rescans the items and may show the shop alarm. setActive(false) runs last because
     * setCompleted does nothing once the instance is gone.
     */
    public static void createHelpMice() {
        LevelUI ui = LevelUI.getIns();
        arr.clear();
        TutorialSystem.setCompleted(TYPE.EVO_MICE);
        TutorialSystem.setCompleted(TYPE.HELP_MICE);
        ui.showMessage(Localizaton.get("HELP_MICE"), 2);

        ShopSystem.getIns().setOn(ShopSystem.BOX_DELIVERY);
        GameInfo.addCoins(-ShopSystem.getIns().getCurPrice(ShopSystem.BOX_DELIVERY));
        ShopSystem.getIns().incCurValue(ShopSystem.BOX_DELIVERY);

        ShopSystem.getIns().setOpenInShop(ShopSystem.TRACTOR);
        ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR);

        ui.getMouseBtn().setVisible(true);
        ui.getboxBtn().setVisible(true);
        ui.getPediaBtn().setVisible(true);
        ui.getFreeGemBtn().setVisible(true);
        TutorialSystem.setActive(false);
        ActionResolver.logEvent("tutorial finished");
    }
}
