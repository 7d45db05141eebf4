/*
 * Window listing every titan as a card in a scrolling vertical column, each card built from an
 * adapter of the TitanSystem singleton. addItem lays out the card's actors and names the ones
 * createItem later finds to wire a buy click. A titan not yet opened shows placeholder text and
 * image but still its price. Purchases go through TitanScreen.ins, and a successful one refreshes
 * the card's value and price labels in place.
 */
package com.bradario.ghostsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.ImageGray;
import com.bradario.ghostsevo.windows.AbstractWindow;

public class TitanUpgradeShop extends AbstractWindow {

    float fontSize = 0.4f;

    float itemW = w;
    float itemH = 300, maxItemImageH = 160;

    public TitanUpgradeShop(float width, float height) {
        super(width, height, "TITAN SHOP");
    }

    @Override
    public void createMore(float width, float height) {
        VerticalGroup titanVG = new VerticalGroup();
        titanVG.align(Align.top);
        ScrollPane pane = new ScrollPane(titanVG);
        pane.setSize(getWidth(), 1000);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);

        Array<TitanMouseItemAdapter> items = TitanSystem.ins().getItems();

        // Takes adapters by index up to TITAN_COUNT, so TitanSystem must hold at least that many
        // adapters.
        for (int i = 0; i < TitanSystem.TITAN_COUNT; i++) {
            titanVG.pad(10);
            titanVG.addActor(createItem(items.get(i)));
        }

        addActor(pane);

        // The inherited close control only hides the window.
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

    }

    private Group createItem(final TitanMouseItemAdapter itemAdapter) {
        final TitanSystem titanSystem = TitanSystem.ins();

        boolean opened = itemAdapter.isOpened();

        final Group item = addItem(opened ? itemAdapter.getName() : "?????",
                opened ? titanSystem.getSkillDesc(itemAdapter.getType()) : "?????",
                opened ? itemAdapter.getTextureName() : "question.png",
                true,
                itemAdapter.getPriceString(),
                opened ? titanSystem.
                        getUpgradeValueStringWithPrefix(itemAdapter.getType()) : "?????");

        // Looked up by the names addItem gives them, so renaming an actor there leaves these null.
        final Image itemImage = item.findActor("itemImage");
        final Label valueLbl = item.findActor("valueLbl");
        final Image itemGem = item.findActor("itemGem");
        final Label itemGemLbl = item.findActor("itemGemLbl");

        // On success the image plays the buy animation, both labels are recomputed from the
        // adapter's new level, and TitanScreen is told the level; on failure the gem only gets
        // warning feedback.
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean bought = TitanScreen.ins.buy(itemAdapter.getType());
                if (bought) {
                    AUtils.imageBuyAction(itemImage);
                    valueLbl.setText(titanSystem.
                            getUpgradeValueStringWithPrefix(itemAdapter.getType()));
                    itemGemLbl.setText(itemAdapter.getPriceString());
                    TitanScreen.ins.updateTitanLevel(itemAdapter.getType(), itemAdapter.getLevel());
                } else {
                    AUtils.warningButtonClick(itemGem);
                }
            }
        };

        // Checked once when the card is built: the gem reacts only if some titan is already opened
        // or this is the first type, and its price is affordable now; otherwise it is tinted gray
        // with no listener until the cards are rebuilt.
        if ((titanSystem.hasAnyTitans() || itemAdapter.firstType()) && titanSystem.canBuyTitan(itemAdapter.getType())) {
            itemGem.addListener(listener);
        } else {
            itemGem.setColor(Color.GRAY);
        }

        return item;
    }

    private Group addItem(String name, String desc, String imgName, boolean showGem, String gemText, String valueText) {
        Group gr = new Group();

        Image back = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        gr.addActor(back);

        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(130, 45, Align.center);

        Image itemImage = new Image(Assets.ins().getRegion(imgName));
        itemImage.setName("itemImage");

        // Scales tall images down proportionally to maxItemImageH: a 200-high image gives diff
        // 1.25 and ends 160 high, its width divided by the same factor.
        if (itemImage.getHeight() > maxItemImageH) {
            float diff = itemImage.getHeight() / maxItemImageH;

            itemImage.setSize(itemImage.getWidth() / diff, itemImage.getHeight() / diff);
        }

        itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);

        Label nameLbl = new Label(name, DarkFonts.createLabelStyleBlue());
        nameLbl.setFontScale(fontSize);
        // The label's width still reflects unscaled text here, so half of it is multiplied by
        // fontSize to center the scaled name on the background.
        nameLbl.setPosition(back.getX(Align.center) - nameLbl.getWidth() / 2 * fontSize, back.getY(Align.top) - 80);
        nameLbl.setTouchable(Touchable.disabled);
        nameLbl.setName("nameLbl");

        Label valueLbl = new Label(valueText, DarkFonts.createLabelStyleRed());
        valueLbl.setFontScale(fontSize);
        valueLbl.setPosition(back.getX(Align.right) - 30, 215 - valueLbl.getHeight() / 2 - 25, Align.bottomRight);
        valueLbl.setTouchable(Touchable.disabled);
        valueLbl.setName("valueLbl");
        valueLbl.setAlignment(Align.right);

        Label descLbl = new Label(desc, DarkFonts.createLabelStyleBlack());
        descLbl.setFontScale(fontSize);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWrap(true);
        descLbl.setWidth(300);
        descLbl.setPosition(back.getX(Align.right) - 30, 200 - descLbl.getHeight() / 2 - 100, Align.bottomRight);
        descLbl.setAlignment(Align.right);

        ImageGray itemGem = new ImageGray(Assets.ins().getRegion("sun_price.png"));
        itemGem.setPosition(w - itemGem.getWidth() - 20, back.getY(Align.top) - itemGem.getHeight() - 20);
        itemGem.setName("itemGem");

        Label itemGemText = new Label(gemText, DarkFonts.createLabelStyleBlack());
        itemGemText.setFontScale(fontSize);
        itemGemText.setPosition(itemGem.getX(Align.center) - itemGemText.getWidth() / 2 * fontSize + 20, itemGem.getY() - 10);
        // Made untouchable so taps on the price text, which is drawn above the gem, aren't caught
        // by the label.
        itemGemText.setTouchable(Touchable.disabled);
        itemGemText.setName("itemGemLbl");

        // Actors added later draw on top, so the gem and its price sit beneath the image and texts
        // added afterwards.
        gr.addActor(itemGem);

        gr.addActor(itemGemText);

        itemGem.setVisible(showGem);
        itemGemText.setVisible(showGem);

        gr.addActor(shadow);
        gr.addActor(itemImage);
        gr.addActor(descLbl);
        gr.addActor(nameLbl);
        gr.addActor(valueLbl);

        // VerticalGroup sizes a plain Group by its own width and height, so the card needs an
        // explicit size to take space in the column.
        gr.setSize(itemW, itemH);

        return gr;
    }
}
