/*
 * Builds the scrollable mouse shop, where each unlocked, non-divinity mouse gets a card with its
 * image, stats and gold and gem prices, and buying spawns the mouse in the world. createMore fills
 * a top-aligned Table inside a ScrollPane, starting with an optional cross-promotion card, then
 * the mice in descending index order. The buy listeners capture each card's labels and images, so
 * buyGold and buyGem can refresh price and count text in place after a purchase. A rewarded-video
 * load callback sets freeMouseNum, and the card whose index matches it gets a pulsing FREE button;
 * getFreeMouse spawns that mouse and resets the field to -1.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.crossad.CrossAdManager;
import com.bradario.ghostsevo.crossad.CrossObject;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.ImageGray;
import com.bradario.ghostsevo.systems.MouseItem;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.TutorialSystem;

public class MouseShopWindow extends AbstractWindow {
    /**
     * Set in createMore; itemW is the window width and is used to right-align the price icons on
     * each card, and itemH is the card height.
     */
    float itemW, itemH, maxItemImageH;
    /**
     * Base scale for the price labels; description and stats labels use this plus 0.1, while
     * centering math for all of them uses the base value.
     */
    float fontSize = 0.35f;
    /**
     * Index of the mouse card that gets the FREE video button; -1 means no card qualifies, and
     * getFreeMouse sets it back to -1 once the reward is granted.
     */
    int freeMouseNum = -1;

    /**
     * Static, so it counts show calls across every MouseShopWindow instance.
     */
    public static int openCnt = 0;

    public MouseShopWindow(float w, float h) {
        super(w, h, Localizaton.get("MOUSE_SHOP_TITLE"));
    }

    @Override
    public void createMore(float w, float h) {
        // Opening the shop clears the alarm LevelUI shows for the shop.
        LevelUI.getIns().hideMouseShopAlarm();
        itemW = w;
        itemH = 300;
        maxItemImageH = 160;
        Table table = new Table();
        ScrollPane pane = new ScrollPane(table);
        table.align(Align.top);
        // The pane spans the window width, is 1000 high and sits 50 above the window bottom,
        // centered horizontally.
        pane.setSize(getWidth(), 1000);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);


        if (!TutorialSystem.isActive()) {
            table.row().pad(10f);
            Group cross = createCrossItem();
            table.add(cross);
        }
        // Number of unlocked mice; cards are built only for items whose index is below this, and
        // it also picks the free mouse.
        final int miceOpenListSize = MouseSystem.getIns().getFakeMouseItemsSize();
        ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onVideoLoaded(boolean loaded) {
                if (loaded && !TutorialSystem.isActive()) {
                    // The free mouse is two below the newest unlocked one, clamped to 0..16: a
                    // size of 5 gives index 3, a size of 1 gives 0, and a size of 20 gives 16.
                    int a = miceOpenListSize - 2;
                    if (a < 0) a = 0;
                    if (a > 16) a = 16;
                    freeMouseNum = a;
                }
            }
        });

        // Walks the items from the last index down, so newer mice appear at the top of the table.
        for (int i = MouseSystem.getIns().getItems().size - 1; i >= 0; i--) {
            final MouseItem item = MouseSystem.getIns().getItems().get(i);
            if (!item.isDivinity() && i < miceOpenListSize) {
                Group result = new Group();

                Image backItem = new Image(Assets.ins().getRegion("shop_item_holder.png"));
                result.addActor(backItem);
                // The world icon is chosen from the loop index, while the worldNum captured below
                // comes from the item's class id.
                Image worldIcon = new Image(Assets.ins().getRegion("world_icon" + AUtils.getWorldNumFromMouseType(i)+".png"));
                worldIcon.setPosition(40, backItem.getY(Align.top)-worldIcon.getHeight()/2-10, Align.center);
                result.addActor(worldIcon);
                Image alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
                alarm.setPosition(20, 10);
                alarm.setVisible(item.isNew());

                Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
                shadow.setPosition(190, 50, Align.center);
                result.addActor(shadow);

                final Image itemImage = new Image(Assets.ins().getRegion(item.getGameSrc()));
                // Only images taller than maxItemImageH are shrunk: a 200-high image gives scale
                // 1.25 and ends up 160 high, with width divided by the same factor to keep the
                // aspect ratio.
                if (itemImage.getHeight() > maxItemImageH) {
                    float scale = itemImage.getHeight() / maxItemImageH;
                    itemImage.setSize(itemImage.getWidth() / scale, itemImage.getHeight() / scale);
                }
                // Bottom-centered on the shadow's center, so the mouse appears to stand on it.
                itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center), Align.bottom);


                Label itemDesc = new Label(item.getDescription(), DarkFonts.createLabelStyleBlack());
                itemDesc.setFontScale(fontSize + 0.1f);
                // Roughly centers the description horizontally by subtracting half its width
                // scaled by fontSize.
                itemDesc.setPosition(backItem.getX(Align.center) - itemDesc.getWidth() / 2 * fontSize, backItem.getY(Align.top) - 80);
                itemDesc.setTouchable(Touchable.disabled);
                itemDesc.setColor(Color.RED);
                final Label itemLbl = new Label(Localizaton.get("MOUSE_SHOP_PRODUCED") + "\n" + AUtils
                        .convertCoins(item.getProductivity()) + "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") +
                        "\n" + item.getPurchasedCount(), DarkFonts.createLabelStyleBlack());
                itemLbl.setFontScale(fontSize + 0.1f);
                itemLbl.setPosition(backItem.getX() + 180, -80);
                itemLbl.setTouchable(Touchable.disabled);
                itemLbl.setAlignment(Align.right);


                final Group priceGold = new Group();
                final Image itemGold = new Image(Assets.ins().getRegion("shop_gold_price.png"));
                // Gold price sits in the top-right corner of the card, inset 20 pixels from the
                // right and top edges.
                itemGold.setPosition(itemW - itemGold.getWidth() - 20, backItem.getY(Align.top) - itemGold.getHeight() - 20);
                itemGold.setName("itemGold");
                final Label itemGoldLbl = new Label(AUtils.convertCoins(item.getGoldPrice()), DarkFonts.createLabelStyleBlack());
                itemGoldLbl.setName("itemGoldLbl");
                itemGoldLbl.setFontScale(fontSize);
                itemGoldLbl.setPosition(itemGold.getX(Align.center) - itemGoldLbl.getWidth() / 2 * fontSize + 10,
                        itemGold.getY() - 10);
                itemGoldLbl.setTouchable(Touchable.disabled);


                final Group priceGem = new Group();
                final ImageGray itemGem = new ImageGray(Assets.ins().getRegion("shop_gem_price.png"));
                itemGem.setName("itemGem");
                // Gem price shares the gold icon's x and sits 20 above the holder's bottom edge.
                itemGem.setPosition(itemGold.getX(), backItem.getY(Align.bottom) + 20);
                final Label itemGemLbl = new Label(AUtils.convertCoins(item.getGemPrice()), DarkFonts.createLabelStyleBlack());
                itemGemLbl.setName("itemGemLbl");
                itemGemLbl.setFontScale(fontSize);
                itemGemLbl.setPosition(itemGem.getX(Align.center) - itemGemLbl.getWidth() / 2 * fontSize + 10,
                        itemGem.getY() - 10);
                itemGemLbl.setTouchable(Touchable.disabled);


                priceGold.addActor(itemGold);
                priceGold.addActor(itemGoldLbl);
                priceGem.addActor(itemGem);
                priceGem.addActor(itemGemLbl);
                result.addActor(itemImage);
                result.addActor(alarm);
                result.addActor(itemDesc);
                result.addActor(itemLbl);
                result.addActor(priceGold);
                result.addActor(priceGem);

                // For the free card, the gold icon moves to the holder's vertical middle, the FREE
                // button sits directly above it, and the gem icon sits directly below it; both
                // price labels are then re-centered on the moved icons.
                if (i == freeMouseNum) {
                    Group freeBtnGroup = createFreeBtn(priceGold, itemGold);
                    result.addActor(freeBtnGroup);
                    itemGold.setPosition(itemW - itemGold.getWidth() - 20,
                            backItem.getY(Align.center) - itemGold.getHeight() / 2);

                    freeBtnGroup.setPosition(itemGold.getX(), itemGold.getY(Align.top), Align.bottomLeft);
                    itemGem.setPosition(itemGold.getX(), itemGold.getY(), Align.topLeft);

                    itemGoldLbl.setPosition(itemGold.getX(Align.center) - itemGoldLbl.getWidth() / 2 * fontSize + 10,
                            itemGold.getY() - 10);
                    itemGemLbl.setPosition(itemGem.getX(Align.center) - itemGemLbl.getWidth() / 2 * fontSize + 10,
                            itemGem.getY() - 10);
                }


                // Groups have no size of their own, so the card size is set explicitly for the
                // table cell to reserve space.
                result.setSize(itemW, itemH);

                table.row().pad(10);
                table.add(result);

                // Final copies so the anonymous listeners below can capture the loop index and
                // world.
                final int index = i;
                final int worldNum = AUtils.getWorldNumFromMouseType(item.getClassId());

                // touchDown returns true so scene2d delivers the matching touchUp; the icon is
                // tinted while pressed, and the purchase runs on the release that follows a press
                // on it.
                itemGold.addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        itemGold.setColor(0.8f,0.8f,0.8f,1);
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        itemGold.setColor(Color.WHITE);
                        buyGold(item, index, itemImage, itemLbl, itemGold, itemGoldLbl, worldNum);
                    }
                });
                // Every card's gold price group is passed to the tutorial while the buy-mouse step
                // is incomplete.
                if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_MOUSE)) {
                    TutorialSystem.createBuyMouse(priceGold, this);
                }

                // ClickListener fires only when the release lands over the gem icon.
                itemGem.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        buyGem(item, index, itemImage, itemLbl, itemGem, itemGemLbl, worldNum);
                    }
                });
            }
        }

        addActor(pane);

        // Returning true from touchDown is what lets touchUp reach this listener and hide the
        // window.
        close.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hide();

            }
        });
        // The window starts hidden and appears only through show.
        setVisible(false);

        ActionResolver.logEvent("MouseShopWindow opened");
    }

    /**
     * Returns null when CrossAdManager has no next object; otherwise builds a card like a mouse
     * card, with a GET button in place of prices.
     */
    private Group createCrossItem() {
        CrossObject crossObject = CrossAdManager.getNextCrossObject();
        if (crossObject == null) return null;
        AUtils.print(crossObject.appname);
        Group result = new Group();

        Image backItem = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        Label itemDesc = new Label(crossObject.appname, DarkFonts.createLabelStyleBlack());
        itemDesc.setFontScale(fontSize + 0.1f);
        itemDesc.setPosition(backItem.getX(Align.center) - itemDesc.getWidth() / 2 * fontSize, backItem.getY(Align.top) - 80);
        itemDesc.setTouchable(Touchable.disabled);

        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(190, 50, Align.center);

        // The icon image is built once from the pixmap and cached on the cross object; the pixmap
        // is disposed right after the texture is made, so later calls reuse the cached icon.
        if (crossObject.icon == null) {
            Texture texture = new Texture(crossObject.iconPixmap);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            crossObject.icon = new Image(new TextureRegion(texture));
            crossObject.icon.setPosition(shadow.getX(Align.center), shadow.getY(Align.center), Align.bottom);
            crossObject.iconPixmap.dispose();
            crossObject.icon.setOrigin(Align.center);
        }


        ImageWithTextActor priceAction = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), "GET", 0.6f, Color.BLACK);
        // Right-aligned like the mouse price icons and vertically centered on the holder.
        priceAction.setPosition(w - priceAction.getWidth() - 20, backItem.getY(Align.center) - priceAction.getHeight() / 2);
        priceAction.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ActionResolver.logEvent("GET mshop: " + crossObject.appname);
                // Opens the promoted app's URI through the platform's net handler.
                Gdx.net.openURI(crossObject.appurl);
            }
        });

        final Label itemLbl = new Label("I\nlove\nyou\n!", DarkFonts.createLabelStyleBlack());
        itemLbl.setFontScale(fontSize + 0.1f);
        itemLbl.setPosition(backItem.getX(Align.right) - 170, -80);
        itemLbl.setTouchable(Touchable.disabled);
        itemLbl.setAlignment(Align.right);


        // Add order sets draw order: holder first, then the button, then the shadow under the
        // icon, then the text.
        result.addActor(backItem);
        result.addActor(priceAction);
        result.addActor(shadow);
        result.addActor(crossObject.icon);
        result.addActor(itemDesc);
        result.addActor(itemLbl);
        result.setSize(itemW, itemH);
        return result;
    }

    @Override
    public void show() {
        super.show();
        // Counted after the superclass shows the window.
        openCnt++;
    }

    /**
     * Spawns a mouse for coins if the target world still has room and the balance covers the
     * price; a full world shakes the gold icon and opens the limit window, and too few coins only
     * shakes it.
     */
    private void buyGold(MouseItem item, int index, Image itemImage, Label itemLbl, Image imageGold, Label labelGold, int worldNum){
        EarthScreen ins = EarthScreen.getIns();
        // Capacity is checked against the world derived from the card index, while the limit
        // window is given the class-id-based worldNum.
        boolean canGenerateMouse = ins.canGenerateMouse(AUtils.getWorldNumFromMouseType(index));
        if (canGenerateMouse) {
            if (GameInfo.getCoins() >= item.getGoldPrice()) {
                // The new mouse spawns at the window's center coordinates.
                ins.getLevelBuilder().generateMouse(item.getClassId(), w /2,
                        h /2);
                // The current price is deducted before updateGoldPrice, so the player pays the
                // pre-update price and the label then shows the next one.
                GameInfo.addCoins(-item.getGoldPrice());
                item.incPurchased();
                item.updateGoldPrice();
                itemLbl.setText(Localizaton.get(
                        "MOUSE_SHOP_PRODUCED") +
                        "\n" + AUtils.convertCoins(item.getProductivity()) +
                        "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") + "\n" +
                        item.getPurchasedCount());
                labelGold.setText(AUtils.convertCoins(item.getGoldPrice()));
                // The new price text can have a different width, so the label is re-centered on
                // the gold icon.
                labelGold.setPosition(imageGold.getX(Align.center)
                                - labelGold.getWidth() / 2 * fontSize + 10,
                        imageGold.getY() - 10);
                AchievsSystem.getIns().incBuyMouse();
                AUtils.imageBuyAction(itemImage);
                ActionResolver.logEvent(item.getClassName()+" purchased with gold");
            } else AUtils.warningButtonClick(imageGold);
        } else {
            AUtils.warningButtonClick(imageGold);
            LevelUI.getIns().showLimitWindow(worldNum);
        }
    }

    /**
     * Same flow as buyGold but charged in gems; it does not call the achievement counter.
     */
    private void buyGem(MouseItem item, int index, Image itemImage, Label itemLbl, Image gemImage, Label gemLabel, int worldNum){
        EarthScreen ins = EarthScreen.getIns();
        boolean canGenerateMouse = ins.canGenerateMouse(AUtils.getWorldNumFromMouseType(index));
        if (canGenerateMouse) {
            if (GameInfo.getGems() >= item.getGemPrice()) {
                ins.getLevelBuilder().generateMouse(item.getClassId(), w/2,
                        h /2);
                // The gem price is cast to int because addGems takes an int amount.
                GameInfo.addGems(-(int)item.getGemPrice());
                item.incPurchased();
                item.updateGemPrice();
                itemLbl.setText(Localizaton.get("MOUSE_SHOP_PRODUCED") +
                        "\n" + AUtils.convertCoins(item.getProductivity()) +
                        "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") + "\n" +
                        item.getPurchasedCount());
                gemLabel.setText(AUtils.convertCoins(item.getGemPrice()));
                gemLabel.setPosition(gemImage.getX(Align.center) -
                                gemLabel.getWidth() / 2 * fontSize + 10
                        , gemImage.getY() - 10);
                AUtils.imageBuyAction(itemImage);
                ActionResolver.logEvent("Mouse"+item.getClassId()+" purchased with gem");
            } else AUtils.warningButtonClick(gemImage);
        } else {
            AUtils.warningButtonClick(gemImage);
            LevelUI.getIns().showLimitWindow(worldNum);
        }
    }

    /**
     * Creates the FREE button over the gold price icon; the caller then repositions it above the
     * icon.
     */
    private Group createFreeBtn(final Actor priceGroup, Actor imageGold) {
        ImageWithTextActor freeBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), "FREE", 0.7f, Color.BLACK);
        freeBtn.setName("btn");
        freeBtn.setOrigin(Align.center);
        // Converts the icon's position inside its price group to the card's coordinates by adding
        // the group's offset.
        freeBtn.setPosition(priceGroup.getX() + imageGold.getX(),
                priceGroup.getY() + imageGold.getY());
        // Pulses forever between full size and 0.9 scale, 0.2 seconds per step, scaling around the
        // center origin set above.
        freeBtn.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                Actions.scaleTo(0.9f, 0.9f, 0.2f))));
        freeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getFreeMouse(freeBtn, priceGroup);
            }
        });
        return freeBtn;
    }

    /**
     * Shows a rewarded video; only onReward grants the mouse, so closing the video early gives
     * nothing.
     */
    private void getFreeMouse(Actor freeBtn, Actor priceGroup) {
        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onReward() {
                // freeMouseNum is used directly as the class id of the spawned mouse, placed at
                // the window's center.
                EarthScreen.getIns().getLevelBuilder().generateMouse(freeMouseNum, w / 2,
                        h / 2, false);
                // Resetting to -1 and removing the button stop the same free mouse from being
                // claimed twice in this window.
                freeMouseNum = -1;
                freeBtn.remove();
                priceGroup.setVisible(true);
                ActionResolver.logEvent("ADVIDEO_MOUSE_MOUSESHOP");
            }

            @Override
            public boolean canShowVideoAsSoonAsLoaded() {
                return true;
            }
        });
    }


}
