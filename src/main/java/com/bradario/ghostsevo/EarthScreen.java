/*
 * The main game screen: it builds a scene2d Stage, restores the saved worlds and systems from a
 * JSON string, places the rooms, decor, magnets, UI and UFO, and then runs everything from render.
 * Each frame acts and draws the stage, then advances timers that refresh the coin display, pay
 * per-second income, autosave, deliver boxes and poll for a reward video. save serialises the
 * worlds, MouseSystem, AchievsSystem and ShopSystem into GameInfo, and load reverses it.
 * checkTractorAndRainbow pays income earned while the game was closed. recreateUniverse wipes
 * progress except gems and divinity flags and swaps in a fresh screen. The most recently
 * constructed screen is reachable through the static instance.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.ghostsevo.crossad.CrossAdManager;
import com.bradario.ghostsevo.gameobjects.BalloonActor;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.gameobjects.FusionBarActor;
import com.bradario.ghostsevo.gameobjects.LevelBuilder;
import com.bradario.ghostsevo.gameobjects.MagnetActor;
import com.bradario.ghostsevo.gameobjects.SputnikActor;
import com.bradario.ghostsevo.mars.EarthUfoActor;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.other.DarkTimer;
import com.bradario.ghostsevo.other.DarkTimer.TimerListener;
import com.bradario.ghostsevo.other.RainbowWidget;
import com.bradario.ghostsevo.other.WorldManager;
import com.bradario.ghostsevo.saver.GameWorldStructure;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.systems.TutorialSystem;
import com.bradario.ghostsevo.titans.TitanSystem;

public class EarthScreen extends ScreenAdapter {
    public RoomsHolder roomsHolder;
    LevelUI ui;
    EvolutionGame game;
    LevelBuilder levelBuilder;
    WorldManager worldManager;
    float w, h;
    /**
     * Timer periods in seconds, matching the delta passed to render: the coin display refreshes
     * every 0.25 s and income is paid once per 1 s period.
     */
    float COIN_TIMER_MAX = 0.25f;
    float COINPERSEC_TIMER_MAX = 1f;
    Stage stage;

    DarkTimer coinTimer = new DarkTimer(COIN_TIMER_MAX, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            // The display includes the Titan bonus percent, so it matches what coinPerSecTimer
            // actually adds.
            ui.setCoinsWithPercent(GameInfo.getCoins(), TitanSystem.ins().getBonusCoinsPercent());
            ui.setGems(GameInfo.getGems());
            ui.setPersec(getIncomePerSec());
        }
    });
    DarkTimer coinPerSecTimer = new DarkTimer(COINPERSEC_TIMER_MAX, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            // Pays one second of income. getIncomePerSec may already double it, and the Titan
            // percent is applied on top, so 100/s under fusion bar becomes 200 plus the bonus.
            GameInfo.addCoins(AUtils.calcCoinsPlusPercent(getIncomePerSec(), TitanSystem.ins().getBonusCoinsPercent()));
        }
    });
    DarkTimer saveTimer = new DarkTimer(AUtils.SAVE_TIMER_MAX, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            // Periodic autosave, in addition to the saves on pause and before screen changes.
            save();
        }
    });

    /**
     * Only advanced by updateBoxTimer while the BOX_DELIVERY shop item is on; it delivers boxes
     * into world 0.
     */
    DarkTimer boxTimer = new DarkTimer(1f, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {
            float bonusTime = 0;
            if (canGenerateMouse(0)) {
                // When world 0 is full the UI is given a bonus time of 0 instead of the shop
                // value.
                bonusTime = ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY);
            }
            ui.setBoxTime(timeLeft, bonusTime);
        }

        @Override
        public void onFinish() {
            // If world 0 is at its limit nothing is generated and the period is left unchanged.
            if (canGenerateMouse(0)) {
                levelBuilder.generateBox(1f);
                // Reloading the period from the shop after each delivery makes a delivery upgrade
                // take effect on the next cycle.
                boxTimer.setMaxTimerValue(ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY));
            }
        }
    });

    /**
     * On the first call, creates two 100-wide, full-height rainbow images centred on the right
     * edge (x = w) and the left edge (x = 0). Later calls only toggle visibility. It needs stage,
     * w and h set first.
     */
    public void setRainbowVisible(boolean visible) {
        if (rainbowEffect == null) {
            rainbowEffect = new Image(Assets.ins().getRegion("rainbow_effect.png"));
            stage.addActor(rainbowEffect);
            rainbowEffect.setSize(100, h);
            rainbowEffect.setPosition(w, h / 2, Align.center);

            rainbowEffect1 = new Image(Assets.ins().getRegion("rainbow_effect.png"));
            stage.addActor(rainbowEffect1);
            rainbowEffect1.setSize(100, h);
            rainbowEffect1.setPosition(0, h / 2, Align.center);
        }
        rainbowEffect.setVisible(visible);
        rainbowEffect1.setVisible(visible);
    }

    Image rainbowEffect, rainbowEffect1;

    /**
     * Overwritten by every constructor call, so after recreateUniverse it points at the new
     * screen.
     */
    private static EarthScreen instance;

    public static EarthScreen getIns() {
        return instance;
    }

    /**
     * The order matters. GameInfo must be loaded before load reads the saved structure. The UI
     * must exist before createUfo, because calcUfoY reads LevelUI's box button.
     */
    public EarthScreen(final EvolutionGame game, boolean useTutor) {
        instance = this;
        this.game = game;
        // Minimum width and height are both GAME_SCENE_HEIGHT_MIN, and the height may stretch up
        // to GAME_SCENE_HEIGHT_MAX. w and h below are read from the resulting world size.
        stage = new Stage(new ExtendViewport(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX));
        Gdx.input.setInputProcessor(stage);

        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();

        AUtils.SCREEN_W = w;
        AUtils.SCREEN_H = h;
        levelBuilder = new LevelBuilder();
        worldManager = new WorldManager(this);

        // Must run before load, which reads the saved world structure out of GameInfo.
        GameInfo.loadAll();
        AUtils.recreateInfos();

        createRoomsHolder();
        createBallonAndSputnik();

        //load level from save
        load();
        // Runs after load because load may replace the ShopSystem whose switches decide which
        // magnets are stopped.
        createMagnets();

        tutorialSettingsCheck();

        // The timers' listeners use ui, so it must exist before the first render.
        createUI();

        // A screen made by recreateUniverse starts with the Titan bonus start coins and skips
        // offline income. A normal start pays the tractor and rainbow coins earned since the last
        // save.
        if (useTutor) {
            GameInfo.setCoins(TitanSystem.ins().getBonusStartCoins());
        } else checkTractorAndRainbow();

        stage.addActor(new FusionBarActor());

        ui.setVisibleForWorldButtons(0);

        // While the mouse-shop tutorial step is incomplete, the consent dialog and the tutorial
        // pointer at the mouse button are shown.
        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.OPEN_MOUSESHOP_BOX)) {
            ui.showConsent();
            LevelUI.getIns().getBorderDownGrp().addActor(TutorialSystem.createOpenMouseShopBox(LevelUI.getIns().getMouseBtn()));
        }
        Sounds.ins();
        if (!TutorialSystem.isActive())
            ShopSystem.getIns().checkAfterTutorialItems();

        createUfo();
        checkUfoCanStartWorking();

        // Uses the localized package name.
        new CrossAdManager(ui, Localizaton.get("PACKAGE_NAME"), true).start();
    }

    public EarthScreen(EvolutionGame game) {
        this(game, false);
    }

    public void createUI() {
        ui = new LevelUI(w, h);
        stage.addActor(ui);
    }

    EarthUfoActor ufo;

    private void createUfo() {
        ufo = new EarthUfoActor(10, calcUfoY());
        roomsHolder.addActorBefore(roomsHolder.firstRoom(), ufo);
    }

    /**
     * Returns true only when the UFO is enabled, overlaps the mouse and can take an animal. In
     * that case the mars entry in the world bar is opened and the UFO receives the mouse.
     */
    public boolean checkCollisionWithUfo(EarthMouse mouse) {
        if (!ufo.enabled()) return false;

        if (AUtils.overlaps(mouse, ufo)) {
            if (ufo.canReceiveAnimal) {
                LevelUI.worldBarWidget.checkAndOpen("world_mars");
                ufo.onReceiveAnimal(mouse);
                return true;
            }
        }

        return false;
    }

    public boolean canUfoShow() {
        // The UFO appears once world 3 has opened, or in any universe after the first.
        return GameInfo.isWorld3Opened() || !AUtils.isFirstUniverse();
    }

    public void checkUfoCanStartWorking() {
        ufo.setEnable(canUfoShow());
    }

    public float calcUfoY() {
        // Align.top of the box button minus the current room's Y converts the button's top into
        // the rooms holder's coordinates.
        return LevelUI.getIns().boxBtn.getY(2) - RoomsHolder.ins.getCurrentRoomY();
    }

    private void createRoomsHolder() {
        // Four rooms, with backgrounds named from the %d pattern.
        roomsHolder = RoomsHolder.create(4, "game_background%d.png", true, EvolutionGame.currentScreenId,
                new RoomsHolder.RoomsHolderListener() {
                    @Override
                    public void onMoveToRoom(int roomNum) {
                        // On each room change the enabled UFO slides over 0.2 s to stay level with
                        // the box button.
                        if (ufo.enabled()) {
                            ufo.addAction(Actions.moveBy(0, calcUfoY() - ufo.getY(), 0.2f));
                        }
                        levelBuilder.checkFirstSun();
                    }
                });
        stage.addActor(roomsHolder);
    }

    private void createBallonAndSputnik() {
        roomsHolder.addActorToSecondRoom(BalloonActor.create());
        roomsHolder.addActorToThirdRoom(SputnikActor.create());
    }

    public void createMagnets() {
        //addActor magnets
        for (int i = 0; i < 3; i++) {
            MagnetActor magnetActor = MagnetActor.create(i);
            roomsHolder.addActorToRoom(magnetActor, i);
            if (!ShopSystem.getIns().isOn(magnetActor.getKey())) MagnetActor.stop(magnetActor.getKey());
        }
    }

    public LevelBuilder getLevelBuilder() {
        return levelBuilder;
    }

    public float getWidth() {
        return w;
    }

    public float getHeight() {
        return h;
    }

    public Array<EarthMouse> getMouses() {
        return worldManager.getCurMouses();
    }

    public Array<EarthMouse> getMousesWithWorldNum(int worldNum) {
        return worldManager.getMousesWithWorldNum(worldNum);
    }

    public Array<Box> getBoxes(int worldNum) {
        return worldManager.getBoxesWithWorldNum(worldNum);
    }

    public WorldManager getWorldManager() {
        return worldManager;
    }

    public boolean canGenerateMouse(int worldNum) {
        // Capacity counts mice and unopened boxes together. For example, 5 mice and 2 boxes use 7
        // places against MOUSE_LIMIT_WORLD.
        return (worldManager.getMousesWithWorldNum(worldNum).size + worldManager.getBoxesWithWorldNum(worldNum).size) < AUtils.MOUSE_LIMIT_WORLD;
    }

    //get income per sec
    private long getIncomePerSec() {
        long income = GameInfo.getCoinsPerSec();
        if ((ShopSystem.getIns().isOn(ShopSystem.FUSION_BAR) && FusionBarActor.isBarMode()) ||
                RainbowWidget.ins().canDoubleCoin()) {
            income *= 2;
        }
        return income;
    }

    private void updateBoxTimer(float delta) {
        if (ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY)) {
            boxTimer.update(delta);
        }
    }

    @Override
    public void render(float delta) {
        // The stage acts and draws first, then the timers advance, so their UI changes show on the
        // next frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
        updateBoxTimer(delta);
        coinTimer.update(delta);
        coinPerSecTimer.update(delta);
        saveTimer.update(delta);

        ufo.update(delta);
        //rainbow update
        RainbowWidget.ins().update();

        checkEvolutionWorldVisible();

        // Re-sorting z-order each frame keeps overlapping actors in the current room layered
        // correctly as they move.
        roomsHolder.sortCurrentRoomActorsZIndex();
        videoCheckTimer.update(delta);
    }

    @Override
    public void pause() {
        // Saving on pause also records the last game time used for offline income.
        save();
    }

    @Override
    public void resume() {
        // Returning from the background pays the tractor and rainbow coins earned while paused.
        checkTractorAndRainbow();
    }

    @Override
    public void show() {
        Assets.ins().loadAudio();
    }


    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    public void load() {
        Json json = new Json();
        // strip HashMap class tags from the saved json before parsing
        String json_hashmap_fix = "class:java.util.HashMap,";
        String gameWorldStructure = GameInfo.getGameWorldStructure().replaceAll(json_hashmap_fix, "");
        // An empty saved structure means there is nothing to restore, and the systems keep their
        // current state.
        if (!gameWorldStructure.equals("")) {
            GameWorldStructure gws = json.fromJson(GameWorldStructure.class, gameWorldStructure);
            worldManager.setWorlds(gws.getWorlds());

            MouseSystem.setMouseSystem(gws.getMouseSystem());
            AchievsSystem.setAchievsSystem(gws.getAchievsSystem());
            ShopSystem.setShopSystem(gws.getShopSystem());
        }
    }

    public void save() {
        //set save info
        GameInfo.setLastGameTime(TimeUtils.millis());

        GameWorldStructure gws = new GameWorldStructure();
        gws.putWorlds(worldManager.getWorlds());
        gws.setMouseSystem(MouseSystem.getIns());
        gws.setAchievsSystem(AchievsSystem.getIns());
        gws.setShopSystem(ShopSystem.getIns());
        Json json = new Json();
        String jsonString = json.toJson(gws);
        GameInfo.setGameWorldStructure(jsonString);

        Gdx.app.log("", "FOR JSONL: \n" + jsonString);

        //save game
        GameInfo.saveAll();
        MarsSystem.getIns().save();
    }

    public boolean hasMousesInWorld(int worldNum) {
        // Worlds are indexed by number, so worldNum must be a valid index into getWorlds.
        return worldManager.getWorlds().get(worldNum).getMouses().size > 0;
    }

    public void checkEvolutionWorldVisible() {
        // Because of the short-circuit, setWorldNOpen is called only when that world has mice. The
        // on-open handler runs only when that call returns true.
        if (hasMousesInWorld(1) && GameInfo.setWorld2Open()) {
            onWorld2Open();
        }

        if (hasMousesInWorld(2) && GameInfo.setWorld3Open()) {
            onWorld3Open();
        }

        if (hasMousesInWorld(3) && GameInfo.setWorld4Open()) {
            onWorld4Open();
        }
    }

    private void onWorld2Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());
        LevelUI.worldBarWidget.setVisible(true);
        LevelUI.worldBarWidget.checkAndOpen("world2");

        //SHOP SYSTEM
        ShopSystem.getIns().setOpenInShop(ShopSystem.BOX_QUALITY);
        ShopSystem.getIns().setOpenInShop(ShopSystem.MAGNET);

        ActionResolver.logEvent("world 2 is opened");
    }

    private void onWorld3Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());

        LevelUI.worldBarWidget.checkAndOpen("world3");

        //SHOP SYSTEM
        ShopSystem.getIns().setOpenInShop(ShopSystem.SOAP);
        ShopSystem.getIns().setOpenInShop(ShopSystem.BIG_MAGNET);
        ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR_TIMER);

        // canUfoShow depends on world 3 being open, so the UFO is re-checked here.
        checkUfoCanStartWorking();

        ActionResolver.logEvent("world 3 is opened");
    }

    private void onWorld4Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());

        LevelUI.worldBarWidget.checkAndOpen("world_space");

        //SHOP SYSTEM
        ShopSystem.getIns().setOpenInShop(ShopSystem.HUGE_MAGNET);

        ActionResolver.logEvent("world 4 is opened");
    }

    public void recreateUniverse() {
        ActionResolver.logEvent("recreate universe");

        //ACHIEVS
        AchievsSystem.getIns().checkRecreateUniverse();

        //gameinfo
        int curGems = GameInfo.getGems();
        // Everything to keep is read before clearAll wipes GameInfo, then written back.
        boolean divinity1Opened = GameInfo.isDivinity1Opened();
        boolean divinity2Opened = GameInfo.isDivinity2Opened();
        boolean divinity3Opened = GameInfo.isDivinity3Opened();
        boolean divinity4Opened = GameInfo.isDivinity4Opened();
        // The universe number is incremented before the wipe, and the new value is restored
        // afterwards.
        int universeNumber = GameInfo.incUniverseNumber();
        GameInfo.clearAll();
        GameInfo.setGems(curGems);
        if (divinity1Opened) GameInfo.setDivinity1Open();
        if (divinity2Opened) GameInfo.setDivinity2Open();
        if (divinity3Opened) GameInfo.setDivinity3Open();
        if (divinity4Opened) GameInfo.setDivinity4Open();
        // Marking the game as opened stops the new screen's tutorialSettingsCheck from resetting
        // coins to 3000 and restarting the tutorial.
        GameInfo.setFirstGameOpen();
        GameInfo.setUniverseNumber(universeNumber);

        //mouse system
        MouseSystem.getIns().clear();

        //clear mouses and boxes
        for (World w : worldManager.getWorlds()) {
            // Emptying every world means the save below stores no mice or boxes for the new screen
            // to load.
            w.getMouses().clear();
            w.getBoxes().clear();
        }
        AUtils.resetMiceCounts();

        //add suns and gems
        TitanSystem.ins().addSuns(AUtils.calcSunsFromRecreation());
        GameInfo.addGems(AUtils.calcGemsFromRecreation());

        // Must run before the new screen is built, because its constructor reloads GameInfo and
        // the saved structure.
        save();

        EarthScreen screen = new EarthScreen(game, true);
        // LevelUI.getIns() now refers to the new screen's UI, so the message appears there.
        LevelUI.getIns().showMessage(Localizaton.get("NEW_WORLD"), 2);
        game.setScreen(screen);
    }

    /**
     * Every 5 s asks for a reward video, and the rainbow widget is shown only while one is loaded.
     */
    DarkTimer videoCheckTimer = new DarkTimer(5, new TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
                @Override
                protected void onVideoLoaded(boolean isLoaded) {
                    ui.getRainbowWidget().setVisible(isLoaded);
                }
            });
        }
    });

    public void checkTractorAndRainbow() {
        long lastTime = GameInfo.getLastGameTime();

        //means that is first time gameplay, so we dont need to calculate coins
        if (lastTime == 0) return;

        // A negative elapsed time means the clock is behind the last save. The rainbow is ended
        // and no coins are paid.
        long timeGone = TimeUtils.timeSinceMillis(lastTime);
        if (timeGone < 0) {
            RainbowWidget.ins().onEnd();
            return;
        }

        //tractor calc
        if (ShopSystem.getIns().isOn(ShopSystem.TRACTOR)) {
            // The rainbow coins are counted separately and added on top of the tractor amount, and
            // the Titan percent is then applied to the sum.
            long tractorCoinsExceptRainbow = AUtils.calcTractorCoinsSinceTime(timeGone);

            long rainbowGeneratedCoins = calcRainbowCoins(lastTime);

            long coinsToAdd = tractorCoinsExceptRainbow + rainbowGeneratedCoins;

            //titan bonus percent
            coinsToAdd = AUtils.calcCoinsPlusPercent(coinsToAdd, TitanSystem.ins().getBonusCoinsPercent());

            if (coinsToAdd > 0) {
                LevelUI.tractorWindow.showWithText(coinsToAdd);
                GameInfo.addCoins(coinsToAdd);
            }
        }
    }

    /**
     * Pays the rainbow's extra coins only for the part of the offline period that the rainbow
     * covered. A value of -1, or a rainbow that ended before the last save, gives 0.
     */
    private long calcRainbowCoins(long lastTime) {
        long rainbowEndTimeMillis = GameInfo.getRainbowEndTime();
        if (rainbowEndTimeMillis == -1 || lastTime >= rainbowEndTimeMillis) {
            return 0;
        }

        long curTime = TimeUtils.millis();
        long timeLeft = 0;
        if (curTime >= rainbowEndTimeMillis) {
            //compensate only for present period of rainbow
            timeLeft = rainbowEndTimeMillis - lastTime;
        } else if (curTime < rainbowEndTimeMillis) {
            // The rainbow is still running, so the whole offline time counts.
            timeLeft = (curTime - lastTime);
        }

        //rainbow coins
        long rainbowIncome = GameInfo.getCoinsPerSec() * (timeLeft / 1000);
        AUtils.print("RAINBOW timeLeft: " + (timeLeft / 1000) + " coins: " + rainbowIncome);
        return rainbowIncome;
    }

    /**
     * Saves before leaving so the other screen and any later load see the current state.
     */
    public void goToMars() {
        //save all info
        save();
        game.setMarsScreenWithTravel();
    }

    public void goToTitans() {
        save();
        game.setTitanScreenWithTravel();
    }

    /**
     * On the very first launch, turns sound and music on, grants 3000 starting coins and activates
     * the tutorial. Every other launch leaves the tutorial inactive.
     */
    private void tutorialSettingsCheck() {
        boolean firstOpen = !GameInfo.isFirstGameOpened();
        if (firstOpen) {
            GameInfo.setFirstGameOpen();
            //music
            GameInfo.setSounds(true);
            GameInfo.setMusic(true);
            GameInfo.setCoins(3000);

            TutorialSystem.setActive(true);
        } else {
            TutorialSystem.setActive(false);
        }
    }

    @Override
    public void dispose() {
        // Disposing the stage releases the batch the stage created, and the stage's actors go with
        // it.
        stage.dispose();
    }
}
