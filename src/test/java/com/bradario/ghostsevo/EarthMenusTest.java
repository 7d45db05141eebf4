/*
 * Drives the Earth screen's windows by tapping their buttons and checks the game state that each
 * purchase, video, link or setting changes. Every test starts from returningPlayer. open taps a
 * button, then runs five 0.1 s frames so the window has time to appear before its visibility is
 * asserted. Purchases, ads and opened links are observed through GameTest's events list and
 * openedUris. One test serves a cross-promotion feed from a local HTTPS server and routes the
 * game's HTTPS through a local proxy, so that the shop's promo row can be tapped.
 */
package com.bradario.ghostsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.windows.PayShopWindow;

import com.bradario.ghostsevo.crossad.CrossAdManager;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;

/** The Earth screen's shops and menus, opened from its buttons. */
public class EarthMenusTest extends GameTest {
    private EarthScreen earth;

    @Before
    public void player() {
        earth = returningPlayer();
    }

    private void open(Image button, Group window) {
        tap(button);
        frames(5, 0.1f);
        assertTrue(window.isVisible());
    }

    @Test
    public void ghostShopSellsGhostsForRisingGoldUpToTheLimit() {
        open(LevelUI.getIns().getMouseBtn(), LevelUI.mouseShopWindow);
        // The price is read before buying so the test can show that the next ghost costs more.
        long price = MouseSystem.getIns().getMouseItemWithNumber(0).getGoldPrice();
        long coins = GameInfo.getCoins();
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertEquals(coins - price, GameInfo.getCoins());
        assertTrue(MouseSystem.getIns().getMouseItemWithNumber(0).getGoldPrice() > price);
        assertEquals(1, AchievsSystem.getIns().getBuyMouseCnt());

        // With a billion coins, 15 more purchases bring the world to 16 ghosts. The 17th tap adds
        // none and shows the limit window instead.
        GameInfo.setCoins(1_000_000_000L);
        for (int i = 1; i < 16; i++) tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        assertEquals(16, earth.getMousesWithWorldNum(0).size);
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        frames(5, 0.1f);
        assertEquals(16, earth.getMousesWithWorldNum(0).size);
        assertTrue(LevelUI.limitWindow.isVisible());
    }

    @Test
    public void ghostShopGivesAFreeGhostForAVideo() {
        open(LevelUI.getIns().getMouseBtn(), LevelUI.mouseShopWindow);
        tap(findImage(LevelUI.mouseShopWindow, "shop_close_btn.png"));
        frames(5, 0.1f);
        open(LevelUI.getIns().getMouseBtn(), LevelUI.mouseShopWindow);
        long coins = GameInfo.getCoins();
        tap(button(LevelUI.mouseShopWindow, "FREE"));
        // A video reward reaches the game through Gdx.app.postRunnable (see
        // DarkVideoRewardRequest.callOnReward), so frames must pass before the free ghost appears;
        // the coins stay the same.
        frames(2, 0.1f);
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertEquals(coins, GameInfo.getCoins());
    }

    @Test
    public void ghostShopBuysWithGemsOnlyWhenThereAreEnough() {
        open(LevelUI.getIns().getMouseBtn(), LevelUI.mouseShopWindow);
        // The first gem tap adds no ghost. After gems are set to 1000, the same tap buys one and
        // spends some of them.
        tap(LevelUI.mouseShopWindow.findActor("itemGem"));
        assertEquals(0, earth.getMousesWithWorldNum(0).size);
        GameInfo.setGems(1000);
        tap(LevelUI.mouseShopWindow.findActor("itemGem"));
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertTrue(GameInfo.getGems() < 1000);
    }

