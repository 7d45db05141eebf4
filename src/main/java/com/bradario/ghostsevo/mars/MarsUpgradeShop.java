/*
 * Builds a scrolling window of upgrade cards, with a single card today: the egg-quality box
 * upgrade. createMore stacks the cards in a VerticalGroup inside a ScrollPane and wires the
 * inherited close button to hide the window. addItem lays out one card and names its changing
 * parts ("itemImage", "valueLbl", "itemGem", "itemGemLbl"), so createQualityBox can find them
 * again with findActor. The price button's click handler then calls MarsSystem to buy the upgrade
 * and refreshes those same actors from its state.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.ImageGray;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.windows.AbstractWindow;

public class MarsUpgradeShop extends AbstractWindow {
    /**
     * Scale applied to every label on a card; addItem also multiplies unscaled label widths by it
     * when centring text.
     */
    float fontSize = 0.4f;
    float itemW = w;
    float itemH = 300;

    public MarsUpgradeShop(float x, float y) {
        super(x, y, Localizaton.get("MARS_UPGRADES_SHOP_TITLE"));
    }

    @Override
    public void createMore(float x, float y) {
        // Cards stack top-down; the pane scrolls once their total height passes the pane's 1000
        // units.
        VerticalGroup table = new VerticalGroup();
        table.align(Align.top);
        ScrollPane scrollPane = new ScrollPane(table);

        scrollPane.setSize(getWidth(), 1000);
        // Centres the pane horizontally in the window, 50 units above its bottom edge.
        scrollPane.setPosition((getWidth() / 2f - scrollPane.getWidth() / 2), 50);

        Group b1 = createQualityBox();
        table.pad(10);
        table.addActor(b1);


        addActor(scrollPane);

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    private Group createQualityBox() {
        MarsSystem marsSys = MarsSystem.getIns();
        // The buy button starts visible only while the upgrade is below its maximum; the value
        // label shows the current and maximum quality as formatted by MarsSystem.
        Group item = addItem(Localizaton.get("MARS_EGG_QUALITY"), Localizaton.get("MARS_QUALITY_BOX_DESC"), "mars_box_quality.png",
                !marsSys.isMaxQualityBoxUpgrade(), marsSys.getQualityBoxPriceString(), MarsSystem.getIns().getBoxQualityCurAndMaxString());

        // These names must match the ones set in addItem; a renamed actor makes findActor return
        // null, and the click handler then fails on first use.
        Image itemImg = item.findActor("itemImage");
        Label textLbl = item.findActor("valueLbl");

        Image itemGem = item.findActor("itemGem");
        Label itemGemLbl = item.findActor("itemGemLbl");

        itemGem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A successful purchase plays the buy animation and reloads both label texts. The
                // price button and its label hide once the maximum is reached, so no further
                // clicks are possible. A failed purchase only plays a warning effect on the
                // button.
                if (marsSys.buyUpgradeQualityBox()) {
                    AUtils.imageBuyAction(itemImg);
                    textLbl.setText(marsSys.getBoxQualityCurAndMaxString());
                    itemGemLbl.setText(marsSys.getQualityBoxPriceString());
                    itemGem.setVisible(!marsSys.isMaxQualityBoxUpgrade());
                    itemGemLbl.setVisible(!marsSys.isMaxQualityBoxUpgrade());
                } else {
                    AUtils.warningButtonClick(itemGem);
                }
            }
        });
        return item;
    }

    /**
     * Returns a Group sized itemW by itemH. Children are drawn in the order they are added, so the
     * holder is the backdrop and the later labels draw over the image.
     */
    private Group addItem(String title, String text, String textureRegionName, boolean visible, String priceString, String currentCapacity) {
        Group item = new Group();

        Image holder = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        item.addActor(holder);

        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        // Puts the shadow's centre at (130, 45) in card space; the item picture is then stood on
        // it.
        shadow.setPosition(130, 45, Align.center);

        Image itemImg = new Image(Assets.ins().getRegion(textureRegionName));
        itemImg.setName("itemImage");
        // The picture's bottom-centre sits 5 units below the shadow's centre, so it appears to
        // rest on the shadow.
        itemImg.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);


        Label nameLabel = new Label(title, DarkFonts.createLabelStyleBlue());
        nameLabel.setFontScale(fontSize);
        // The label's width is read before any layout at the new scale, so multiplying half of it
        // by fontSize gives the scaled half-width. With a 200-unit label that is 40, centring the
        // title on the holder.
        nameLabel.setPosition(holder.getX(Align.center) - nameLabel.getWidth() / 2 * fontSize, holder.getY(Align.top) - 80);
        nameLabel.setTouchable(Touchable.disabled);
        nameLabel.setName("nameLbl");

        Label textLbl = new Label(currentCapacity, DarkFonts.createLabelStyleRed());
        textLbl.setFontScale(fontSize);
        // Anchored at bottom-right so the text grows leftward from 30 units inside the holder's
        // right edge, matching the right alignment set below.
        textLbl.setPosition(holder.getX(Align.right) - 30, 215 - textLbl.getHeight() / 2f - 25, Align.bottomRight);
        textLbl.setTouchable(Touchable.disabled);
        textLbl.setName("valueLbl");
        textLbl.setAlignment(Align.right);


        Label descLabel = new Label(text, DarkFonts.createLabelStyleBlack());
        descLabel.setFontScale(fontSize);
        descLabel.setTouchable(Touchable.disabled);
        descLabel.setWrap(true);
        // A fixed width lets the wrapped description break into lines inside a 300-unit column.
        descLabel.setWidth(300);
        descLabel.setPosition(holder.getX(Align.right) - 30, 200 - descLabel.getHeight() / 2f - 100, Align.bottomRight);
        descLabel.setAlignment(Align.right);

        ImageGray itemGem = new ImageGray(Assets.ins().getRegion("shop_rubin_price.png"));
        // Places the price button in the card's top-right corner, 20 units in from the window
        // width and from the holder's top.
        itemGem.setPosition(w - itemGem.getWidth() - 20, holder.getY(Align.top) - itemGem.getHeight() - 20);
        itemGem.setName("itemGem");

        Label itemGemLbl = new Label(priceString, DarkFonts.createLabelStyleBlack());
        itemGemLbl.setFontScale(fontSize);
        // Centres the price under the button, shifted 20 units right, and 10 units below its
        // bottom.
        itemGemLbl.setPosition(itemGem.getX(Align.center) - itemGemLbl.getWidth() / 2 * fontSize + 20, itemGem.getY() - 10);
        itemGemLbl.setTouchable(Touchable.disabled);
        itemGemLbl.setName("itemGemLbl");

        item.addActor(itemGem);
        item.addActor(itemGemLbl);
        // Only this pair follows the visible flag; every other part of the card is always shown.
        itemGem.setVisible(visible);
        itemGemLbl.setVisible(visible);


        item.addActor(shadow);
        item.addActor(itemImg);
        item.addActor(descLabel);
        item.addActor(nameLabel);
        item.addActor(textLbl);
        item.setSize(itemW, itemH);
        return item;
    }
}
