/*
 * Builds a scrollable shop window whose rows are built and filled once, when createMore runs, and
 * then updated in place as the player buys. Upgrade rows come from createNewShort, which reads
 * name, description, image, price and the current-to-next value text from ShopSystem, and then
 * attaches a gold-price click handler that spends coins, switches the upgrade on or raises its
 * level, and refreshes the row's labels. Several rows are built by hand instead: cheese is paid in
 * gems, free gems come from a rewarded video, and a review prompt is passed to the
 * ShopWindowListener. Buy handlers find their images and labels by actor name, so the names set in
 * the item builders must match the names looked up in the listeners.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.gameobjects.MagnetActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.ImageGray;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.systems.TutorialSystem;

public class ShopWindow extends AbstractWindow {
    ShopWindowListener listener;
    VerticalGroup vg;
    ScrollPane pane;

    /**
     * Row size and the image height cap are set in createMore. Every item group is given itemW by
     * itemH, and because plain Groups report no preferred size, the VerticalGroup stacks the rows
     * using these values.
     */
    float itemW, itemH, maxItemImageH;

    public ShopWindow(float w, float h, ShopWindowListener listener) {
        super(w, h, "SHOP");
        this.listener = listener;
    }

    @Override
    public void createMore(float w, float h) {
        // These must be set before any item builder runs, because each builder ends with
        // g.setSize(itemW, itemH).
        this.itemW = w;
        this.itemH = 300f;
        maxItemImageH = 180f;

        vg = new VerticalGroup();
        vg.align(Align.top);
        pane = new ScrollPane(vg);
        // Only 1000 units of the list are visible at a time; taller content scrolls inside the
        // pane, which is centred horizontally and sits 50 units above the window's bottom.
        pane.setSize(getWidth(), 1000f);
        pane.setPosition(getWidth() / 2f - pane.getWidth() / 2f, 50f);

        // The delivery row is always built, even when it is not listed, because the buy-box
        // tutorial further down attaches to this group.
        Group g = createOpenDeliveryNew();

        Array<Actor> items = new Array<>();

        ShopSystem sys = ShopSystem.getIns();

        // The review row and the cheese and free-gems rows are left out while any tutorial is
        // active. Otherwise the review row always comes first.
        if (!TutorialSystem.isActive()) {
            items.add(createRate());
        }

        // The upgrade rows follow in a fixed order, and each appears only if ShopSystem reports it
        // open. The fusion bar's unlock action inserts the timer row later by index, so this order
        // affects where that row lands.
        if (sys.isOpenInShop(ShopSystem.BOX_DELIVERY))
            items.add(g);
        if (sys.isOpenInShop(ShopSystem.TRACTOR))
            items.add(createOpenTractorNew());
        if (sys.isOpenInShop(ShopSystem.FUSION_BAR))
            items.add(createFusionBarNew());
        if (sys.isOpenInShop(ShopSystem.FUSION_BAR_TIMER))
            items.add(createFusionBarTimeNew());
        if (sys.isOpenInShop(ShopSystem.BOX_QUALITY))
            items.add(createBoxQualityNew());
        if (sys.isOpenInShop(ShopSystem.MAGNET))
            items.add(createMagnetNew());
        if (sys.isOpenInShop(ShopSystem.BIG_MAGNET))
            items.add(createBigMagnetNew());
        if (sys.isOpenInShop(ShopSystem.HUGE_MAGNET))
            items.add(createHugeMagnetNew());
        if (sys.isOpenInShop(ShopSystem.SOAP))
            items.add(createSoapNew());

        if (!TutorialSystem.isActive()) {
            items.add(createOpenCheese());
            items.add(addFreeGemsItem());
        }

        for (Actor item : items) {
            vg.pad(10);
            vg.addActor(item);
        }
        addActor(pane);

        // touchDown must return true, or the close button never receives touchUp and the window
        // would not hide.
        close.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hide();
            }
        });

        // The window is built hidden, and opening the shop is logged at build time rather than
        // when the window is shown.
        setVisible(false);
        if(!TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_BOX)){
            // Adds the tutorial pointer only once. If the group already holds an actor named
            // "arrow", a second pointer is not created.
            if (g.findActor("arrow") == null) {
                TutorialSystem.createBuyBox(g, this);
            }
        }
        LevelUI.getIns().hideShopAlarm();
        ActionResolver.logEvent("ShopWindow opened");
    }

    float fontSize = 0.4f;

    /**
     * The row's own actors are found by the names set in addItemNew ("itemImage", "valueLbl",
     * "itemGold", "itemGoldLbl"). If any is renamed, findActor returns null and the click handler
     * fails. The listener is attached to the gold price button only.
     */
    private ClickListener createItemListener(ShopSystem sys, String name, Group g, String sy, Runnable action) {
        Image itemImage = g.findActor("itemImage");
        Label valueLbl = g.findActor("valueLbl");

        Image itemGold = g.findActor("itemGold");
        Label itemGoldLbl = g.findActor("itemGoldLbl");

        ClickListener cl = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                // A row that is already at max ignores clicks, and its price button is hidden as
                // well.
                if (!sys.isMax(name)) {
                    if (GameInfo.getCoins() >= sys.getCurPrice(name)) {
                        // The price is read again after the check. If there are too few coins, the
                        // button plays a warning instead and nothing changes.
                        GameInfo.addCoins(-sys.getCurPrice(name));

                        // The first purchase switches the upgrade on and runs the row's optional
                        // action, such as starting a magnet. Later purchases only raise the level.
                        if (!sys.isOn(name)) {
                            sys.setOn(name);
                            if (action != null)
                                action.run();
                        } else {
                            sys.incCurValue(name);
                            ActionResolver.logEvent(name + " upgraded");
                        }

                        // update label
                        itemGoldLbl.setText(AUtils.convertCoins(sys.getCurPrice(name)));
                        itemGoldLbl.setPosition(
                                itemGold.getX(Align.center) - itemGoldLbl.getWidth() / 2f * fontSize + 10,
                                itemGold.getY() - 10);

                        valueLbl.setText(checkValueStartAndMax(sys, name, sy));

                        // Reaching max replaces the value text and hides both price actors, so no
                        // further purchase can be started from this row.
                        if (sys.isMax(name)) {
                            valueLbl.setText("(MAX)");
                            itemGold.setVisible(false);
                            itemGoldLbl.setVisible(false);
                        }
                        AUtils.imageBuyAction(itemImage);

                    } else {
                        AUtils.warningButtonClick(itemGold);
                    }
                }

            }
        };

        itemGold.addListener(cl);

        return cl;
    }

    /**
     * Returns an empty string while the upgrade is off and "(MAX)" at the last level. Otherwise it
     * joins the float values with the unit suffix, so a current value of 2 and a next value of 1.5
     * with "s" give "(2.0s -> 1.5s)".
     */
    private String checkValueStartAndMax(ShopSystem sys, String name, String sy) {
        boolean isOn = sys.isOn(name);
        boolean isMax = sys.isMax(name);
        float curValue = sys.getCurValue(name);
        float nextValue = sys.getNextValue(name);

        if (!isOn)
            return "";
        if (isMax)
            return "(MAX)";

        return "(" + curValue + sy + " -> " + nextValue + sy + ")";
    }

    /**
     * Builds one upgrade row from ShopSystem data and wires its buy handler. The price button
     * starts hidden when the upgrade is already at max, and the alarm marker appears when
     * ShopSystem reports the upgrade as new.
     */
    private Group createNewShort(String name, String sy, Runnable action) {
        ShopSystem sys = ShopSystem.getIns();
        boolean isNew = sys.isNew(name);

        Group g = addItemNew(sys.getName(name),
                sys.getDescription(name),
                sys.getImageSrc(name),
                !sys.isMax(name),
                sys.getCurPrice(name),
                checkValueStartAndMax(sys, name, sy),
                isNew
        );

        createItemListener(sys, name, g, sy, action);

        return g;
    }

    private Group createNewShort(String name, String sy) {
        return createNewShort(name, sy, null);
    }

    private Group createOpenDeliveryNew() {
        return createNewShort(ShopSystem.BOX_DELIVERY, "s");
    }

    private Group createOpenTractorNew() {
        return createNewShort(ShopSystem.TRACTOR, "h");
    }

    private Group createFusionBarNew() {
        // Buying the fusion bar for the first time also opens the timer upgrade and inserts its
        // row at index 3 of the list, but only if the timer was not open already, so it is never
        // added twice. For example, when the review, delivery, tractor and fusion bar rows fill
        // indices 0 to 3, the timer row goes in at 3, and the fusion bar moves down to 4.
        Runnable timerUnlock = new Runnable() {
            @Override
            public void run() {
                if(!ShopSystem.getIns().isOpenInShop(ShopSystem.FUSION_BAR_TIMER)){
                    ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR_TIMER);
                    vg.pad(10);
                    vg.addActorAt(3, createFusionBarTimeNew());
                }
            }
        };

        return createNewShort(ShopSystem.FUSION_BAR, "", timerUnlock);
    }

    private Group createFusionBarTimeNew() {
        return createNewShort(ShopSystem.FUSION_BAR_TIMER, "s");
    }

    private Group createBoxQualityNew() {
        return createNewShort(ShopSystem.BOX_QUALITY, "");
    }

    private Group createMagnetNew() {
        final String type = ShopSystem.MAGNET;

        // Runs after the first purchase. It starts the magnet of this type and refreshes the world
        // buttons, provided ShopSystem now reports it on.
        return createNewShort(type, "s", new Runnable() {
            @Override
            public void run() {
                if (ShopSystem.getIns().isOn(type)) {
                    MagnetActor.start(type);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        });
    }

    private Group createBigMagnetNew() {
        final String type = ShopSystem.BIG_MAGNET;

        return createNewShort(type, "s", new Runnable() {
            @Override
            public void run() {
                if (ShopSystem.getIns().isOn(type)) {
                    MagnetActor.start(type);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        });
    }

    private Group createHugeMagnetNew() {
        final String type = ShopSystem.HUGE_MAGNET;

        return createNewShort(type, "s", new Runnable() {
            @Override
            public void run() {
                if (ShopSystem.getIns().isOn(type)) {
                    MagnetActor.start(type);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        });
    }

    private Group createSoapNew() {
        return createNewShort(ShopSystem.SOAP, "s");
    }

    private Group createOpenCheese() {
        // Cheese costs gems, not coins. When it is already open, the gem button is hidden from the
        // start, so the row can be bought only once.
        Group g = addItem(Localizaton.get("CHEESE_TITLE"),
                Localizaton.get("CHEESE_DESC"),
                "shop_cheese.png",
                !GameInfo.isCheeseOpen(), AUtils.SHOP_CHEESE_PRICE, false);

        Image itemImage = g.findActor("itemImage");
        Image itemGem = g.findActor("itemGem");
        Label itemGemLbl = g.findActor("itemGemLbl");

        itemGem.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // On success the gem button and its label are hidden for good. With too few gems,
                // the button only plays a warning.
                int price = AUtils.SHOP_CHEESE_PRICE;
                if (GameInfo.getGems() >= price) {
                    GameInfo.addGems(-price);
                    GameInfo.setCheeseOpen();
                    itemGem.setVisible(false);
                    itemGemLbl.setVisible(false);
                    AUtils.imageBuyAction(itemImage);
                } else {
                    AUtils.warningButtonClick(itemGem);
                }
            }
        });

        return g;
    }

    /**
     * General row builder with a gold or gem price button. The button gets the name "itemGold" or
     * "itemGem", and its label gets the matching "Lbl" name; callers look these up with findActor,
     * so they must keep the same value of isGold. isBuy false hides the price actors, but they
     * stay in the group.
     */
    private Group addItem(String name, String desc, String regionSrc, boolean isBuy, int price, boolean isGold) {
        // create holder
        Group g = new Group();
        Image holder_img = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        g.addActor(holder_img);

        // create shadow
        Image shadow_img = new Image(Assets.ins().getRegion("shop_shadow.png"));
        // The shadow is centred at (130, 45) inside the row, and the item image sits on it, with
        // its bottom centre 5 units below the shadow's centre.
        shadow_img.setPosition(130, 45, Align.center);

        // create item image
        Image img = new Image(Assets.ins().getRegion(regionSrc));
        img.setName("itemImage");
        img.setPosition(shadow_img.getX(Align.center), shadow_img.getY(Align.center) - 5f, Align.bottom);

        // create label
        Label nameLabel = new Label(name, DarkFonts.createLabelStyleBlue());
        nameLabel.setFontScale(fontSize);
        // The label is centred on the holder using its unscaled width times fontSize, and placed
        // 80 units below the holder's top.
        nameLabel.setPosition(
                holder_img.getX(Align.center) - nameLabel.getWidth() / 2f * fontSize,
                holder_img.getY(Align.top) - 80);
        nameLabel.setTouchable(Touchable.disabled);
        nameLabel.setName("nameLbl");

        // create description
        Label descriptionLabel = new Label(desc, DarkFonts.createLabelStyleBlack());
        descriptionLabel.setFontScale(fontSize);
        descriptionLabel.setTouchable(Touchable.disabled);
        descriptionLabel.setWrap(true);
        descriptionLabel.setWidth(300f);

        // The description is right-aligned 30 units in from the holder's right edge and wraps at
        // 300 units. Its vertical position is measured from its unscaled height.
        descriptionLabel.setPosition(
                holder_img.getX(Align.right) - 30f,
                200f - descriptionLabel.getHeight() / 2f - 100f,
                Align.bottomRight);

        descriptionLabel.setAlignment(Align.right);

        // create price button, gold or gem

        if (isGold) {
            ImageGray goldPrice = new ImageGray(Assets.ins().getRegion("shop_gold_price.png"));
            // The price button's top edge sits 20 units below the holder's top.
            goldPrice.setPosition(w - goldPrice.getWidth() - 20f,
                    holder_img.getY(Align.top) - (goldPrice.getHeight()) - 20f);
            goldPrice.setName("itemGold");

            Label goldPricelbl = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
            goldPricelbl.setFontScale(fontSize);
            goldPricelbl.setPosition(
                    goldPrice.getX(Align.center) - goldPricelbl.getWidth() / 2f * fontSize + 10,
                    goldPrice.getY() - 10);
            goldPricelbl.setTouchable(Touchable.disabled);
            goldPricelbl.setName("itemGoldLbl");

            g.addActor(goldPrice);
            g.addActor(goldPricelbl);

            goldPrice.setVisible(isBuy);
            goldPricelbl.setVisible(isBuy);
        } else {
            ImageGray gemPrice = new ImageGray(Assets.ins().getRegion("shop_gem_price.png"));
            gemPrice.setPosition(w - gemPrice.getWidth() - 20f,
                    holder_img.getY(Align.top) - (gemPrice.getHeight()) - 20f);
            gemPrice.setName("itemGem");

            Label gemPricelbl = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
            gemPricelbl.setFontScale(fontSize);
            // The gem label is shifted 20 units right of centre, whereas the gold label uses 10.
            gemPricelbl.setPosition(
                    gemPrice.getX(Align.center) - gemPricelbl.getWidth() / 2f * fontSize + 20,
                    gemPrice.getY() - 10);
            gemPricelbl.setTouchable(Touchable.disabled);
            gemPricelbl.setName("itemGemLbl");

            g.addActor(gemPrice);
            g.addActor(gemPricelbl);
            gemPrice.setVisible(isBuy);
            gemPricelbl.setVisible(isBuy);
        }

        // add all actors
        g.addActor(shadow_img);
        g.addActor(img);
        g.addActor(descriptionLabel);
        g.addActor(nameLabel);

        g.setSize(itemW, itemH);
        return g;
    }

    /**
     * Builds the coin-priced upgrade row used by createNewShort. Its price is a long, and it adds
     * a red "valueLbl" holding the current-to-next text and an alarm image shown only when isNew
     * is true.
     */
    private Group addItemNew(String name, String desc, String regionSrc, boolean isBuy, long price, String value, boolean isNew) {
        Group g = new Group();
        // create holder
        Image holder_img = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        g.addActor(holder_img);

        // create "new" marker image

        Image statusImage = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        statusImage.setPosition(20, 10);
        statusImage.setVisible(isNew);


        // create shadow
        Image shadow_img = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow_img.setPosition(130, 45, Align.center);

        // create item image
        Image img = new Image(Assets.ins().getRegion(regionSrc));
        img.setName("itemImage");
        img.setPosition(shadow_img.getX(Align.center), shadow_img.getY(Align.center) - 5f, Align.bottom);

        // create label
        Label nameLabel = new Label(name, DarkFonts.createLabelStyleBlue());
        nameLabel.setFontScale(fontSize);
        nameLabel.setPosition(
                holder_img.getX(Align.center) - nameLabel.getWidth() / 2f * fontSize,
                holder_img.getY(Align.top) - 80);
        nameLabel.setTouchable(Touchable.disabled);
        nameLabel.setName("nameLbl");

        // create value
        Label valueLabel = new Label(value, DarkFonts.createLabelStyleRed());
        valueLabel.setFontScale(fontSize);
        // The value label's bottom-right corner sits 30 units in from the holder's right edge and
        // at a height of 190 minus half its unscaled height, above the description.
        valueLabel.setPosition(
                holder_img.getX(Align.right) - 30f,
                215f - valueLabel.getHeight() / 2f - 25f,
                Align.bottomRight);
        valueLabel.setTouchable(Touchable.disabled);
        valueLabel.setName("valueLbl");
        valueLabel.setAlignment(Align.right);
        // create description
        Label descriptionLabel = new Label(desc, DarkFonts.createLabelStyleBlack());
        descriptionLabel.setFontScale(fontSize);
        descriptionLabel.setWrap(true);
        // This description wraps narrower than addItem's (250 against 300), leaving room for the
        // value label.
        descriptionLabel.setWidth(250f);

        descriptionLabel.setPosition(
                holder_img.getX(Align.right) - 30f,
                200f - descriptionLabel.getHeight() / 2f - 100f,
                Align.bottomRight);

        descriptionLabel.setTouchable(Touchable.disabled);

        descriptionLabel.setAlignment(Align.right);
        // create gold price button

        ImageGray gold = new ImageGray(Assets.ins().getRegion("shop_gold_price.png"));
        gold.setPosition(w - gold.getWidth() - 20f,
                holder_img.getY(Align.top) - (gold.getHeight()) - 20f);
        gold.setName("itemGold");

        Label price_lbl = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
        price_lbl.setFontScale(fontSize);
        price_lbl.setPosition(
                gold.getX(Align.center) - price_lbl.getWidth() / 2f * fontSize + 10,
                gold.getY() - 10);
        price_lbl.setTouchable(Touchable.disabled);
        price_lbl.setName("itemGoldLbl");

        g.addActor(gold);
        g.addActor(price_lbl);

        gold.setVisible(isBuy);
        price_lbl.setVisible(isBuy);

        // add all actors
        g.addActor(shadow_img);
        g.addActor(img);
        g.addActor(statusImage);
        g.addActor(nameLabel);
        g.addActor(valueLabel);
        g.addActor(descriptionLabel);


        g.setSize(itemW, itemH);
        return g;
    }

    /**
     * Row offering one free gem per rewarded video. The group position set here is overridden by
     * the VerticalGroup layout once the row is added.
     */
    private Group addFreeGemsItem() {
        // create holder
        Group g = new Group();
        Image holder_img = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        g.addActor(holder_img);

        // create shadow
        Image shadow_img = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow_img.setPosition(130, 45, Align.center);

        // create item image
        Image img = new Image(Assets.ins().getRegion("shop_free_gem.png"));
        img.setPosition(shadow_img.getX(Align.center), shadow_img.getY(Align.center) - 5f, Align.bottom);
        img.setTouchable(Touchable.disabled);

        // create label
        Label nameLabel = new Label(Localizaton.get("FREE_GEMS"), DarkFonts.createLabelStyleBlack());
        nameLabel.setFontScale(fontSize);
        nameLabel.setPosition(
                holder_img.getX(Align.center) - nameLabel.getWidth() / 2f * fontSize,
                holder_img.getY(Align.top) - 80);
        nameLabel.setTouchable(Touchable.disabled);

        // The GET button is a nine-patch stretched to 165 by 102 and vertically centred on the
        // holder.
        ImageWithTextActor getActor = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), "GET", 0.6f, Color.BLACK);
        getActor.setPosition(w - getActor.getWidth() - 20f, holder_img.getY(Align.center) - getActor.getHeight() / 2);

        Label desc = new Label("I\nlove\nyou\n!", DarkFonts.createLabelStyleBlack());
        desc.setFontScale(fontSize + 0.1f);
        desc.setPosition(
                holder_img.getX(Align.right) - 170f,
                -80);
        desc.setTouchable(Touchable.disabled);
        desc.setAlignment(Align.right);

        // add all actors
        g.addActor(shadow_img);
        g.addActor(img);
        g.addActor(nameLabel);
        g.addActor(desc);
        g.addActor(getActor);
        g.setPosition(50, 50);
        g.setSize(itemW, itemH);
        getActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click first opens the ads dialog, and the video is requested only when that
                // dialog runs its callback. Each reward adds exactly one gem and logs the event.
                LevelUI.adsDialog.showWithGem(new Runnable() {
                    @Override
                    public void run() {
                        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
                            @Override
                            protected void onReward() {
                                GameInfo.addGems(1);
                                ActionResolver.logEvent("ADVIDEO_GEM_EARTH_UPGRADES");
                            }

                            @Override
                            public boolean canShowVideoAsSoonAsLoaded() {
                                // Returning true lets the video play as soon as it loads.
                                return true;
                            }
                        });
                    }

                });

            }
        });

        return g;
    }

    /**
     * Review prompt row. Clicking its button calls listener.showLike. The listener is read only at
     * click time, so a null listener makes the button do nothing.
     */
    private Group createRate() {
        // create holder
        Group g = new Group();
        Image holder_img = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        g.addActor(holder_img);

        // create shadow
        Image shadow_img = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow_img.setPosition(130, 45, Align.center);

        // create item image
        Image img = new Image(Assets.ins().getRegion("question.png"));
        img.setPosition(shadow_img.getX(Align.center), shadow_img.getY(Align.center) - 5f, Align.bottom);
        img.setTouchable(Touchable.disabled);

        // Caps the image height at 165 (180 minus 15) while keeping its aspect ratio; for example,
        // an image 330 units tall gives a scale of 2 and is shrunk to 165.
        float h = maxItemImageH - 15f;
        if (img.getHeight() > h) {
            float scale = img.getHeight() / h;
            img.setSize(img.getWidth() / scale, img.getHeight() / scale);
        }

        // create label
        Label nameLabel = new Label("Suggest an Animal", DarkFonts.createLabelStyleBlack());
        nameLabel.setFontScale(fontSize);
        nameLabel.setPosition(
                holder_img.getX(Align.center) - nameLabel.getWidth() / 2f * fontSize,
                holder_img.getY(Align.top) - 80);
        nameLabel.setTouchable(Touchable.disabled);

        // The button is larger than the GET button (215 by 202) to fit its three lines of text at
        // scale 0.5.
        ImageWithTextActor getActor = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 215, 202), "Write\na\nReview!", 0.5f, Color.BLACK);
        getActor.setPosition(w - getActor.getWidth() - 20f, holder_img.getY(Align.center) - getActor.getHeight() / 2);

        Label desc = new Label("Help us decide what out next evolution game should be! Tell us in a review!", DarkFonts.createLabelStyleBlack());
        desc.setFontScale(fontSize);
        desc.setTouchable(Touchable.disabled);
        desc.setWidth(320f);
        desc.setWrap(true);
        // The description's bottom-right corner is placed 5 units in from the holder's right edge
        // and 65 below its centre, wrapping at 320 units.
        desc.setPosition(
                holder_img.getX(Align.right) - 5f,
                holder_img.getY(Align.center) - 65,
                Align.bottomRight);

        // add all actors
        g.addActor(shadow_img);
        g.addActor(img);
        g.addActor(nameLabel);
        g.addActor(desc);
        g.addActor(getActor);
        g.setPosition(50, 50);
        g.setSize(itemW, itemH);
        getActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showLike();
            }
        });

        return g;
    }

    /**
     * Implemented by the owner of the window. showLike is its only callback and fires from the
     * review row's button.
     */
    public interface ShopWindowListener {
        void showLike();
    }
}
