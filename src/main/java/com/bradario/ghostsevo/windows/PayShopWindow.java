/*
 * Builds the shop window: a vertically scrolling list of offer rows, each made by addItem from an
 * image, a title, a description, a price text and a Runnable that the row's pay button runs.
 * createMore puts the offers in order: the two rubin offers go first when isEarth is false and
 * last when it is true, and the no-ads row appears only while GameInfo.isNoAds() is false. Paid
 * offers pass their product ID to ActionResolver.purchase. The free offer opens the current
 * screen's ad dialog, which can request a rewarded video worth one gem. The static
 * isPurchaseProcessed flag blocks every pay button while it is set.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.EvolutionGame;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Purchases;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.mars.MarsLevelUI;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.titans.TitanLevelUI;

public class PayShopWindow extends AbstractWindow {
    //UIItems
    float itemH, itemW, maxItemImageH;
    /**
     * Scale for both labels in a row; the title's x offset also multiplies by it, so changing it
     * shifts where the title lands.
     */
    float fontSize = 0.35f;
    /**
     * Decides only where the rubin offers appear in the list, not whether they appear.
     */
    boolean isEarth = false;

    private PayShopWindow(float width, float height) {
        super(width, height, "SHOP");
    }

    /**
     * The window is built through this factory, which stores isEarth on the instance after the
     * constructor returns.
     */
    public static PayShopWindow create(float w, float h, boolean isEarth) {
        PayShopWindow payShopWindow = new PayShopWindow(w, h);
        payShopWindow.isEarth = isEarth;
        return payShopWindow;
    }

    @Override
    public void createMore(float w, float h) {
        itemW = w;
        itemH = 300;
        maxItemImageH = 180;

        Table table = new Table();
        ScrollPane pane = new ScrollPane(table);
        table.align(Align.top);
        // The pane is as wide as the window, so its x works out to 0 (for example 800 / 2 - 800 /
        // 2); it is 1000 tall and sits 50 above the window's bottom.
        pane.setSize(getWidth(), 1000);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);
        Array<Group> items = new Array<>();
        // Away from Earth the rubin offers lead the list, ahead of the free and gem offers.
        if (!isEarth) {
            createMarsBuys(items);
        }

        TextureRegion freeRegion = Assets.ins().getRegion("shop_free_gem.png");
        items.add(addItem(freeRegion, "FREE GEMS", "Get a free diamond!", "FREE", new FreeRunnable()));

        if (!GameInfo.isNoAds()) {
            TextureRegion noAds = Assets.ins().getRegion("shop_no_ads.png");
            // The button shows the price string that ActionResolver.getPrice returns for the same
            // product ID that NoAdsRunnable buys.
            items.add(addItem(noAds, "REMOVE ADS BANNER", "Remove banner ad.", ActionResolver.getPrice(Purchases.productID_no_ads()), new NoAdsRunnable()));
        }

        TextureRegion gems60Region = Assets.ins().getRegion("gems60.png");
        items.add(addItem(gems60Region, "GEMS 60", "Can buy many ghosts.", ActionResolver.getPrice(Purchases.productID_gems60()), new Gems60Runnable()));


        TextureRegion gems200Region = Assets.ins().getRegion("gems200.png");
        items.add(addItem(gems200Region, "GEMS 200", "I think I'm rich!", ActionResolver.getPrice(Purchases.productID_gems200()), new Gems200Runnable()));


        TextureRegion gems500Region = Assets.ins().getRegion("gems500.png");
        items.add(addItem(gems500Region, "GEMS 500", "Cash is paper.", ActionResolver.getPrice(Purchases.productID_gems500()), new Gems500Runnable()));

        TextureRegion gems1200Region = Assets.ins().getRegion("gems1200.png");
        items.add(addItem(gems1200Region, "GEMS 1200", "Crazy!", ActionResolver.getPrice(Purchases.productID_gems1200()), new Gems1200Runnable()));

        TextureRegion gems3500Region = Assets.ins().getRegion("gems3500.png");
        items.add(addItem(gems3500Region, "GEMS 3500", "Are you going to buy the world!", ActionResolver.getPrice(Purchases.productID_gems3500()), new Gems3500Runnable()));

        if (isEarth) {
            createMarsBuys(items);
        }

        for (Group group : items) {
            // Each offer is a row of its own with 10 of padding, and the top-aligned table stacks
            // the rows downward in the order they were added.
            table.row().pad(10);
            table.add(group);
        }

        addActor(pane);

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        // The window starts hidden, so the log event below fires when the window is built, not
        // each time it is shown.
        setVisible(false);
        ActionResolver.logEvent("PayShopWindow opened");
    }

    public void createMarsBuys(Array<Group> items) {
        TextureRegion mars0Region = Assets.ins().getRegion("mars_buy0.png");
        items.add(addItem(mars0Region, "RUBINS 300,000", "300,000 rubins to help you far far away.", ActionResolver.getPrice(Purchases.productID_rubins300()), new Mars300Runnable()));


        TextureRegion mars1Region = Assets.ins().getRegion("mars_buy1.png");
        items.add(addItem(mars1Region, "RUBINS 1.2 MILLION", "1.2 MILLION rebins for VIP aliens parties.", ActionResolver.getPrice(Purchases.productID_rubins1200()), new Mars1200Runnable()));
    }

    /**
     * Static, so it is shared by every shop window; while it is true, every pay button's click
     * handler returns without running its action.
     */
    public static boolean isPurchaseProcessed = false;

    public Group addItem(TextureRegion image, String title, String description, String buy, final Runnable action) {
        Group item = new Group();
        Image back = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        // The shadow is centred at (160, 45) in row coordinates, and the product image is anchored
        // by its bottom centre 5 below the shadow's centre so that it stands on it.
        shadow.setPosition(160, 45, Align.center);
        Image name = new Image(image);
        name.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);
        Label nameL = new Label(title, DarkFonts.createLabelStyleBlack());
        nameL.setFontScale(fontSize);
        nameL.setTouchable(Touchable.disabled);
        nameL.setWrap(true);
        // Centres the title by its scaled width: an unscaled width of 400 gives 400 / 2 * 0.35 =
        // 70 left of the holder's centre, 80 below its top.
        nameL.setPosition(back.getX(Align.center) - nameL.getWidth() / 2 * fontSize, back.getY(Align.top) - 80);

        Label desc = new Label(description, DarkFonts.createLabelStyleBlack());
        desc.setFontScale(fontSize);
        desc.setTouchable(Touchable.disabled);
        desc.setAlignment(Align.right);
        desc.setWrap(true);
        desc.setHeight(150);
        desc.setWidth(250);
        // The description is anchored by its bottom-right corner 30 inside the holder's right
        // edge; its y is 200 - 150 / 2 - 100 = 25.
        desc.setPosition(back.getX(Align.right) - 30, 200 - desc.getHeight() / 2 - 100, Align.bottomRight);

        ImageWithTextActor button = new ImageWithTextActor(Assets.ins().getRegion("shop_pay_btn.png"), buy, 0.6f, Color.BLACK, 64, 10, 64, 10, 210, 180);
        Label buttonL = button.getLabel();
        buttonL.setWidth(button.getWidth());
        buttonL.setHeight(button.getHeight());
        buttonL.setWrap(true);
        buttonL.setText(buy);
        // The label is resized to the button and its centre is placed at (width / 2 + 10, height /
        // 2 - 20) inside the button, which sets where the price text sits.
        buttonL.setPosition(buttonL.getWidth() / 2 + 10, buttonL.getHeight() / 2 - 20, Align.center);
        // The button is right-aligned 20 in from w and centred vertically on the holder image.
        button.setPosition(w - button.getWidth() - 20, back.getY(Align.center) - button.getHeight() / 2);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // ignore taps while a purchase is in progress
                if (isPurchaseProcessed) return;
                // The Runnable is final so the anonymous listener can capture it; each click runs
                // it only if the purchase flag is clear.
                action.run();
            }
        });

        // Every row gets the same size: the full width passed to createMore and a fixed height of
        // 300.
        item.setPosition(50, 50);
        item.setSize(itemW, itemH);
        item.addActor(back);
        item.addActor(shadow);
        item.addActor(name);
        item.addActor(nameL);
        item.addActor(desc);
        item.addActor(button);

        return item;
    }

    //////////////////////////////// RUN ////////////////////////////////
    public class Gems60Runnable implements Runnable {

        @Override
        public void run() {
            // Each paid runnable prints a tag and passes one product ID to
            // ActionResolver.purchase; none of them adds currency itself.
            AUtils.print("gems 60");
            ActionResolver.purchase(Purchases.productID_gems60());
        }
    }

    public class Gems200Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("gems 200");
            ActionResolver.purchase(Purchases.productID_gems200());

        }
    }

    public class Gems500Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("gems 500");
            ActionResolver.purchase(Purchases.productID_gems500());

        }
    }

    public class Gems1200Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("gems 1200");
            ActionResolver.purchase(Purchases.productID_gems1200());

        }
    }

    public class Gems3500Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("gems 3500");
            ActionResolver.purchase(Purchases.productID_gems3500());

        }
    }

    public class NoAdsRunnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("no ads");
            ActionResolver.purchase(Purchases.productID_no_ads());

        }
    }

    public class Mars300Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("mars 300");
            // Buys the same product that the RUBINS 300,000 row prices through getPrice.
            ActionResolver.purchase(Purchases.productID_rubins300());

        }
    }

    public class Mars1200Runnable implements Runnable {

        @Override
        public void run() {
            AUtils.print("mars 1200");
            ActionResolver.purchase(Purchases.productID_rubins1200());
        }
    }

    public class FreeRunnable implements Runnable {
        @Override
        public void run() {
            // Nothing here calls the purchase flow; this offer gives its reward only through a
            // rewarded video.
            AUtils.print("free");
            // the free-gem dialog of the screen this shop is shown on
            AdsDialog adsDialog = EvolutionGame.isMarsScreen(EvolutionGame.currentScreenId) ? MarsLevelUI.adsDialog
                    : EvolutionGame.isTitanScreen(EvolutionGame.currentScreenId) ? TitanLevelUI.adsDialog : LevelUI.adsDialog;
            // The dialog receives this Runnable, and whether or when the video request is made
            // depends on the dialog.
            adsDialog.showWithGem(new Runnable() {
                @Override
                public void run() {
                    DarkVideoRewardRequest request = new DarkVideoRewardRequest() {

                        @Override
                        protected void onReward() {
                            // Each reward adds exactly one gem and logs an event that names the
                            // shop as the source.
                            GameInfo.addGems(1);
                            ActionResolver.logEvent("ADVIDEO_GEM_PAYSHOP");
                        }

                        @Override
                        public boolean canShowVideoAsSoonAsLoaded() {
                            // Returning true lets the video show as soon as it has loaded.
                            return true;
                        }
                    };

                    // The request object carries its own onReward, so the gem is added only when
                    // that callback fires, not when the request is sent.
                    ActionResolver.showVideoReward(request);
                }
            });
        }
    }
}
