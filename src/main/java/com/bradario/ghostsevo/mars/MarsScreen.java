/*
 * Runs the Mars play screen on a libGDX Stage, which holds a two-room RoomsHolder, the MarsLevelUI
 * and a UFO actor. The constructor loads saved data, builds the stage and its one-touch input, and
 * then replays the saved mice one by one with short delays. When a dropped mouse calls
 * checkEvolution, it merges with the nearest matching mouse into the next type. If the mouse is
 * the last type of the last room and touches the UFO, it is sold instead. Two DarkTimers driven
 * from render refresh the counters and tick income, and evoPerFpsLimit, shared between render and
 * checkEvolution, allows one merge attempt per frame.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.EvolutionGame;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.gameobjects.BoomAnimationActor;
import com.bradario.ghostsevo.gameobjects.MoneyActor;
import com.bradario.ghostsevo.gameobjects.ShitActor;
import com.bradario.ghostsevo.other.DarkTimer;
import com.bradario.ghostsevo.saver.GameWorldStructure;
import com.bradario.ghostsevo.systems.MarsMouseItemAdapter;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseSystem;

import java.util.Iterator;

public class MarsScreen extends ScreenAdapter {
    RoomsHolder  roomsHolder;
    UfoActor ufo;

    /**
     * Durations in seconds for the two DarkTimers below; instance fields initialise in textual
     * order, so these must stay declared above the timers that read them.
     */
    float RUBIN_TIMER_MAX = 0.25f;
    float RUBINPERSEC_TIMER_MAX = 60.0f;

    /**
     * Set by checkEvolution and cleared at the end of render, so only the first checkEvolution
     * call in a frame can merge or sell.
     */
    boolean evoPerFpsLimit = false;
    /**
     * The listener reads ui and marsSys, which the constructor assigns later; this is fine because
     * update is only called from render, after construction.
     */
    DarkTimer rubinTimer = new DarkTimer(RUBIN_TIMER_MAX, new DarkTimer.TimerListener() {

        @Override
        public void onFinish() {
            ui.setRubinCount(marsSys.getRubins());
            ui.setRubinCountPerMin(marsSys.getRubinsPerMin());
            ui.setGemsCount(GameInfo.getGems());
        }

        @Override
        public void onUpdate(float delta) {

        }
    });

    DarkTimer rubinPerSecTimer = new DarkTimer(RUBINPERSEC_TIMER_MAX, new DarkTimer.TimerListener() {

        @Override
        public void onFinish() {
            marsSys.updateRubinsCountAfter60sec();
        }

        @Override
        public void onUpdate(float delta) {

        }
    });

    /**
     * A single shared instance: init overwrites its mouse, so the sell window acts on the last
     * mouse passed to init.
     */
    SellRunnable sellRunnable = new SellRunnable();

    private EvolutionGame game;

    MarsSystem marsSys;

    private Stage stage;

    MarsLevelUI ui;

    /**
     * Static handle to the most recently constructed screen.
     */
    public static MarsScreen ins;

    public MarsScreen(EvolutionGame game) {
        // These static lists are cleared before any mouse or box is created, so the new screen
        // starts with empty lists.
        MarsMouse.objects.clear();
        MarsBox.objects.clear();
        ins = this;
        this.game = game;
        marsSys = MarsSystem.getIns();

        // Loads GameInfo before the gem count is shown further down.
        loadEarthModelSave();

        // Arguments are min width, min height, max width, max height: the width stays at
        // GAME_SCENE_HEIGHT_MIN and only the height can extend up to GAME_SCENE_HEIGHT_MAX.
        stage = new Stage(new ExtendViewport(AUtils.GAME_SCENE_HEIGHT_MIN,
                AUtils.GAME_SCENE_HEIGHT_MIN,
                AUtils.GAME_SCENE_HEIGHT_MIN,
                AUtils.GAME_SCENE_HEIGHT_MAX
        ));
        Gdx.input.setInputProcessor(createOneTouchMultiplexer(stage));
        // createUfo reads SCREEN_H, so these must be set before it runs.
        AUtils.SCREEN_W = stage.getViewport().getWorldWidth();
        AUtils.SCREEN_H = stage.getViewport().getWorldHeight();
        ui = new MarsLevelUI();
        // The listener shows the generate-box button only while the first room is shown.
        roomsHolder = RoomsHolder.create(2, "mars_back%d.png", true, EvolutionGame.currentScreenId, new RoomsHolder.RoomsHolderListener() {
            @Override
            public void onMoveToRoom(int roomNumber) {
                ui.setGenerateBoxBtnVisible(roomsHolder.isFirstRoom());
            }
        });
        stage.addActor(roomsHolder);
        stage.addActor(ui);
        ui.setGenerateBoxPrice(marsSys.getGenerateBoxPrice());
        ui.setRubinCountPerMin(MarsSystem.getIns().getRubinsPerMin());
        ui.setGemsCount(GameInfo.getGems());
        // The UFO is created before checkLoad because the delayed visibility check and
        // canGenerateMouseEvolutionWithAlert both use ufo.
        createUfo();
        checkLoad();
    }

    private void createUfo() {
        ufo = new UfoActor("mars_mouse11.png");
        roomsHolder.addActorToLastRoom(ufo);
        // Example: parent height 1600, SCREEN_H 1200 and button height 100 put the UFO's top-left
        // corner at x 50, y 800 + 600 - 100 = 1300.
        ufo.setPosition(50f, ufo.getParent().getHeight() / 2 + AUtils.SCREEN_H / 2 - ui.boxBtn.getHeight(), Align.topLeft);
        checkUfoVisible();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        // The timers advance after the stage acts and draws, so counter refreshes show the results
        // of this frame's actions.
        rubinTimer.update(delta);
        rubinPerSecTimer.update(delta);
        roomsHolder.sortCurrentRoomActorsZIndex();
        // Cleared last, so the next frame's stage.act can run one more evolution check.
        evoPerFpsLimit = false;
    }

    /**
     * Used on pause and before each travel; the Mars system is saved first, then all GameInfo.
     */
    private void save() {
        marsSys.save();
        GameInfo.saveAll();
    }

    @Override
    public void pause() {
        save();
    }


    @Override
    public void dispose() {
        AUtils.print(">>> MARS DISPOSE");
        stage.dispose();
    }

    private void checkLoad() {
        // Reapplies the room-2 state from the save before the box button is enabled from the same
        // flag.
        checkNeedOpenRoom2();
        ui.setBoxBtnEnable(marsSys.isRoom2Open());
        // counter numbers the mice from 1. Three saved mice appear at 0.1, 0.2 and 0.3 s, and the
        // UFO check is queued at 0.3 s, after them. With no mice, the check runs on the next act.
        int counter = 0;
        if (marsSys.needLoadMouses()) {
            Iterator<MarsMouseItemAdapter> iterator = marsSys.getItems().iterator();
            while (iterator.hasNext()) {
                MarsMouseItemAdapter item = iterator.next();
                for (int i = 0; i < item.getCount(); i++) {
                    counter++;
                    generateMouseFromLoadWithDelay(item.getType(), (0.1f * counter));
                }
            }
        }
        stage.addAction(Actions.sequence(
                Actions.delay(counter * 0.1f),
                Actions.run(getCheckUfoVisibleRunnable())));
    }

    /**
     * Restores the mouse system, achievements and per-type counts only when a serialized
     * GameWorldStructure string is present. The saved counts list is indexed up to
     * AUtils.MOUSE_COUNT.size, so it must have at least that many entries.
     */
    private void loadEarthModelSave() {
        GameInfo.loadAll();

        AUtils.recreateInfos();

        Json json = new Json();
        String gwsStr = GameInfo.getGameWorldStructure();
        if (!gwsStr.equals("")) {
            GameWorldStructure gws = json.fromJson(GameWorldStructure.class, gwsStr);
            MouseSystem.setMouseSystem(gws.getMouseSystem());
            AchievsSystem.setAchievsSystem(gws.getAchievsSystem());

            for (int i = 0; i < AUtils.MOUSE_COUNT.size; i++) {
                AUtils.setMouseCount(i, gws.getMousesCounts().get(i));
            }
        }

    }

    /**
     * type is final so the anonymous Runnable can capture it when the delay ends.
     */
    private void generateMouseFromLoadWithDelay(final int type, float delay) {
        stage.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        generateMouseFromLoad(type);
                    }
                })
        ));
    }

    public Group getRoomFromMouse(MarsMouse mouse) {
        return roomsHolder.getRoom(mouse.getRoomNumber());
    }

    public void addActorToRoomWithMouseType(MarsMouse mouse, Actor actor) {
        this.getRoomFromMouse(mouse).addActor(actor);
    }

    public void openRoom(int number) {
        roomsHolder.openRoom(number);
    }

    public void generateShit(final MarsMouse mouse) {
        // The rubin amount is picked at random from this mouse type's list of possible drops.
        Integer[] shitsTypes = marsSys.getItem(mouse.getType()).getShits().toIntArray();
        int resIndex = AUtils.randInt(0, shitsTypes.length - 1);
        // generateRubin credits the rubins at once. The coin actor only enters the room when the
        // ShitActor runs its runnable, and it starts at the shit's position.
        final MoneyActor shitRes = generateRubin(shitsTypes[resIndex], mouse.getX(), mouse.getY());
        ShitActor shit = ShitActor.createWithRunnable(mouse, new Runnable() {
            @Override
            public void run() {
                addActorToRoomWithMouseType(mouse, shitRes);
            }
        });
        shitRes.setPosition(shit.getX(), shit.getY());
        addActorToRoomWithMouseType(mouse, shit);
    }

    /**
     * Unlike generateMouse, this one neither unlocks the type nor increments its count, because
     * the mouse already exists in the save.
     */
    public void generateMouseFromLoad(int type) {
        MarsMouse mouse = MarsMouse.create(type);
        // The mouse is added to its room before a position is chosen and before generateBoom,
        // which needs a parent.
        addActorToRoomWithMouseType(mouse, mouse);
        Vector2 v = AUtils.getRandomPosFromLimitRect(mouse);
        mouse.setPosition(v.x, v.y);
        generateBoom(mouse);
    }

    public void generateMouse(int type, float x, float y) {
        MarsMouse mouse = MarsMouse.create(type);
        mouse.setPosition(x, y);
        addActorToRoomWithMouseType(mouse, mouse);
        generateBoom(mouse);

        // When openMouse returns true outside DEBUG, the opened-mouse window is shown.
        if (!MarsConst.DEBUG && marsSys.openMouse(type)) {
            onOpenNewMouse(mouse);
        }
        MarsSystem.getIns().incMouseCountForType(type);
    }

    public void buyMarsBox() {

        // && binds tighter than ||, so DEBUG skips both the room-limit check and buyBox. Otherwise
        // buyBox is only tried when room 1 has space.
        if (MarsConst.DEBUG || canGenerateMouseWithAlert(RoomsHolder.ROOM1_INDEX) && marsSys.buyBox()) {
            ui.setGenerateBoxPrice(marsSys.getGenerateBoxPrice());
            generateMarsBox();
        }
    }

    public void generateMarsBox() {
        // Shifts a roll from 1 to the box quality into a zero-based box type; for example, quality
        // 3 with a roll of 2 gives type 1.
        int boxType = AUtils.randInt(1, marsSys.getBoxQuality()) - 1;
        MarsBox b = MarsBox.create(boxType);
        roomsHolder.addActorToFirstRoom(b);
        Vector2 v = AUtils.getRandomPosFromLimitRect(b);
        b.fallTo(v.x, v.y);
    }

    public void generateBoom(Actor actor) {
        // The boom goes into the actor's parent, so the actor must already be in a room.
        actor.getParent().addActor(BoomAnimationActor.create(actor, 0.5f, Color.WHITE));
    }

    /**
     * Skips obj itself by identity, then keeps only actors equal to obj by equals. It returns the
     * one closest to obj by x/y distance, and that distance must be strictly below minLen;
     * otherwise it returns null.
     */
    private Actor getMinLenActor(float minLen, Actor obj, Array<? extends Actor> array) {
        Actor minActor = null;
        for (Actor a : array) {
            if (obj == a) continue;
            if (obj.equals(a)) {
                float len = Vector2.len(obj.getX() - a.getX(), obj.getY() - a.getY());
                if (len < minLen) {
                    minLen = len;
                    minActor = a;
                }
            }
        }
        return minActor;
    }

    public boolean checkEvolution(MarsMouse mouse) {
        if (evoPerFpsLimit) return false;
        evoPerFpsLimit = true;
        // A sale to the UFO takes precedence and consumes this frame's attempt.
        if (checkCollisionWithUfo(mouse)) return false;

        MarsMouse min = (MarsMouse) getMinLenActor(MarsConst.MIN_EVOLUTION_LEN, mouse, MarsMouse.objects);
        int newType = mouse.getType() + 1;
        if (min != null && canGenerateMouseEvolutionWithAlert(newType)) {
            generateMouse(newType, mouse.getX(), mouse.getY());
            // Runs with the old mouse's type, before both parents are removed.
            checkLastMouse(mouse);
            mouse.remove();
            min.remove();
            return true;
        }
        return false;
    }

    public void checkLastMouse(MarsMouse mouse) {
        // Fires when the old type is MAX_MOUSE_TYPE_IN_ROOM - 1, that is, when the merge has
        // produced the type just past the room's range. It leaves a marker and opens room 2.
        if (mouse.getType() == MarsConst.MAX_MOUSE_TYPE_IN_ROOM - 1) {
            addActorToRoomWithMouseType(mouse, LastMouseActor.create("mars_mouse6.png", mouse.getX(), mouse.getY()));
            openRoom2();
        }
    }

    public void onOpenNewMouse(final MarsMouse mouse) {

        MarsMouseItemAdapter item = marsSys.getItem(mouse.getType());
        // When the window closes, the mouse is added back to its room and its actions and listener
        // are rebuilt.
        ui.showOpenedMouseWindow(item.getName(), mouse, new Runnable() {
            @Override
            public void run() {
                addActorToRoomWithMouseType(mouse, mouse);
                mouse.reInitActionsAndListener();
            }
        });
    }

    public boolean canGenerateMouseWithAlert(int roomNumber) {
        // On a failed check the limit window names the full room.
        if (!MarsConst.DEBUG && !marsSys.canGenerateMouse(roomNumber)) {
            ui.showLimitWindow(roomNumber);
            return false;
        }
        return true;
    }

    /**
     * Merges within one room are always allowed and may reveal the UFO, which stays visible once
     * shown. A move to a room the type cannot occupy fails with no alert. Any other move depends
     * on the target room's capacity.
     */
    public boolean canGenerateMouseEvolutionWithAlert(int evoType) {
        int prevRoom = MarsSystem.getRoomNumberFromMouseType(evoType - 1);
        int currRoom = MarsSystem.getRoomNumberFromMouseType(evoType);

        if (prevRoom == currRoom) {
            ufo.setVisible(ufo.isVisible() || MarsSystem.isLastMouseTypeInLastRoom(evoType));
            return true;
        } else if (!MarsSystem.canBeInExistRooms(evoType)) {
            return false;
        }

        return canGenerateMouseWithAlert(currRoom);
    }

    private boolean checkCollisionWithUfo(MarsMouse mouse) {
        // A sale needs the UFO visible, an overlap, and the last type of the last room.
        if (!ufo.isVisible()) return false;

        boolean isCollided = AUtils.overlaps(mouse, ufo);
        boolean isLast = MarsSystem.isLastMouseTypeInLastRoom(mouse.getType());
        if (isCollided && isLast) {
            ui.showSellWindow(sellRunnable.init(mouse));
            return true;
        } else {
            return false;
        }
    }

    public void goToEarth() {
        save();
        game.setEarthScreenWithTravel();
    }

    public void goToTitans() {
        save();
        game.setTitanScreenWithTravel();
    }

    private MoneyActor generateRubin(int count, float x, float y) {
        marsSys.addRubins(count);
        return MoneyActor.create("game_rubin.png", count, x, y);
    }

    private MoneyActor generateGem(int count, float x, float y) {
        GameInfo.addGems(MarsConst.UFO_GEMS);
        return MoneyActor.create("game_gem.png", count, x, y);
    }

    public void openRoom2() {
        // The returned flag marks a Titans unlock. It drives the world-bar check and the
        // box-button alarm, while the box button itself is always enabled.
        boolean isUnlockTitans = marsSys.openRoom2();
        MarsLevelUI.worldBarWidget.checkAndOpen("world_mars1", isUnlockTitans);
        ui.setBoxBtnEnable(true);
        ui.setBoxBtnAlarmVisible(isUnlockTitans);
    }

    public void checkNeedOpenRoom2() {
        if (marsSys.isRoom2Open()) {
            openRoom2();
        }
    }

    private void checkUfoVisible() {
        // The UFO is shown only while a mouse of the last type of the last room exists.
        ufo.setVisible(MarsSystem.hasLastMouseTypeInLastRoom());
    }

    private Runnable getCheckUfoVisibleRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                checkUfoVisible();
            }
        };
    }

    // Forwards only the first touch pointer to the stage
    private InputMultiplexer createOneTouchMultiplexer(final Stage stage) {
        InputMultiplexer im = new InputMultiplexer();
        // Key, mouse-move and scroll events return true and so stop in this processor.
        // touchDragged forwards every pointer, and touchCancelled is reported as unhandled.
        im.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                return true;
            }

            @Override
            public boolean keyTyped(char character) {
                return true;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Extra pointers are returned as unhandled rather than forwarded.
                if (pointer > 0) return false;
                return stage.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (pointer > 0) return false;
                return stage.touchUp(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return stage.touchDragged(screenX, screenY, pointer);
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return true;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return true;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        });
        return im;
    }

    /**
     * Sells the mouse held from init. It drops the gem reward at the UFO's right edge in the
     * second room, counts the sale, then spins, shrinks and fades the mouse over one second before
     * removing it.
     */
    public class SellRunnable implements Runnable {
        private MarsMouse mouse;

        public SellRunnable init(MarsMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void run() {
            roomsHolder.addActorToSecondRoom(generateGem(MarsConst.UFO_GEMS, ufo.getX(Align.right), ufo.getY()));
            marsSys.incUfoSellCount();

            mouse.setOrigin(Align.center);
            // Listeners are cleared so the mouse can't be dragged while it animates out.
            mouse.clearListeners();

            mouse.addAction(Actions.rotateBy(2000f, 1f));
            mouse.addAction(Actions.scaleTo(0.001f, 0.001f, 1f));
            mouse.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor()));
            // The UFO visibility is rechecked at 1.5 s, after the 1 s removal of the sold mouse
            // has finished.
            stage.addAction(Actions.sequence(
                    Actions.delay(1.5f),
                    Actions.run(getCheckUfoVisibleRunnable())));
        }
    }
}
