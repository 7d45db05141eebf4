/*
 * A game box that stays on the ground hopping in place until the player taps it and it opens.
 * Pooled boxes are placed in one of three ways: fall or rise into place and then hop, hop after a
 * random delay, or hop at once. While a hop is in the air the user object is "fall" and after
 * landing it is null, so other code can read the box's state from it. Opening a box removes it,
 * spawns an entity in its place along with an explosion effect and a possible gem, and updates
 * achievements and sound.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.systems.TutorialSystem;

/**
 * Jumping box that spawns an entity when clicked.
 */
public class Box extends Group {

    Image main;
    /**
     * Computed once when the class loads, a value from 2.0 to 3.0 given whole steps of 0.1.
     */
    static float DELAY_FOR_BOX_JUMPING_START = AUtils.randInt(20,30)/10f;
    /**
     * Two separate runnables are needed because one jump sequence holds both: if a single instance
     * were re-initialised with null, it would overwrite the earlier "fall" before either ran.
     */
    BoxSetUserObject boxSetUserObject = new BoxSetUserObject();
    BoxSetUserObject boxSetUserObjectFall = new BoxSetUserObject();
    BoxClickListener boxClickListener = new BoxClickListener();


    private Box() {
        main = new Image(Assets.ins().getRegion("game_box.png"));
        main.setOrigin(Align.center);
        addActor(main);
    }

    public void init() {
        clearActions();
    }

    public static Box create() {
        Box box = DarkPools.obtain(Box.class);
        box.init();
        return box;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        boolean remove = super.remove();
        if (remove) {
            free();
        }
        return remove;
    }

    public void addBoxJumpingAction(){
        addAction(getJumpingAction());
    }

    public Action getFallingAction(Vector2 p){
        // Waits a random 0 to 2 s, glides to p in 0.5 s and then marks the box as landed with a
        // null user object.
        return Actions.sequence(Actions.delay(AUtils.randFloat(0,2)),Actions.moveTo(p.x, p.y, 0.5f),Actions.run(boxSetUserObject.init(this, null)));
    }

    public Action getJumpingAction(){
        // One cycle: squash, restore, mark "fall", hop 40 units up and back over 1 s, mark landed,
        // a small squash, then a pause. The pause is drawn once when the action is built, so a
        // given box repeats the same pause each cycle.
        return Actions.sequence(
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.3f, 0.7f, 0.2f),
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.run(boxSetUserObjectFall.init(this, "fall")),
                        Actions.moveBy(0, 40, 0.5f), Actions.moveBy(0, -40, 0.5f),
                        Actions.run(boxSetUserObject.init(this, null)),
                        Actions.scaleTo(1.1f, 0.9f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.delay(AUtils.randInt(20,30)/10f)
                )));
    }

    public void addBoxListener(){
        addListener(boxClickListener.init(this));
    }

    public void setFallAndJumpMode(Vector2 p, float highLimitToSetPositionLower, float delay){
        // Starts the box offset below its target. For example, p = (100, 500) with an offset of
        // 300 starts it at (100, 200), and the falling action then moves it to (100, 500).
        setPosition(p.x, p.y - highLimitToSetPositionLower);
        Action falling = getFallingAction(p);
        Action jump = getJumpingAction();
        // The box is marked "fall" until the falling action lands it.
        setUserObject("fall");
        addAction(Actions.sequence(Actions.delay(delay),falling,jump));

        addBoxListener();
    }

    public void setWithoutFallAndJump(Vector2 p){
        setPosition(p.x, p.y);
        setUserObject("fall");
        float delay = AUtils.randFloat(0,2);
        AUtils.print("delay: " + delay);
        addAction(Actions.sequence(Actions.delay(delay), getJumpingAction()));

        addBoxListener();
    }


    public void setFallAndJumpMode(Vector2 p, float highLimitToSetPositionLower){
        setFallAndJumpMode(p, highLimitToSetPositionLower, 0);
    }

    public void setJumpMode(float x, float y){
        setPosition(x, y);
        // Drops any pending fall or delay so only the hop loop runs.
        clearActions();
        addBoxJumpingAction();
    }

    public void openBox() {
        LevelBuilder builder = EarthScreen.getIns().getLevelBuilder();
        // The box leaves the first box list and the stage before the entity is made. Remove also
        // returns it to the pool, but its x and y are still read below.
        EarthScreen.getIns().getBoxes(0).removeValue(this, true);
        remove();

        Actor obj = builder.generateEntityFromBox();
        obj.setPosition(getX(), getY());
        // New entities always go into the first room, at the box's old position.
        RoomsHolder.ins.addActorToFirstRoom(obj);
        //Hand the mouse to the evolution tutorial while it is not completed
        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.EVO_MICE) && obj instanceof EarthMouse) {
            TutorialSystem.addMouseForEvoMice((EarthMouse) obj);
        }

        builder.generateBoom(obj, Color.MAROON);

        AUtils.generateGemWithChance(getX(), getY());

        AchievsSystem.getIns().incOpenBox();
        Sounds.ins().playBoxOpen();
    }

    public class BoxClickListener extends ClickListener{
        Box box;
        public BoxClickListener init(Box box) {
            // Returns itself so one listener instance per box can be passed straight to
            // addListener.
            this.box = box;
            return this;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            box.openBox();
        }
    }

    public class BoxSetUserObject implements Runnable{
        Box box;
        String value;
        /**
         * Returns itself so it can be wrapped directly in Actions.run; the value is set on the box
         * when the action runs.
         */
        public BoxSetUserObject init(Box box, String s) {
            this.box = box;
            this.value = s;
            return this;
        }

        @Override
        public void run() {
            box.setUserObject(value);
        }
    }


}
