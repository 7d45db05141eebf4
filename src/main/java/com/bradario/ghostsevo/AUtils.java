/*
 * Static helpers shared across the game. The first part is a per-mouse-type table of counts,
 * productivity values and three-component values; recreateInfos must fill it before the count
 * getters and setters index into it. The rest covers number and time formatting, random helpers,
 * price formulas, creation of fonts and one-pixel textures, screen capture, keeping actors inside
 * a screen-sized area around their parent's centre, and small scene2d effects. A single dimming
 * overlay is static state: showDarkHolder creates it on first use, hideDarkHolder fades it out,
 * and disposeDarkHolder releases it so the next show builds a new one.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.LongArray;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.other.Pair;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.titans.TitanSystem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AUtils {
    /**
     * Only the glyphs in this string are generated by createFont, so text using any other
     * character has no glyph in those fonts.
     */
    public static final String FONT_CHARS = "абвгдежзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;:,{}\"?`'<>";

    public static final String FONT_NAME = "gothic.otf";
    /**
     * Base amounts that calcSunsFromRecreation and calcGemsFromRecreation add the Titan bonuses
     * to; they are not final, so other code can change them at runtime.
     */
    public static int SUNS_START_FROM_RECREATION = 5;
    public static int GEMS_START_FROM_RECREATION = 10;
    public static final float BOX_MAX_GENERATE_TIME = 3f;
    public static final int SHOP_SOAP_PRICE = 0;
    public static final int SHOP_CHEESE_PRICE = 10;
    public static final float SAVE_TIMER_MAX = 5 * 60;
    public static final int GEM_BOX_CHANCE = 100;
    public static final int BALLOON_PRICE = 10000;
    public static final int BALLOON_DELAY = 500;
    public static final int SPUTNIK_PRICE = 100000;
    public static final int SPUTNIK_DELAY = 500;
    public static float GAME_SCENE_HEIGHT_MAX = 1480;
    public static float GAME_SCENE_HEIGHT_MIN = 800;
    /**
     * Read by getLimitRectForObj as the size of the visible area; nothing here assigns them, so
     * they stay 0 until set elsewhere.
     */
    public static float SCREEN_H;
    public static float SCREEN_W;

    public static final int MOUSE_LIMIT_WORLD = 16;
    public static final int SHIT_BRONZE = 0, SHIT_SILVER = 1, SHIT_GOLD = 2;

    /**
     * Indexed by mouse type id and empty until recreateInfos adds 22 zeros, so get and set throw
     * for any id before that call or outside 0..21.
     */
    public static IntArray MOUSE_COUNT = new IntArray();
    public static LongArray MOUSE_PRODUCTIVITY = new LongArray();
    public static Array<Vector3> MOUSE_SHIT = new Array<>();

    public static int calcGemsFromRecreation() {
        return GEMS_START_FROM_RECREATION + TitanSystem.ins().getBonusGems();
    }

    public static int calcSunsFromRecreation() {
        return SUNS_START_FROM_RECREATION + TitanSystem.ins().getBonusSunsCount();
    }

    public static void setMouseCount(int id, int count) {
        MOUSE_COUNT.set(id, count);
    }

    public static void incMouseCount(int id, int inc) {
        // No lower or upper bound is applied, so a negative inc can take the count below zero.
        MOUSE_COUNT.set(id, MOUSE_COUNT.get(id) + inc);
    }

    public static int getMouseCount(int id) {
        return MOUSE_COUNT.get(id);
    }

    //_________________earth________________________________________________________________
    public static void resetMiceCounts() {
        // Keeps the array size and only zeroes the entries, so indices stay valid after a reset.
        for (int i = 0; i < MOUSE_COUNT.size; i++) {
            setMouseCount(i, 0);
        }
    }

    public static void recreateInfos() {
        // Clearing first makes repeated calls rebuild the 22 entries instead of appending more,
        // which keeps this list aligned with the 22 productivity and count entries built below.
        MOUSE_SHIT.clear();
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 100));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(1000, 10000, 100000));
        MOUSE_SHIT.add(new Vector3(1000, 10000, 100000));
        MOUSE_SHIT.add(new Vector3(1000, 100000, 100000));


        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));


        MOUSE_PRODUCTIVITY.clear();
        // Productivity doubles with each type, so index i holds 2^i: index 0 gives 1, index 3
        // gives 8 and index 21 gives 2097152. Doubles represent these powers of two exactly, so
        // the cast to long loses nothing.
        double start = 1;
        for (int i = 0; i < 22; i++) {
            MOUSE_PRODUCTIVITY.add((long) start);
            start *= 2.0;
        }
        MOUSE_COUNT.clear();
        for (int i = 0; i < 22; i++) {
            MOUSE_COUNT.add(0);
        }
    }
    //_________________earth________________________________________________________________


    public static BitmapFont createFont(int size, Color color, int borderWidth) {
        // A generator is created and disposed on every call, so each font is built from the file
        // again; the returned BitmapFont belongs to the caller, who must dispose it.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_NAME));
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = size;
        param.color = color;
        param.borderWidth = borderWidth;
        param.characters = FONT_CHARS;
        BitmapFont font = generator.generateFont(param);
        generator.dispose();
        return font;
    }

    public static int randInt(int min, int max) {
        // Both bounds are inclusive. For randInt(3, 5), max becomes 2, nextInt(3) gives 0..2, and
        // adding 3 gives 3..5. If max is below min, the bound passed to nextInt is zero or
        // negative and nextInt throws IllegalArgumentException.
        max -= min;
        return (new Random()).nextInt(++max) + min;
    }


    /**
     * Below 1000 the plain digits are returned. From 1000 the last three digits are zero-padded
     * after a comma: 12005 gives thousands 12 and hundreds 5, so two zeros are added and the
     * result is "12,005". From a million on, the thousands text is replaced by one truncated
     * decimal digit and a suffix: 2345678 gives "2,3Mi" and 7800000000 gives "7,8Bi".
     */
    public static String convertCoins(long coins){

        String coins_string = String.valueOf(coins);
        long thousands = coins/ 1_000;
        long hundreds = coins % 1_000;

        long millions = coins/1_000_000;
        long billions = coins/1_000_000_000;
        long trillions = coins/1_000_000_000_000L;

        if (thousands > 0) {
            coins_string = thousands + ",";
            if (hundreds / 100 == 0) {
                coins_string += "0";
            }
            if (hundreds / 10 == 0) {
                coins_string += "0";
            }
            coins_string += hundreds;
        }

        if(trillions>0){
            coins_string = trillions+","+(billions%1_000)/100+"Tri";
        }else if(billions>0){
            coins_string = billions+","+(millions%1_000)/100+"Bi";
        }else if(millions>0){
            coins_string = millions+","+(thousands%1_000)/100+"Mi";
        }
        return coins_string;
    }

    public static long calcTractorCoinsSinceTime(long timeSinceLastVisit) {
        // The input is in milliseconds. The cap is the shop's TRACTOR value in hours: a value of 2
        // allows at most 7200 seconds of earnings, whatever the real absence.
        long secs = timeSinceLastVisit / 1000;
        long maxSecs = (long) (ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR) * 3600f);
        if (secs > maxSecs) secs = maxSecs;
        return secs * GameInfo.getCoinsPerSec();
    }

    public static boolean isDivinity(int number) {
        return getWorldNumFromMouseType(number) == 3;
    }

    public static String getNextDivinityClassName() {
        // Each call opens the first divinity not yet opened, records and logs that, and returns
        // its class name. Calling it therefore changes game state, and once all four are open it
        // returns an empty string.
        String resName = "";
        if (!GameInfo.isDivinity1Opened()) {
            resName = "Mouse18";
            print(resName);
            GameInfo.setDivinity1Open();
            ActionResolver.logEvent("Divinity 1 is opened");
        } else if (!GameInfo.isDivinity2Opened()) {
            resName = "Mouse19";
            print(resName);
            GameInfo.setDivinity2Open();
            ActionResolver.logEvent("Divinity 2 is opened");
        } else if (!GameInfo.isDivinity3Opened()) {
            resName = "Mouse20";
            print(resName);
            GameInfo.setDivinity3Open();
            ActionResolver.logEvent("Divinity 3 is opened");
        } else if (!GameInfo.isDivinity4Opened()) {
            resName = "Mouse21";
            print(resName);
            GameInfo.setDivinity4Open();
            ActionResolver.logEvent("Divinity 4 is opened");
        }
        return resName;
    }

    public static void print(String out) {
        Gdx.app.log("", out);
    }

    public static String float2Str(float v) {
        // String.format uses the default locale, so the decimal separator can be a comma, for
        // example "2,5" instead of "2.5".
        return String.format("%.1f", v);
    }

    public static String double2Str(double v) {
        return String.format("%.1f", v);
    }

    public static boolean isLastMouseInWorld1(EarthMouse m) {
        // Types 5, 11 and 17 are the upper ends of the ranges that getWorldNumFromMouseType maps
        // to worlds 0, 1 and 2.
        return m.getType() == 5;
    }

    public static boolean isLastMouseInWorld2(EarthMouse m) {
        return m.getType() == 11;
    }

    public static boolean isLastMouseInWorld3(EarthMouse m) {
        return m.getType() == 17;
    }

    public static boolean isFirstUniverse() {
        return GameInfo.getUniverseNumber() == 1;
    }

    public static float randFloat(int a, int b) {
        // Works in tenths and includes both ends: randFloat(1, 3) draws randInt(10, 30), so a draw
        // of 17 returns 1.7.
        return ((float) randInt(a * 10, b * 10)) / 10;
    }

    public static String timeToStringHMS(long seconds) {

        // Hours are removed before minutes are taken. For 3725 seconds this gives hours 1, then
        // 125 seconds left, minutes 2 and seconds 5, so the result is "1:2:5" without zero
        // padding.
        long hours = TimeUnit.HOURS.convert(seconds, TimeUnit.SECONDS);
        seconds -= TimeUnit.HOURS.convert(seconds, TimeUnit.SECONDS) * 3600;
        long minutes = TimeUnit.MINUTES.convert(seconds, TimeUnit.SECONDS);
        seconds -= TimeUnit.MINUTES.convert(seconds, TimeUnit.SECONDS) * 60;
        return hours + ":" + minutes + ":" + seconds;
    }

    public static Image createPixel(Color color, float w, float h) {
        // The pixmap is only needed to upload the one pixel and is disposed right away. The
        // texture is not disposed here and lives on inside the returned Image, so the caller owns
        // it.
        Pixmap map = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        map.setColor(color);
        map.drawPixel(0, 0);
        Texture texture = new Texture(map);
        map.dispose();
        Image im = new Image(texture);
        im.setSize(w, h);
        return im;
    }

    public static Texture createPixelTexture(Color color) {
        Pixmap map = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        map.setColor(color);
        map.drawPixel(0, 0);
        Texture texture = new Texture(map);
        map.dispose();
        return texture;
    }


    public static long calcCoinsPlusPercent(long coins, int percent) {
        // The division is done in float: 250 coins at 10 percent gives 2.5 × 10 = 25, so the
        // result is 275.
        return coins + (long) (coins / 100f * percent);
    }

    public static long getNextMousePrice(long curPrice) {
        // The cast truncates toward zero: a price of 1000 gives 1160, and a price of 5 gives 5,
        // because 5.8 is cut off.
        return (long) (curPrice * 1.16);
    }

    public static long getPriceForNextMouse(long curPrice) {
        // Uses the same truncation as getNextMousePrice but a factor of 2.65: a price of 1000
        // gives 2650.
        return (long) (curPrice * 2.65);
    }

    public static int getWorldNumFromMouseType(int type) {
        // Types 0..5 map to world 0, 6..11 to world 1, 12..17 to world 2, and 18 or more to world
        // 3. Negative types also fall through to 0.
        return type >= 6 && type <= 11 ? 1 : (type >= 12 && type <= 17 ? 2 : (type >= 18 ? 3 : 0));
    }

    public static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
        // A pack alignment of 1 keeps rows tightly packed, so each row is exactly w × 4 bytes,
        // which the row copy below relies on.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        int numBytes = w * h * 4;
        byte[] lines = new byte[numBytes];

        // flip the pixmap upside down
        if (yDown) {
            // glReadPixels fills rows starting from the bottom of the screen, so for yDown the
            // rows are copied in reverse into lines to get top-down order.
            int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++) {
                ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }

        return pixmap;
    }


    public static float getAspectRatio() {
        return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
    }

    public static Pair<Vector2, Vector2> getLimitRectForObj(Actor actor) {
        Actor parent = actor.getParent();
        // Without a parent, both ranges are (0, 0), so callers place or clamp the actor at the
        // origin.
        if (parent == null) return Pair.of(new Vector2(0, 0), new Vector2(0, 0));
        // The area is a SCREEN_W × SCREEN_H rectangle centred on the parent's centre, inset by 150
        // on each side horizontally and 300 vertically. Half the actor's size is subtracted so the
        // range applies to its lower-left corner. For a parent of 2000 wide, SCREEN_W of 1080 and
        // an actor 100 wide, first is (560, 1340); first holds the x range and second the y range.
        float x = parent.getWidth() / 2, y = parent.getHeight() / 2;
        float sw = SCREEN_W, sh = SCREEN_H;
        float a1 = x - sw / 2, a2 = x + sw / 2, b1 = y - sh / 2, b2 = y + sh / 2;
        float w = actor.getWidth() / 2, h = actor.getHeight() / 2;
        return Pair.of(new Vector2(a1 + 150 - w, a2 - 150 - w), new Vector2(b1 + 300 - h, b2 - 300 - h));
    }

    public static Vector2 getRandomPosFromLimitRect(Actor actor) {
        Pair<Vector2, Vector2> rectPoss = getLimitRectForObj(actor);
        // The bounds are truncated to int, and randInt needs min ≤ max, so SCREEN_W must be at
        // least 300 and SCREEN_H at least 600.
        return new Vector2(
                randInt((int) rectPoss.first.x, (int) rectPoss.first.y),
                randInt((int) rectPoss.second.x, (int) rectPoss.second.y));
    }

    public static Vector2 getClampPosFromLimitRect(Actor actor, float x, float y) {
        Pair<Vector2, Vector2> rectPoss = getLimitRectForObj(actor);
        // Clamps against the same int-truncated bounds as getRandomPosFromLimitRect, so both
        // methods agree on the edges.
        return new Vector2(
                MathUtils.clamp(x, (int) rectPoss.first.x, (int) rectPoss.first.y),
                MathUtils.clamp(y, (int) rectPoss.second.x, (int) rectPoss.second.y));
    }

    public static Vector2 getCenterOfParent(Actor actor) {
        Actor parent = actor.getParent();
        // An actor without a parent is centred on the EarthScreen's size instead.
        if (parent == null)
            return new Vector2(EarthScreen.getIns().getWidth() / 2f, EarthScreen.getIns().getHeight() / 2f);
        return new Vector2(parent.getWidth() / 2, parent.getHeight() / 2);
    }

    public static NinePatch createNinePatch(TextureRegion region, int left, int right, int top, int bottom, float w, float h) {
        NinePatch bp = new NinePatch(region, left, right, top, bottom);
        // Passing -1 keeps the region's own middle size. Any other value stretches the middle so
        // the whole patch spans it: w 200 with left 20 and right 30 gives a middle of 150.
        if (w != -1) bp.setMiddleWidth(w - (left + right));
        if (h != -1) bp.setMiddleHeight(h - (top + bottom));
        return bp;
    }

    public static NinePatch createNinePatchFromRegion(String name, int left, int right, int top, int bottom, float w, float h) {
        return createNinePatch(Assets.ins().getRegion(name), left, right, top, bottom, w, h);
    }

    public static void warningActions(Actor actor) {
        // Four 0.1 s steps flash the actor red twice over 0.4 s and leave it tinted white.
        actor.addAction(Actions.sequence(
                Actions.color(Color.RED, 0.1f),
                Actions.color(Color.WHITE, 0.1f),
                Actions.color(Color.RED, 0.1f),
                Actions.color(Color.WHITE, 0.1f)));
    }

    public static void warningButtonClick(Image b) {
        warningActions(b);
        Sounds.ins().playWarning();
    }

    public static void imageBuyAction(Image im) {
        // Moves up 50 and back down 50, so the image ends where it started after 0.2 s.
        im.addAction(Actions.sequence(Actions.moveBy(0, 50, 0.1f, Interpolation.circle),
                Actions.moveBy(0, -50, 0.1f, Interpolation.circle)));
    }

    public static Vector2 calcGroupSize(Actor[] arr) {
        // The int extremes act as sentinels for the first actor. An empty array leaves them
        // unchanged and gives a large negative size.
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (Actor x : arr) {
            minX = Math.min(minX, x.getX(Align.left));
            minY = Math.min(minY, x.getY(Align.bottom));

            maxX = Math.max(maxX, x.getX(Align.right));
            maxY = Math.max(maxY, x.getY(Align.top));
        }
        return new Vector2(maxX - minX, maxY - minY);
    }

    public static boolean overlaps(Actor o1, Actor o2) {
        // Uses each actor's position in its own parent's coordinates and its unscaled size, so the
        // result is only meaningful for siblings without scale or rotation.
        Rectangle r1 = new Rectangle(o1.getX(), o1.getY(), o1.getWidth(), o1.getHeight());
        Rectangle r2 = new Rectangle(o2.getX(), o2.getY(), o2.getWidth(), o2.getHeight());
        return r1.overlaps(r2);
    }

    private static Texture darkHolderTex;
    private static Image darkHolderImage;

    public static void showDarkHolder(Group scene, int zIndex) {
        // Built once and reused. scene2d's addActor takes the image out of any earlier group
        // first, so it appears in one scene at a time.
        if (darkHolderTex == null) {
            darkHolderTex = createPixelTexture(new Color(0, 0, 0, 0.8f));
            darkHolderImage = new Image(darkHolderTex);
        }
        scene.addActor(darkHolderImage);
        // The z index is set after addActor because setZIndex only has an effect once the actor
        // has a parent.
        darkHolderImage.setZIndex(zIndex);
        // Alpha starts at 0.5 and fadeIn raises it to 1 over 0.2 s. Combined with the texture's
        // 0.8 alpha, the final overlay is black at 0.8 opacity.
        darkHolderImage.setColor(1, 1, 1, 0.5f);
        darkHolderImage.addAction(Actions.fadeIn(0.2f));

        // While touchable, the overlay takes touches meant for actors beneath it.
        darkHolderImage.setTouchable(Touchable.enabled);
    }

    public static void hideDarkHolder() {
        // Needs a prior showDarkHolder call, or darkHolderImage is null. The image stays in its
        // group, only faded and no longer touchable.
        darkHolderImage.addAction(Actions.fadeOut(0.2f));
        darkHolderImage.setTouchable(Touchable.disabled);
    }

    public static void disposeDarkHolder() {
        // Dropping both references makes the next showDarkHolder build a new texture and image.
        // The old image is left in any group it was added to.
        if (darkHolderTex != null)
            darkHolderTex.dispose();
        darkHolderTex = null;
        darkHolderImage = null;
    }

    // picks a random index, accepting it with the percent chance stored at that index
    public static int genRandomTypeWithChances(int[] chances) {
        // Draws are repeated until one is accepted, so overall probabilities are proportional to
        // the chances: {50, 25} picks index 0 two times out of three. Values of 100 or more are
        // always accepted, and if every chance is 0 or less the loop does not end.
        while (true) {
            int type = randInt(0, chances.length - 1);
            int randNum = randInt(1, 100);
            if (randNum > 0 && randNum <= chances[type])
                return type;
        }
    }

    public static void openMore() {
        // Opens the external page in the platform's browser, then logs the event.
        Gdx.net.openURI("https://studio.example/");
        ActionResolver.logEvent("more");
    }

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static void generateGemWithChance(float px, float py){
        // randInt(0, 100) has 101 equally likely results, so each call spawns a gem with
        // probability 1/101.
        if (randInt(0, GEM_BOX_CHANCE) == 2) {
            EarthScreen.getIns().getLevelBuilder().generateGem(px, py, 1);
        }
    }

    private static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }

    public static int sign(float x){
        // Zero and NaN both return 0, because NaN fails both comparisons.
        if(x > 0)
            return 1;
        if(x < 0)
            return -1;
        return 0;
    }
}
