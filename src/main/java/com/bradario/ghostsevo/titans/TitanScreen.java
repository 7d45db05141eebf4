/*
 * Runs the titan level as a libGDX screen. The constructor first restores the Earth save into the
 * shared static systems, then builds a stage with a one-room RoomsHolder and TitanLevelUI, and
 * creates a TitanMouse view for each opened titan. Views are kept by titan type, so buying and
 * upgrading can find them later. Each frame the stage is acted, drawn and z-sorted, and sunTimer
 * refreshes the sun label and the alarm. Pausing or travelling to Earth or Mars saves the titan
 * state and then all game info.
 */
package com.bradario.ghostsevo.titans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.EvolutionGame;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.other.DarkTimer;
import com.bradario.ghostsevo.saver.GameWorldStructure;
import com.bradario.ghostsevo.systems.MouseSystem;

public class TitanScreen extends ScreenAdapter {
    /**
     * Set in the constructor, so it refers to the most recently built screen.
     */
    public static TitanScreen ins;
    ObjectMap<Integer, TitanMouse> titanViews = new ObjectMap<>();
    /**
     * Runs only from render; on each finish of the 0.5-second timer it reads the sun count and
     * whether any titan is affordable from TitanSystem.
     */
    DarkTimer sunTimer = new DarkTimer(0.5f, new DarkTimer.TimerListener() {
        @Override
        public void onFinish() {
            TitanSystem ts = TitanSystem.ins();
            ui.setSunLbl(ts.getSuns());
            ui.setAlarmVisible(ts.canBuyAnyTitan());
        }

        @Override
        public void onUpdate(float delta) {

        }
    });
    private EvolutionGame game;
    private Stage stage;
    RoomsHolder roomsHolder;
    TitanLevelUI ui;

    public TitanScreen(EvolutionGame game) {
        // Load the Earth game model save before the Titans
        loadEarthModelSave();
        ins = this;
        this.game = game;
        stage = new Stage(new ExtendViewport(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX));

        Gdx.input.setInputProcessor(stage);

        // Captured once from the extend viewport; generateMouse uses these sizes to place new
        // views.
        AUtils.SCREEN_W = stage.getViewport().getWorldWidth();
        AUtils.SCREEN_H = stage.getViewport().getWorldHeight();

        roomsHolder = RoomsHolder.create(1, "titan_back%d.png", true, EvolutionGame.currentScreenId, new RoomsHolder.RoomsHolderListener() {
            @Override
            public void onMoveToRoom(int index) {
            }
        });

        ui = new TitanLevelUI();

        stage.addActor(roomsHolder);
        stage.addActor(ui);

        roomsHolder.setColor(Color.GOLD);
        TitanSystem.ins();
        loadMouses();
    }

    public void loadMouses() {
        Array<TitanMouseItemAdapter> items = TitanSystem.ins().getItems();

        // Expects getItems to hold at least TITAN_COUNT adapters; only opened titans get a view.
        for (int i = 0; i < TitanSystem.TITAN_COUNT; i++) {
            TitanMouseItemAdapter titanAdapter = items.get(i);
            if (titanAdapter.isOpened()) {
                generateMouse(titanAdapter.getType(), titanAdapter.getLevel());
            }
        }
    }

    public void generateMouse(int type, int level) {
        TitanMouse titanView = TitanMouse.create(type, level);
        // Places the view at a random point between 0 and the world width and height, truncated to
        // int, e.g. a width of 480.7 gives a range ending at 480.
        titanView.setPosition(AUtils.randInt(0, (int) AUtils.SCREEN_W), AUtils.randInt(0, (int) AUtils.SCREEN_H));
        addToRoom(titanView);
        // Keyed by type, so generating the same type again replaces the map entry.
        titanViews.put(type, titanView);
    }

    public boolean hasMouseType(int type) {
        return titanViews.containsKey(type);
    }

    public void addToRoom(Actor a) {
        roomsHolder.addActorToFirstRoom(a);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
        // Sorting happens after drawing, so the new order shows on the next frame.
        roomsHolder.sortCurrentRoomActorsZIndex();

        sunTimer.update(delta);
    }

    @Override
    public void pause() {
        save();
    }

    @Override
    public void dispose() {
        AUtils.print(">>> Titan DISPOSE");
        stage.dispose();
    }

    private void save() {
        TitanSystem ts = TitanSystem.ins();
        ts.save();
        GameInfo.saveAll();
    }

    public void updateTitanLevel(int type, int level) {
        // The type must already have a view created by generateMouse.
        TitanMouse mouse = titanViews.get(type);
        mouse.setLevel(level);
    }

    public boolean buy(final int type) {
        TitanSystem ts = TitanSystem.ins();
        boolean result = false;

        // Only a purchase accepted by TitanSystem does anything: the first buy of a type creates a
        // level 1 view, later buys reuse the existing one, and both show the opened window.
        if (ts.buy(type)) {
            if (!hasMouseType(type)) {
                generateMouse(type, 1);
            }
            onTitanLevelUpgrade(type);
            result = true;
        }

        return result;
    }

    public void onTitanLevelUpgrade(final int type) {
        final TitanMouse mouse = titanViews.get(type);
        TitanSystem ts = TitanSystem.ins();
        TitanMouseItemAdapter adapter = ts.getItem(type);

        ui.showOpenedMouseWindow(adapter.getName(), mouse, new Runnable() {
            @Override
            public void run() {
                // Runs when the window finishes, putting the mouse back in the room and restarting
                // its actions and listener.
                addToRoom(mouse);
                mouse.reInitActionsAndListener();
            }
        });
    }

    private void loadEarthModelSave() {
        GameInfo.loadAll();
        AUtils.recreateInfos();

        Json json = new Json();
        String worldString = GameInfo.getGameWorldStructure();

        // An empty string means no Earth world was saved, so the state left by recreateInfos
        // stands.
        if (!worldString.equals("")) {
            GameWorldStructure worldStructure = json.fromJson(GameWorldStructure.class, worldString);
            MouseSystem.setMouseSystem(worldStructure.getMouseSystem());
            AchievsSystem.setAchievsSystem(worldStructure.getAchievsSystem());
            // The saved counts list must have at least as many entries as MOUSE_COUNT.
            for (int i = 0; i < AUtils.MOUSE_COUNT.size; i++) {
                AUtils.setMouseCount(i, worldStructure.getMousesCounts().get(i));
            }
        }
    }

    public void goToEarth() {
        // Saves before switching screens, so the next screen loads current titan and game data.
        save();
        game.setEarthScreenWithTravel();
    }

    public void goToMars() {
        save();
        game.setMarsScreenWithTravel();
    }
}
