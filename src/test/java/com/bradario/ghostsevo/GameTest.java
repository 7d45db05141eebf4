package com.bradario.ghostsevo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.titans.TitanSystem;

import org.mockito.Mockito;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game on libGDX's headless backend. There is no GPU here: a GL20 mock answers "compiled" and "linked"
 * to the shader status queries, so Stage, Texture, FreeType fonts and draw() run. The test thread drives the frames.
 */
public abstract class GameTest {
    /**
     * Static, so it outlives each test; startGame() clears it.
     */
    protected static final List<String> events = new ArrayList<>();
    protected static EvolutionGame game;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from ever rendering; only frames() calls
        // game.render().
        config.updatesPerSecond = -1;
        // A directory of its own; freshGame() empties the game's preference files in it.
        config.preferencesDirectory = ".ghostsevo-test-prefs/";
        // An empty listener: the test builds and renders the EvolutionGame itself.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            // Shader and program status queries get 1 written at index 0, so compile and link read
            // as successful.
            if (name.startsWith("glGet") && name.endsWith("iv") && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS
                    || (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                // Non-zero handles; the mock's default 0 would read as a failed create.
                return 1;
            }
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        });
        // A mock, so every openURI call is recorded for openedUris().
        Gdx.net = Mockito.mock(Net.class);
        // a portrait window, so that viewports, scissors and clipping get a size
        Gdx.graphics = Mockito.spy(Gdx.graphics);
        Mockito.doReturn(540).when(Gdx.graphics).getWidth();
        Mockito.doReturn(960).when(Gdx.graphics).getHeight();
        Mockito.doReturn(540).when(Gdx.graphics).getBackBufferWidth();
        Mockito.doReturn(960).when(Gdx.graphics).getBackBufferHeight();
    }

    /** The platform as the desktop start gives it: videos always there, the store unpaid. */
    protected static final ActionResolver.Listener listener = new ActionResolver.Listener() {
        public void logEvent(String name) { events.add(name); }
        public boolean hasVideo() { return true; }
        public void restorePurchases() { }
        public void purchase(String productId) { events.add("purchase " + productId); }
        public String getPrice(String productId) { return "-"; }
        public void hideBanner() { }
        public void showFull() { events.add("full"); }
        // Every request gets its reward at once, and the reward before the close.
        public void showVideoReward(DarkVideoRewardRequest request) {
            request.callOnReward();
            request.callOnVideoClosed();
        }
        public void loadVideoReward(DarkVideoRewardRequest request) { request.callOnVideoLoaded(true); }
        public void setConsent(boolean isGranted) { events.add("consent " + isGranted); }
    };

    /** The addresses the game opened (Gdx.net.openURI), newest last. */
    protected static List<String> openedUris() {
        org.mockito.ArgumentCaptor<String> uri = org.mockito.ArgumentCaptor.forClass(String.class);
        // atLeast(0) lets verify pass with no calls and give an empty list. The mock is never
        // reset, so the list spans every test run so far.
        Mockito.verify(Gdx.net, Mockito.atLeast(0)).openURI(uri.capture());
        return uri.getAllValues();
    }

    /** Starts the game as the launchers do and runs it until the loading screen hands over. */
    protected static EvolutionGame startGame() {
        events.clear();
        game = new EvolutionGame(listener);
        game.create();
        renderUntil(EarthScreen.class);
        return game;
    }

    /** Renders frames of 0.1 s until the game shows a screen of this class (assets load on other threads). */
    protected static <T extends Screen> T renderUntil(Class<T> screenClass) {
        // At most 500 frames: 50 s of game time and about 5 s of sleep. On timeout cast throws
        // ClassCastException, or gives null when no screen is set.
        for (int i = 0; i < 500 && !screenClass.isInstance(game.getScreen()); i++) {
            frames(1, 0.1f);
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        return screenClass.cast(game.getScreen());
    }

    /** Runs n frames of delta seconds each, with what the game posted to its thread. */
    protected static void frames(int n, float delta) {
        for (int i = 0; i < n; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            // Stubbed each frame; tap() passes 0 to lay out without time going by.
            Mockito.doReturn(delta).when(Gdx.graphics).getDeltaTime();
            game.render();
        }
    }

    /** Starts a new player's game: no saved preferences, every system new. */
    protected static EvolutionGame freshGame() {
        for (String name : new String[]{"PREF_NAME", "PREF_RATE", "PREF_MARS", "PREF_TITAN"}) {
            Gdx.app.getPreferences(name).clear();
            Gdx.app.getPreferences(name).flush();
        }
        // Loaded after the clear, so GameInfo starts from first-run values.
        GameInfo.loadAll();
        AUtils.recreateInfos();
        MouseSystem.getIns().clear();
        ShopSystem.getIns().clear();
        AchievsSystem.setAchievsSystem(null);
        MarsSystem.clear();
        TitanSystem.clear();
        return startGame();
    }

    /** A player who has played before: the first run saved, a new Earth screen without tutorial or consent. */
    protected static EarthScreen returningPlayer() {
        freshGame();
        EarthScreen.getIns().save();
        game.setEarthScreen();
        frames(1, 0.1f);
        return EarthScreen.getIns();
    }

    /** As after a restart: the system's next instance is loaded from its saved preferences. */
    protected static void forgetLoaded(Class<?> system) {
        try {
            java.lang.reflect.Field ins = system.getDeclaredField("ins");
            ins.setAccessible(true);
            // Needs a static field named ins; without one the test fails with AssertionError.
            ins.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up on the middle of the actor, through the stage's input: its topmost touchable actor there gets it. */
    protected static void tap(Actor actor) {
        // Every ScrollPane above the actor is scrolled to it without animation, then laid out in a
        // frame of 0 s.
        for (Actor a = actor.getParent(); a != null; a = a.getParent()) {
            if (a instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) a;
                Vector2 at = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight(), false, true);
                pane.updateVisualScroll();
                frames(1, 0);
            }
        }
        Vector2 p = screen(actor);
        // Pointer and button 0; the stage gets window pixels, cut to int.
        actor.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
        actor.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** Waits (frames of 0.25 s) until the actor is the one a finger would touch on screen, then taps it. */
    protected static boolean tapWhenReachable(Actor actor, float maxSeconds) {
        // Checks every 0.25 s of game time: maxSeconds 2 gives 8 checks, 0 or less gives false at
        // once.
        for (float t = 0; t < maxSeconds; t += 0.25f) {
            Vector2 p = screen(actor);
            Stage stage = actor.getStage();
            Vector2 at = stage.screenToStageCoordinates(new Vector2((int) p.x, (int) p.y));
            Actor hit = stage.hit(at.x, at.y, true);
            // The hit must be the actor or inside it, and the point inside the 540 × 960 window.
            if (hit != null && hit.isDescendantOf(actor) && p.x > 0 && p.x < 540 && p.y > 0 && p.y < 960) {
                tap(actor);
                return true;
            }
            frames(1, 0.25f);
        }
        return false;
    }

    /** A finger that takes the actor and lets it go on the middle of the target. */
    protected static void drag(Actor actor, Actor target) {
        actor.toFront(); // things wander: the finger lands on this one, not on one that walked over it
        Vector2 from = screen(actor);
        Vector2 to = screen(target);
        Stage stage = actor.getStage();
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        // One drag event straight to the target, with no points between.
        stage.touchDragged((int) to.x, (int) to.y, 0);
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
    }

    /** The middle of the actor in window pixels, as the stage's input gets it (a group of no size: its first child's). */
    private static Vector2 screen(Actor actor) {
        // Only the width is looked at: a group of width 0 stands for its first child, level after
        // level.
        while (actor instanceof Group && actor.getWidth() == 0 && ((Group) actor).hasChildren()) {
            actor = ((Group) actor).getChildren().first();
        }
        Vector2 center = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Window pixels have y going down, as Stage.touchDown expects.
        return actor.getStage().stageToScreenCoordinates(center);
    }

    /** The first actor under root (depth first) that shows this art, e.g. "game_box_btn.png". */
    protected static Image findImage(Group root, String regionName) {
        TextureRegion region = Assets.ins().getRegion(regionName);
        for (Image image : findAll(root, Image.class)) {
            if (image.getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) image.getDrawable()).getRegion() == region) {
                return image;
            }
        }
        return null;
    }

    /** The label under root that shows this text. */
    protected static Label label(Group root, String text) {
        for (Label label : findAll(root, Label.class)) {
            // Exact match; button() ignores case.
            if (label.getText().toString().equals(text)) return label;
        }
        return null;
    }

    /** The button under root whose label shows this text. */
    protected static ImageWithTextActor button(Group root, String text) {
        for (ImageWithTextActor button : findAll(root, ImageWithTextActor.class)) {
            if (button.getLabel().getText().toString().equalsIgnoreCase(text)) return button;
        }
        return null;
    }

    /**
     * Depth first, each parent before its children; root itself is never included.
     */
    protected static <T extends Actor> Array<T> findAll(Group root, Class<T> type) {
        Array<T> result = new Array<>();
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child)) result.add(type.cast(child));
            if (child instanceof Group) result.addAll(findAll((Group) child, type));
        }
        return result;
    }

}
