/*
 * Creates game objects and places them in the room-based scene: boxes, mice, droppings, coin, gem
 * and rubin pickups, explosion effects and the sun image. Each new mouse has to be recorded in two
 * places: RoomsHolder, which displays it, and the world's mouse array in EarthScreen, which tracks
 * it. Merging removes two same-type mice, or a mouse and a cheese, and then calls generateMouse
 * with the consumed mouse to create the next type up. At type 18 this either opens the final mouse
 * or, if world 3 already holds one, upgrades the divinity widget and returns null, so callers must
 * check for null.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.mars.LastMouseActor;
import com.bradario.ghostsevo.mars.MarsConst;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.MouseItem;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.systems.TutorialSystem;
import com.bradario.ghostsevo.titans.TitanSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.bradario.ghostsevo.systems.TutorialSystem.TYPE.EVO_MICE;
import static com.bradario.ghostsevo.systems.TutorialSystem.TYPE.HELP_MICE;

public class LevelBuilder {

    /**
     * Adds a box to the first room and to the world-0 box list, then places it at a random
     * position inside the limit rectangle with no drop animation.
     */
    public Box generateBoxWithoutFalling() {
        EarthScreen es = EarthScreen.getIns();
        Box b = Box.create();
        RoomsHolder.ins.addActorToFirstRoom(b);
        es.getBoxes(0).add(b);
        b.setWithoutFallAndJump(AUtils.getRandomPosFromLimitRect(b));
        return b;
    }

    /**
     * Same as generateBoxWithoutFalling, except the box drops from the screen height and lands at
     * y.
     */
    public Box generateBox(float y) {
        EarthScreen es = EarthScreen.getIns();
        Box b = Box.create();
        RoomsHolder.ins.addActorToFirstRoom(b);
        es.getBoxes(0).add(b);
        b.setFallAndJumpMode(AUtils.getRandomPosFromLimitRect(b), es.getHeight(), y);
        return b;
    }

    /**
     * The weight indices map to mouse, cheese and soap. Cheese and soap get weight 0 until cheese
     * is unlocked or soap is bought, so with neither the weights are 70, 0, 0.
     */
    public Actor generateEntityFromBox() {
        int[] chances = {
                70,
                GameInfo.isCheeseOpen() ? 5 : 0,
                (ShopSystem.getIns().isOn(ShopSystem.SOAP)) ? 5 : 0,
        };

        int winner = AUtils.genRandomTypeWithChances(chances);

        //force conditions
        if (TutorialSystem.isActive()) {
            // During a tutorial, boxes only ever produce mice.
            winner = 0;
        }

        Actor actor = null;

        // This branch passes showWindow false, so the mouse is not added to any room, but it is
        // added to the world-0 list here. The caller must put the returned actor on stage. Any
        // other winner value returns null.
        if (winner == 0) {
            actor = generateMouse(null, false);
            Array<EarthMouse> mouses = EarthScreen.getIns().getMousesWithWorldNum(0);
            mouses.add((EarthMouse) actor);
        } else if (winner == 1) {
            actor = CheeseActor.create();
        } else if (winner == 2) {
            actor = SoapActor.create();
        }

        return actor;
    }

    public static EarthMouse createMouse(int mouseType) {
        return EarthMouse.createInstance(mouseType);
    }

    /**
     * Passes showWindow as true, which adds the mouse to its room and world list.
     */
    public EarthMouse generateMouse(EarthMouse m) {
        return generateMouse(m, true);
    }

    /**
     * With no source mouse, the type is a random number between 0 and the BOX_QUALITY shop value.
     * With a source, the type is the source's type plus one. The showWindow flag only controls
     * adding the mouse to its world. The opened-mouse window further down depends on the tutorial,
     * not on this flag.
     */
    public EarthMouse generateMouse(EarthMouse m, boolean showWindow) {
        EarthMouse mouse;

        if (m != null) {
            int improveType = m.getType() + 1;

            // Example: merging two type-17 mice gives 18. If world 3 already has a mouse, no mouse
            // is created, the divinity circles are upgraded, and null is returned.
            if (improveType >= 18) {
                if (EarthScreen.getIns().getMousesWithWorldNum(3).size != 0) {
                    LevelUI.divinityCirclesWidget.upgrade();
                    LevelUI.getIns().checkRecreateUniverseButton();
                    return null;
                } else {
                    // The first type-18 mouse is marked opened and centred on its parent instead
                    // of the source position.
                    MouseSystem.getIns().getItems().get(18).setOpened();
                    mouse = createMouse(18);
                    Vector2 p = AUtils.getCenterOfParent(mouse);
                    mouse.setPosition(p.x, p.y, Align.center);
                }
            } else {
                mouse = createMouse(improveType);
            }
        } else {
            int iLimit = (int) ShopSystem.getIns().getCurValue(ShopSystem.BOX_QUALITY);
            mouse = createMouse(AUtils.randInt(0, iLimit));
        }
        int worldNumber = mouse.getWorldNumber();
        if (showWindow) addMouseToWorld(mouse, m, worldNumber);
        // A type with no MouseItem throws here and is skipped, so its discovery is simply not
        // recorded.
        try {
            MouseItem mi = MouseSystem.getIns().getMouseItemWithNumber(mouse.getType());
            // The first time a type appears, it is marked opened. The discovery window only
            // appears outside the tutorial, and the mouse is allowed to act while hidden behind
            // that window.
            if (!mi.isOpened()) {
                mi.setOpened();
                if (!TutorialSystem.isActive()) {
                    mouse.setCanActWhenNotVisible(true);//enable act in case at the moment (when mouse was created) dialog was shown
                    LevelUI.getIns().showOpenedMouseWindow(mi.getDescription(), mouse);
                }
            }
        } catch (NullPointerException ignored) {
        }

        // The coins-per-second popup appears only for merges, at the consumed mouse's position.
        if (m != null) generateCoinsPer(m.getX(), m.getY(), mouse.getType(), worldNumber);

        GameInfo.addCoinsPerSec(mouse.getType());
        return mouse;
    }

    /**
     * Passes addCps as true, so the mouse's productivity is added to income.
     */
    public EarthMouse generateMouse(int mouseNum, float x, float y) {
        return generateMouse(mouseNum, x, y, true);
    }

    /**
     * Creates a mouse of a given type at a given point. The world comes from the type, and a
     * world-3 mouse is centred instead of using x and y. Until EVO_MICE is completed, the mouse is
     * also registered with that tutorial.
     */
    public EarthMouse generateMouse(int mouseNum, float x, float y, boolean addCps) {
        EarthMouse m = createMouse(mouseNum);
        int worldNumber = AUtils.getWorldNumFromMouseType(m.getType());
        boolean divinity = worldNumber == 3;
        // The mouse is added to its room before positioning, so getCenterOfParent has a parent to
        // measure.
        EarthMouse mouse = addMouseToWorld(m, worldNumber);

        if (!divinity) {
            mouse.setPosition(x, y);
        } else {
            //set position in center
            Vector2 position = AUtils.getCenterOfParent(mouse);
            mouse.setPosition(position.x, position.y, Align.center);
        }
        if (addCps) GameInfo.addCoinsPerSec((long) mouse.getProductivity());
        if (!TutorialSystem.isCompleted(EVO_MICE))
            TutorialSystem.addMouseForEvoMice(mouse);
        return mouse;
    }

    /**
     * Keeps the room display and the world's mouse list in step for the given world.
     */
    private EarthMouse addMouseToWorld(EarthMouse m, int worldNumber) {

        EarthScreen earthScreen = EarthScreen.getIns();
        earthScreen.roomsHolder.addActorToRoom(m, worldNumber);
        earthScreen.getMousesWithWorldNum(worldNumber).add(m);
        return m;
    }

    /**
     * The new mouse takes the source's position unless it is a divinity mouse, which stays where
     * it was placed.
     */
    private EarthMouse addMouseToWorld(EarthMouse m, EarthMouse source, int worldNumber) {

        addMouseToWorld(m, worldNumber);

        if (source != null && !m.isDivinity()) {
            m.setPosition(source.getX(), source.getY());
        }

        return m;
    }

    /**
     * Divinity mice go through the bronze-only divinity factory. Other mice drop a ShitActor
     * carrying the coin value in their own world's room. The fart sound plays only when that world
     * is on screen.
     */
    public void generateShit(EarthMouse m, int value, int shitType) {
        if(m.isDivinity()) {
            generateShitDivinity(m, value);
            return;
        }

        RoomsHolder.ins.addActorToRoom(ShitActor.createWithCoin(m, value, shitType), m.getWorldNumber());

        //play fart sound
        if (m.getWorldNumber() == EarthScreen.getIns().getWorldManager().getCurWorld().getNum())
            Sounds.ins().playFart();
    }

    public void generateShitDivinity(EarthMouse m, int value) {
        RoomsHolder.ins.addActorToRoom(ShitActor.createWithCoinDivinity(m, value, AUtils.SHIT_BRONZE), m.getWorldNumber());
    }

    /**
     * The coins are credited at once, when the pickup actor is created.
     */
    public void generateCoin(int worldNumber, float x, float y, int count) {
        generateMoney(worldNumber, "game_coin.png", x, y, count);
        GameInfo.addCoins(count);
    }

    /**
     * Gems always appear in world 0.
     */
    public void generateGem(float x, float y, int count) {
        generateMoney(0, "game_gem.png", x, y, count);
        GameInfo.addGems(count);
    }

    /**
     * The coin sound plays only when worldNumber is the world currently shown.
     */
    public void generateMoney(int worldNumber, String image, float x, float y, int count) {
        MoneyActor m = MoneyActor.create(image, count, x, y);
        RoomsHolder.ins.addActorToRoom(m, worldNumber);

        if (worldNumber == EarthScreen.getIns().getWorldManager().getCurWorld().getNum())
            Sounds.ins().playCoin();
    }

    public void generateCoinsPer(float x, float y, float count, int worldNumber) {
        CoinsPerSecActor m = CoinsPerSecActor.create(count, x, y);
        RoomsHolder.ins.addActorToRoom(m, worldNumber);
    }

    /**
     * Adds a 0.5 s boom to the same parent as a, so a must already be on stage. A null parent
     * throws.
     */
    public void generateBoom(Actor a, Color c) {
        float time = 0.5f;
        BoomAnimationActor boom = BoomAnimationActor.create(a, time, c);
        a.getParent().addActor(boom);
    }

    /**
     * Returns the closest actor other than me that is strictly nearer than minLen, or null if
     * there is none. Distance is measured between the actors' x/y positions. When both actors are
     * EarthMouse, only same-type mice count. A non-mouse such as a cheese matches any mouse.
     * Example: with minLen 150 and candidates at 100 and 120, the one at 100 wins, and a candidate
     * at exactly 150 is ignored.
     */
    private Actor getMinLenActor(float minLen, Actor me, Array<? extends Actor> otherActors) {
        float currentLen;
        Actor result = null;
        for (Actor a : otherActors) {
            if (me.equals(a)) {
                continue;
            }

            currentLen = Vector2.len(me.getX() - a.getX(), me.getY() - a.getY());

            if (me instanceof EarthMouse && a instanceof EarthMouse) {
                EarthMouse m0 = (EarthMouse) me;
                EarthMouse m1 = (EarthMouse) a;

                if (!m0.equalsType(m1)) {
                    continue;
                }
            }

            if (currentLen < minLen) {
                minLen = currentLen;
                result = a;
            }
        }
        return result;
    }

    /**
     * A UFO collision takes precedence and prevents merging. The partner is tinted red before the
     * merge. This returns true even when evolutionMouseLogic returns false.
     */
    public boolean checkEvolutionAll(EarthMouse mouse) {
        if (EarthScreen.getIns().checkCollisionWithUfo(mouse))
            return false;

        EarthMouse m = (EarthMouse) getMinLenActor(MarsConst.MIN_EVOLUTION_LEN, mouse, EarthScreen.getIns().getMouses());

        if (m != null) {
            m.setColor(Color.RED);
            evolutionMouseLogic(mouse, m);
            return true;
        }

        return false;
    }

    /**
     * The order matters. The last-mouse effect reads m0's position before removal, and
     * generateMouse(m0) reads m0's type and position after it has been detached. If the type-18
     * cap returns null, this returns false, but both mice are already gone by then.
     */
    public boolean evolutionMouseLogic(EarthMouse m0, EarthMouse m1) {
        // mouse6 transforms in 'lastMouse' in first world after death
        // mouse12 transforms in 'lastMouse' in second world after death
        checkLastMouseAndFirstSun(m0);

        // The world comes from m0's type. Callers only pair same-type mice, so m1 lives in the
        // same list.
        int worldNumber = AUtils.getWorldNumFromMouseType(m0.getType());

        EarthScreen.getIns().getMousesWithWorldNum(worldNumber).removeValue(m0, true);
        EarthScreen.getIns().getMousesWithWorldNum(worldNumber).removeValue(m1, true);
        m0.remove();
        m1.remove();
        //create new mouse instead old
        EarthMouse mouse = EarthScreen.getIns().getLevelBuilder().generateMouse(m0);

        if (mouse == null) return false;
        // Checked again after the new mouse exists, so a freshly made type-16 mouse brings up the
        // sun.
        checkFirstSun();

        //check is mouse have Soap
        if (m0.isSoap() || m1.isSoap()) mouse.setSoapMode();

        AchievsSystem.getIns().incEvoCnt();
        if (!TutorialSystem.isCompleted(HELP_MICE)) TutorialSystem.createHelpMice();

        FusionBarActor.addFusion(mouse.getType());
        EarthScreen.getIns().getLevelBuilder().generateBoom(mouse, Color.WHITE);

        //play evolution sound
        if (m0.getWorldNumber() == EarthScreen.getIns().getWorldManager().getCurWorld().getNum())
            Sounds.ins().playMouseEvo();

        return true;
    }

    /**
     * Upgrades the nearest world-0 mouse within 150 units of the cheese, consuming both the cheese
     * and the old mouse.
     */
    public boolean checkIntersectionForCheese(CheeseActor cheese) {
        float myRadiusWithOtherMouse = 150;

        Array<EarthMouse> mousesInFirstWorld = EarthScreen.getIns().getMousesWithWorldNum(0);

        Actor mouse = getMinLenActor(myRadiusWithOtherMouse, cheese, mousesInFirstWorld);

        if (mouse != null) {
            EarthMouse m = (EarthMouse) mouse;
            checkLastMouseAndFirstSun(m);

            EarthScreen.getIns().getMouses().removeValue(m, true);
            mouse.remove();
            cheese.remove();
            //create new mouse instead old
            EarthMouse newMouse = EarthScreen.getIns().getLevelBuilder().generateMouse(m);

            // This returns false at the type-18 cap, after the cheese and the mouse have already
            // been removed.
            if (newMouse == null) return false;

            AchievsSystem.getIns().incEvoCnt();
            if (!TutorialSystem.isCompleted(HELP_MICE)) TutorialSystem.createHelpMice();

            FusionBarActor.addFusion(m.getType());
            EarthScreen.getIns().getLevelBuilder().generateBoom(newMouse, Color.YELLOW);

            //play evolution sound
            if (EarthScreen.getIns().getWorldManager().getCurWorld().getNum() == 0) Sounds.ins().playMouseEvo();

            return true;
        }

        return false;
    }

    /**
     * Turns the nearest world-0 mouse within 150 units of the soap into soap mode and consumes the
     * soap. The mouse itself is not replaced.
     */
    public boolean checkIntersectionForSoap(SoapActor soap) {
        float myRadiusWithOtherMouse = 150;

        Array<EarthMouse> mousesInFirstWorld = EarthScreen.getIns().getMousesWithWorldNum(0);

        Actor mouse = getMinLenActor(myRadiusWithOtherMouse, soap, mousesInFirstWorld);

        if (mouse != null) {
            EarthMouse m = (EarthMouse) mouse;

            m.setSoapMode();
            soap.remove();

            //play evolution sound
            if (EarthScreen.getIns().getWorldManager().getCurWorld().getNum() == 0) Sounds.ins().playMouseEvo();

            return true;
        }

        return false;
    }

    /**
     * When the last mouse of world 1 or 2 is consumed, a LastMouseActor is left behind in that
     * world's room. For world 3, a circle image rises 2000 units over 5 s, wobbling 40 units
     * sideways each second, and then removes itself. It ignores touches so it cannot block taps.
     */
    public void checkLastMouseAndFirstSun(EarthMouse m) {
        if (AUtils.isLastMouseInWorld1(m)) {
            RoomsHolder.ins.addActorToFirstRoom(LastMouseActor.create("game_mouse6.png", m.getX(), m.getY()));
        } else if (AUtils.isLastMouseInWorld2(m)) {
            RoomsHolder.ins.addActorToSecondRoom(LastMouseActor.create("game_mouse12.png", m.getX(), m.getY()));
        } else if (AUtils.isLastMouseInWorld3(m)) {
            Image mouse18 = new Image(Assets.ins().getRegion("game_mouse_18_circle.png"));
            mouse18.setPosition(m.getX(), m.getY());
            mouse18.setTouchable(Touchable.disabled);
            RoomsHolder.ins.addActorToThirdRoom(mouse18);

            mouse18.addAction(sequence(moveBy(0, 2000, 5), removeActor()));
            mouse18.addAction(forever(sequence(moveBy(40, 0, 0.5f), moveBy(-40, 0, 0.5f))));
        }

        checkFirstSun();
    }

    /**
     * Shows a clickable sun in the third room while at least one type-16 mouse exists and the
     * titan system is not open. The actor name "sun" lets findActor prevent duplicates. Nothing
     * here removes the sun when the count drops, only a click does.
     */
    public void checkFirstSun() {
        boolean needRender = AUtils.getMouseCount(16) > 0;

        if (TitanSystem.ins().isOpen()) {
            needRender = false;
        }

        String name = "sun";

        boolean isExist = RoomsHolder.ins.thirdRoom().findActor(name) != null;

        if (needRender && !isExist) {
            final Image sun = new Image(Assets.ins().getRegion("sun.png"));
            sun.setName(name);
            // The sun is centred horizontally with its bottom edge at mid-screen, and it bobs 40
            // units down and back each second.
            sun.setPosition(AUtils.SCREEN_W / 2f - sun.getWidth() / 2f, AUtils.SCREEN_H / 2f);
            sun.addAction(forever(sequence(moveBy(0, -40, 0.5f), moveBy(0, 40, 0.5f))));
            sun.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    sun.remove();
                    LevelUI.afterFirstSunWindow.show();
                }
            });
            RoomsHolder.ins.addActorToThirdRoom(sun);
        }
    }

    /**
     * Credits the rubins at once. The returned actor is not added to any room, so the caller must
     * place it.
     */
    public MoneyActor generateRubin(int rubinCount, float x, float y) {
        MarsSystem.getIns().addRubins(rubinCount);
        return MoneyActor.create("game_rubin.png", rubinCount, x, y);
    }
}