    @Test
    public void upgradeShopBuysAndRaisesAnItemUpToItsMax() {
        GameInfo.setCoins(1_000_000_000_000L);
        open(LevelUI.getIns().getboxBtn(), LevelUI.shopWindow);
        // Each upgrade row's buttons share a parent with its picture, so the row's art image is
        // used to find its itemGold button.
        Image gold = findImage(LevelUI.shopWindow, "shop_box.png").getParent().findActor("itemGold");
        // The first tap switches the item on. Later taps change its value and cost coins.
        tap(gold);
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY));
        float value = ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY);
        long coins = GameInfo.getCoins();
        tap(gold);
        assertTrue(ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY) != value);
        assertTrue(GameInfo.getCoins() < coins);
        // Taps continue until the gold button hides, with at most 100 taps; at that point the item
        // must be at its maximum.
        for (int i = 0; i < 100 && gold.isVisible(); i++) tap(gold);
        assertTrue(ShopSystem.getIns().isMax(ShopSystem.BOX_DELIVERY));
        assertFalse(gold.isVisible());
    }

    @Test
    public void upgradeShopWithoutGoldBuysNothing() {
        GameInfo.setCoins(0);
        open(LevelUI.getIns().getboxBtn(), LevelUI.shopWindow);
        tap(findImage(LevelUI.shopWindow, "shop_tractor.png").getParent().findActor("itemGold"));
        assertFalse(ShopSystem.getIns().isOn(ShopSystem.TRACTOR));
    }

    @Test
    public void upgradeShopSellsTheBottleForGemsFreeGemsForAVideoAndAsksForAReview() {
        GameInfo.setGems(15);
        open(LevelUI.getIns().getboxBtn(), LevelUI.shopWindow);
        // 15 gems minus the bottle leaves 5, so the bottle costs 10 gems.
        tap(findImage(LevelUI.shopWindow, "shop_cheese.png").getParent().findActor("itemGem"));
        assertTrue(GameInfo.isCheeseOpen());
        assertEquals(5, GameInfo.getGems());

        // GET opens the ads dialog, and YES watches the video, which raises the gems from 5 to 6.
        tap(button(LevelUI.shopWindow, "GET"));
        frames(2, 0.1f);
        tap(button(LevelUI.adsDialog, "YES"));
        frames(2, 0.1f);
        assertEquals(6, GameInfo.getGems());

        open(LevelUI.getIns().getboxBtn(), LevelUI.shopWindow);
        // The review button's label contains line breaks, so it is matched exactly. After YES, the
        // last opened link must contain the package name.
        tap(button(LevelUI.shopWindow, "Write\na\nReview!"));
        frames(5, 0.1f);
        tap(button(LevelUI.dialogWindow, "YES"));
        assertTrue(openedUris().get(openedUris().size() - 1).contains(Localizaton.get("PACKAGE_NAME")));
    }

    private ImageWithTextActor payButton(String packArt) {
        // The first ImageWithTextActor under a pack's row is taken as that pack's pay button.
        return findAll(findImage(LevelUI.payShopWindow, packArt).getParent(), ImageWithTextActor.class).first();
    }

    @Test
    public void payShopAsksTheStoreForEachPack() {
        open(LevelUI.getIns().getFreeGemBtn(), LevelUI.payShopWindow);
        String[][] packs = {{"gems60.png", Purchases.productID_gems60()}, {"gems3500.png", Purchases.productID_gems3500()},
                {"shop_no_ads.png", Purchases.productID_no_ads()}, {"mars_buy1.png", Purchases.productID_rubins1200()}};
        for (String[] pack : packs) {
            // Each pack must send its own product id to the store, which shows up as a "purchase
            // <id>" event.
            tap(payButton(pack[0]));
            assertTrue(events.contains("purchase " + pack[1]));
        }
        // While isPurchaseProcessed is set, a tap sends nothing to the store. The flag is static,
        // so it is reset afterwards to keep it from reaching later tests.
        PayShopWindow.isPurchaseProcessed = true;
        events.clear();
        tap(payButton("gems60.png"));
        assertTrue(events.isEmpty());
        PayShopWindow.isPurchaseProcessed = false;
    }

    @Test
    public void noteMenuOpensPediaStatsAchievementsOptionsAndLinks() {
        // A ghost purchase is recorded before the menus open. The pedia then describes ghost 0,
        // and the achievements window must show the "1/123" label.
        AchievsSystem.getIns().incBuyMouse();
        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "PEDIA"));
        frames(5, 0.1f);
        assertTrue(LevelUI.notePediaWindow.isVisible());
        assertNotNull(label(LevelUI.notePediaWindow, MouseSystem.getIns().getMouseItemWithNumber(0).getDescription()));
        // Tapping the pedia image rotated by -90 degrees moves to an entry that is not opened yet,
        // which is drawn as a question mark with "???".
        tap(findAll(LevelUI.notePediaWindow, Image.class).select(i -> i.getRotation() == -90).iterator().next());
        frames(5, 0.1f);
        assertNotNull(findImage(LevelUI.notePediaWindow, "question.png"));
        assertNotNull(label(LevelUI.notePediaWindow, "???"));

        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "STATS"));
        frames(5, 0.1f);
        assertTrue(LevelUI.statWindow.isVisible());

        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "ACHIEVS"));
        frames(5, 0.1f);
        assertTrue(LevelUI.achievsWindow.isVisible());
        assertNotNull(label(LevelUI.achievsWindow, "1/123"));

        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "LIKE US"));
        frames(5, 0.1f);
        tap(button(LevelUI.dialogWindow, "YES"));
        assertTrue(openedUris().get(openedUris().size() - 1).contains(Localizaton.get("PACKAGE_NAME")));

        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "MORE"));
        frames(5, 0.1f);
        // MORE is checked only for opening one more link, whatever that link is.
        int opened = openedUris().size();
        tap(button(LevelUI.dialogWindow, "YES"));
        assertEquals(opened + 1, openedUris().size());

        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        tap(label(LevelUI.noteWindow, "OPTIONS"));
        frames(5, 0.1f);
        assertTrue(LevelUI.optionsWindow.isVisible());
        // Tapping the audio-effects label once turns game sound off.
        tap(label(LevelUI.optionsWindow, "Audio effects."));
        assertFalse(GameInfo.isSound());
    }

    @Test
    public void everyFifthNewGhostWindowAsksForARating() {
        for (int i = 1; i <= 5; i++) {
            // Each round makes one more ghost type, which shows the new-ghost window. Only the
            // fifth round must also show the rate window.
            earth.getLevelBuilder().generateMouse(earth.getLevelBuilder().generateMouse(i - 1, 300, 300));
            frames(25, 0.1f); // the window takes a tap after 2 s
            assertTrue(LevelUI.openedMouseWindow.isVisible());
            tap(LevelUI.openedMouseWindow);
            frames(2, 0.1f);
            assertEquals(i == 5, LevelUI.rateWindow.isVisible());
        }
        tap(button(LevelUI.rateWindow, "RATE"));
        assertTrue(openedUris().get(openedUris().size() - 1).contains(Localizaton.get("PACKAGE_NAME")));
    }

    /** Copies what one socket reads to the other, on a thread of its own. */
    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try {
                // transferTo returns when the source stream ends. An IOException from a closed
                // socket simply ends the thread.
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException closed) {
            }
        }).start();
    }

    @Test
    public void ghostShopPromotesTheAppsOfTheCrossPromoFeed() throws Exception {
        // The server answers any path ending in .png with the launcher icon, and every other path
        // with the feed JSON.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
        String feed = "{packages:[{packagename:com.bradario.ghostsevo.android,needtype:game,keys:[]}],"
                + "images:[{key:other,type:game,appname:\"Other Game\",appurl:\"http://store.example/other\","
                + "iconurl:\"https://ads.example/icon.png\",priority:1,show_time:5,is_new:true}]}";
        // the feed's host over TLS with a certificate made for it here, reached through a local CONNECT proxy
        Path keys = Files.createTempDirectory("feed").resolve("ads.p12");
        // keytool from the running JDK makes a PKCS12 key pair named for the feed's host. waitFor
        // makes sure the keystore file exists before it is loaded below.
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keyalg", "RSA", "-alias", "ads", "-dname", "CN=ads.example", "-ext", "SAN=dns:ads.example",
                "-validity", "2", "-keystore", keys.toString(), "-storepass", "secret", "-storetype", "PKCS12")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream keyFile = Files.newInputStream(keys)) {
            store.load(keyFile, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so the client accepts the certificate that was
        // just made.
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().endsWith(".png") ? icon : feed.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The proxy reads each CONNECT request up to the end of its headers, then replies that the
        // connection is established and pipes bytes both ways to the local HTTPS server, whichever
        // host was asked for.
        ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    InputStream in = client.getInputStream();
                    // The counter adds one for each CR or LF byte and resets on any other byte, so
                    // it reaches 4 at the blank line that ends the headers.
                    for (int ends = 0, c; ends < 4 && (c = in.read()) >= 0; ) ends = c == '\r' || c == '\n' ? ends + 1 : 0;
                    Socket host = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                    pipe(client, host);
                    pipe(host, client);
                }
            } catch (IOException closed) {
            }
        }).start();
        // The default socket factory is saved so it can be restored in finally. Replacing it lets
        // HttpsURLConnection trust the certificate made above.
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // The standard https.proxyHost and https.proxyPort properties make HttpsURLConnection
        // tunnel through the local proxy.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            // Rebuilding the Earth screen starts the feed download. The loop then waits up to 100
            // × 50 ms = 5 s for cross objects to arrive.
            game.setEarthScreen();
            for (int i = 0; i < 100 && (CrossAdManager.getCrossObjects() == null || CrossAdManager.getCrossObjects().size == 0); i++) {
                Thread.sleep(50);
            }
            open(LevelUI.getIns().getMouseBtn(), LevelUI.mouseShopWindow);
            Group promo = label(LevelUI.mouseShopWindow, "Other Game").getParent();
            // The promo row is found through its app-name label, and GET must open the app link
            // given in the feed.
            tap(button(promo, "GET"));
            assertEquals("http://store.example/other", openedUris().get(openedUris().size() - 1));
        } finally {
            // These are JVM-wide settings, so they are undone even when an assertion fails;
            // otherwise later tests would still use the proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            proxy.close();
            server.stop(0);
        }
    }

    @Test
    public void openingAWindowShowsAnInterstitialAtMostEveryFiveMinutes() {
        // The first window opened shows no interstitial.
        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        assertFalse(events.contains("full"));
        tap(findImage(LevelUI.noteWindow, "shop_close_btn.png"));
        // 61 frames of 5 s add up to 305 s, more than five minutes. The next open shows one
        // interstitial, and reopening half a second later adds none.
        frames(61, 5f);
        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        assertEquals(1, events.stream().filter("full"::equals).count());
        tap(findImage(LevelUI.noteWindow, "shop_close_btn.png"));
        frames(5, 0.1f);
        open(LevelUI.getIns().getPediaBtn(), LevelUI.noteWindow);
        assertEquals(1, events.stream().filter("full"::equals).count());
    }
}
