package com.bradario.ghostsevo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.mockito.Mockito;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game on libGDX's headless backend. There is no GPU here: a GL20 mock answers "compiled" and "linked"
 * to the shader status queries, so Stage, Texture, FreeType fonts and draw() run. The test thread drives the frames.
 */
public abstract class GameTest {
    protected static final List<String> events = new ArrayList<>();
    protected static int rewardsShown;
    protected static EvolutionGame game;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".ghostsevo-test-prefs/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class, invocation -> {
            String name = invocation.getMethod().getName();
            if (name.startsWith("glGet") && name.endsWith("iv") && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS
                    || (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                return 1;
            }
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        });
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
        public void showVideoReward(DarkVideoRewardRequest request) {
            rewardsShown++;
            request.callOnReward();
            request.callOnVideoClosed();
        }
        public void loadVideoReward(DarkVideoRewardRequest request) { request.callOnVideoLoaded(true); }
        public void setConsent(boolean isGranted) { events.add("consent " + isGranted); }
    };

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
            Screen screen = game.getScreen();
            screen.render(delta);
        }
    }

    protected static void click(Actor actor) {
        InputEvent down = new InputEvent();
        down.setType(InputEvent.Type.touchDown);
        down.setStageX(actor.getX() + 1);
        down.setStageY(actor.getY() + 1);
        actor.fire(down);
        InputEvent up = new InputEvent();
        up.setType(InputEvent.Type.touchUp);
        up.setStageX(actor.getX() + 1);
        up.setStageY(actor.getY() + 1);
        actor.fire(up);
    }
}
