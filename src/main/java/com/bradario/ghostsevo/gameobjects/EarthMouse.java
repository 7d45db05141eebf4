/*
 * A pooled scene2d group that shows one mouse of a given type, wanders it about with timed actions
 * and drops collectible items. createInstance takes an instance from DarkPools and init builds its
 * image, while reinit restarts the wander-and-drop loop and the drag listener; remove returns it
 * to the pool. act runs actions only while the mouse's world is the shown one (or the override
 * flag is set) and no pause is pending, and it counts down soap mode, which swaps the slow loop
 * for a fast drop loop. The drag listener stops all actions on touch and restarts the loop
 * matching the mode on release.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.systems.ShopSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class EarthMouse extends Group {
    /**
     * Seconds between steps of the normal loop; with three moves per pass, one drop comes every 2
     * + 3 × 2 = 8 seconds.
     */
    static float MOVE_AND_SCATTING_NORMAL_DELAY = 2;
    static float MOVE_AND_SCATTING_SOAP_DELAY = 0.1f;
    boolean isFlipped = false;
    /**
     * KakRunnable skips a drop while this is set, and OffScattingRunnable clears it.
     */
    boolean isScatting = false;
    // значения для каждого типа выпадающего предмета
    Vector3 shit_values = new Vector3(1, 1, 1);
    private boolean inUse = false;
    Image main;//основное изображение
    float productivity;
    States state;
    Drawable normalMain;
    Drawable flipMain;
    /**
     * Seconds during which act skips super.act, freezing every queued action; counted down by
     * delta each frame.
     */
    float actionsPause = 0;
    /**
     * Seconds of soap mode left; when it runs out, act switches back to normal mode.
     */
    float actionSoap = 0;
    boolean isSoapActive = false;
    int typeId = 0;
    private boolean canActWhenNotVisible = false;
    MouseDragListener mouseDragListener = new MouseDragListener().init(this);
    /**
     * Runnables are built once and reused by every loop pass; the divisor shortens animation
     * times, so kakRunnableSoap with 5 squashes in 0.02 s per step instead of 0.1 s.
     */
    MoveRunnable moveRunnable = new MoveRunnable().init(this, 1);
    KakRunnable kakRunnable = new KakRunnable().init(this, 1);
    KakRunnable kakRunnableSoap = new KakRunnable().init(this, 5);
    OffScattingRunnable offScattingRunnable = new OffScattingRunnable();

    public EarthMouse() {
    }

    public boolean equalsType(EarthMouse mouse) {
        return this.typeId == mouse.typeId;
    }

    /**
     * Types 18 and above count as divinity, which the drag listener refuses to move.
     */
    public boolean isDivinity() {
        return getType() >= 18;
    }

    public void init(int typeId) {
        this.typeId = typeId;
        // Counted on every init, including reuse of a pooled instance.
        AUtils.incMouseCount(typeId, 1);

        reinit();

        clearChildren();
        TextureAtlas.AtlasRegion mouseReg = Assets.ins().getRegion("game_mouse" + typeId + ".png");
        addActor(main = new Image(mouseReg));
        main.setOrigin(Align.center);
        setSize(main.getWidth(), main.getHeight());
        setOrigin(Align.center);

        // Two separate regions, so flipping the one behind the mirrored drawable leaves the normal
        // one unflipped; setFlip swaps drawables instead of scaling.
        TextureRegion textureRegion = new TextureRegion(mouseReg);
        normalMain = new Image(textureRegion).getDrawable();
        textureRegion = new TextureRegion(mouseReg);
        textureRegion.flip(true, false);
        flipMain = new Image(textureRegion).getDrawable();
    }

    /**
     * Reloads drop values and productivity for typeId, and drops all actions and listeners so a
     * reused instance keeps none from its last use. It then restarts the normal loop and drag
     * listener and clears state, soap, scale, rotation and tint.
     */
    public void reinit() {

        shit_values.set(AUtils.MOUSE_SHIT.get(typeId));
        productivity = AUtils.MOUSE_PRODUCTIVITY.get(typeId);

        clearActions();
        clearListeners();

        addMoveAndScattingActions();
        addDragListener();

        state = States.NONE;
        // Undoes soap if still active; that clears actions again and re-adds the normal loop, so
        // only one loop remains.
        setNormalMode();
        setScale(1);
        setRotation(0);
        setColor(Color.WHITE);
    }

    public void setCanActWhenNotVisible(boolean canActWhenNotVisible) {
        AUtils.print("CanActWhenNotVisible flag: " + this.canActWhenNotVisible + " world: " + getWorldNumber());
        this.canActWhenNotVisible = canActWhenNotVisible;
    }

    public static EarthMouse createInstance(int typeId) {
        EarthMouse em = DarkPools.obtain(EarthMouse.class);
        em.init(typeId);
        return em;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        // Group.remove returns true only when the actor had a parent, so the mouse goes back to
        // the pool only when it was actually detached.
        boolean result = super.remove();

        if (result) free();

        return result;
    }

    @Override
    public void act(float delta) {
        // Mice of other worlds stay frozen, including their actions and soap countdown.
        boolean isWorldShown = getWorldNumber() == EarthScreen.getIns().getWorldManager().getCurWorld().getNum();
        if (!isWorldShown && !canActWhenNotVisible) return;

        if (actionsPause > 0) actionsPause -= delta;
        else {
            if (actionSoap > 0) actionSoap -= delta;
            else setNormalMode();

            super.act(delta);
        }
    }

    public void setFlip(boolean flip) {
        main.setDrawable(flip ? flipMain : normalMain);
        isFlipped = flip;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public void setScatting(boolean scatt) {
        isScatting = scatt;
    }

    public boolean isScatting() {
        return isScatting;
    }

    public float getProductivity() {
        return productivity;
    }

    public int getType() {
        return typeId;
    }

    /**
     * E.g. moves at 2, 4 and 6 s, a drop at 8 s, then moves at 10, 12 and 14 s and so on.
     */
    public void addMoveAndScattingActions() {
        addAction(forever(sequence(
                delay(MOVE_AND_SCATTING_NORMAL_DELAY),
                repeat(3, sequence(
                        run(moveRunnable),
                        delay(MOVE_AND_SCATTING_NORMAL_DELAY)
                )),
                run(kakRunnable)
        )));
    }

    /**
     * Tries a drop every 0.1 s; attempts made while isScatting is still set are skipped.
     */
    public void addMoveAndScattingActionsSoap() {
        addAction(forever(sequence(
                run(kakRunnableSoap),
                delay(MOVE_AND_SCATTING_SOAP_DELAY)
        )));
    }

    public void addScatting() {
        addAction(run(kakRunnable.init(this, 1)));
    }

    public void addDragListener() {
        // The same listener instance every time; reinit clears listeners first, so it is not added
        // twice.
        addListener(mouseDragListener.init(this));
    }

    public void generateShit() {
        // Weights 80, 10 and 5 pick the drop type; the amount is shit_values.y for silver, .z for
        // gold and .x otherwise, truncated to int.
        int shitType = AUtils.genRandomTypeWithChances(new int[]{80, 10, 5});
        int value = (int) shit_values.x;
        if (shitType == AUtils.SHIT_SILVER) {
            value = (int) shit_values.y;
        } else if (shitType == AUtils.SHIT_GOLD) {
            value = (int) shit_values.z;
        }
        EarthScreen.getIns().getLevelBuilder().generateShit(this, value, shitType);
    }

    public void setPauseDelayForActions(float actionsPause) {
        this.actionsPause = actionsPause;
    }

    /**
     * Runs only once per soap period: it replaces the normal loop and any image animation with the
     * fast loop, starts the countdown from the shop's current SOAP value and tints the image.
     * Calls while soap is active do not extend the timer.
     */
    public void setSoapMode() {
        if (!isSoapActive) {
            clearActions();
            main.clearActions();
            addMoveAndScattingActionsSoap();
            isSoapActive = true;
            actionSoap = ShopSystem.getIns().getCurValue(ShopSystem.SOAP);
            main.setColor(Color.valueOf("E2687C"));
        }
    }

    public void setNormalMode() {
        if (isSoapActive) {
            clearActions();
            main.clearActions();
            addMoveAndScattingActions();
            isSoapActive = false;
            actionSoap = 0;
            main.setColor(Color.WHITE);
        }
    }

    public boolean inUse() {
        return inUse;
    }

    public boolean isSoap() {
        return isSoapActive;
    }

    public int getWorldNumber() {
        return AUtils.getWorldNumFromMouseType(getType());
    }

    public boolean isEvolutionProcess() {
        return state == States.EVOLUTION;
    }

    public boolean isMagnetProcess() {
        return state == States.MAGNET;
    }

    public void setEvolutionProcess() {
        state = States.EVOLUTION;
    }

    public void setMagnetProcess() {
        state = States.MAGNET;
        // Magnet tints the whole group, separately from the soap tint on the image.
        setColor(Color.BLUE);
    }

    public void resetState() {
        state = States.NONE;
        setColor(Color.WHITE);
    }

    enum States {
        NONE,
        MAGNET,
        EVOLUTION,
    }

    public static class MouseDragListener extends DragListener {
        EarthMouse mouse;

        public MouseDragListener init(EarthMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            if (mouse.isDivinity()) return;
            // x and y are local to the mouse, so moving by the offset from its centre keeps the
            // centre under the pointer; e.g. a 60×40 mouse touched at (40, 20) moves by (10, 0).
            float dx = x - mouse.getWidth() / 2;
            float dy = y - mouse.getHeight() / 2;
            mouse.moveBy(dx, dy);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            AchievsSystem.getIns().incTapCnt();
            // Stops the wander loop and any move in flight so that only the drag positions the
            // mouse.
            mouse.clearActions();

            mouse.inUse = true;

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            mouse.inUse = false;
            // A drop is queued on release only when the mouse is neither evolving nor magnetised
            // and checkEvolutionAll returns false for it.
            if (!mouse.isEvolutionProcess() && !mouse.isMagnetProcess() && !EarthScreen.getIns().getLevelBuilder().checkEvolutionAll(mouse)) {
                mouse.addAction(run(mouse.kakRunnable));
            }
            // touchDown cleared the loop, so the loop matching the current mode is restarted; the
            // soap countdown field is untouched by that clear.
            if (mouse.isSoap()) {
                mouse.addMoveAndScattingActionsSoap();
            } else {
                mouse.addMoveAndScattingActions();
            }

            Sounds.ins().playMouseFalling();

            AUtils.generateGemWithChance(mouse.getX(Align.center), mouse.getY(Align.center));
            super.touchUp(event, x, y, pointer, button);
        }
    }

    public class MoveRunnable implements Runnable {
        EarthMouse mouse;
        float divisor;

        public MoveRunnable init(EarthMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // Random offset of up to 100 units on each axis; a positive x offset shows the flipped
            // drawable.
            int rX = AUtils.randInt(-100, 100);
            int rY = AUtils.randInt(-100, 100);
            mouse.setFlip(rX > 0);
            boolean isDivinity = AUtils.isDivinity(mouse.getType());
            // Divinity mice keep their position and only flip and bounce.
            float x = isDivinity ? mouse.getX() : mouse.getX() + rX;
            float y = isDivinity ? mouse.getY() : mouse.getY() + rY;
            Vector2 destination = AUtils.getClampPosFromLimitRect(mouse, x, y);
            // With divisor 1 the move takes 0.5 s, and the height stretch to 1.2 and back takes
            // 0.25 s each way.
            float moveTime = 0.5f / divisor;
            float scaleTime = 0.25f / divisor;

            Action moveAction = moveTo(destination.x, destination.y, moveTime, Interpolation.circle);

            mouse.addAction(moveAction);
            mouse.main.addAction(sequence(scaleTo(1, 1.2f, scaleTime), scaleTo(1, 1, scaleTime)));
        }
    }

    public class KakRunnable implements Runnable {
        EarthMouse mouse;
        float divisor;

        public KakRunnable init(EarthMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // isScatting here and getScaleX below resolve to the enclosing EarthMouse, which every
            // init call in this class also passes as mouse.
            if (!isScatting) {
                mouse.setScatting(true);

                // Squash to 1.2 times the group's x scale and 0.7 height, then back, each step
                // taking 0.1 s divided by divisor.
                mouse.main.addAction(sequence(
                        scaleTo(getScaleX() * 1.2f, 0.7f, 0.1f / divisor),
                        scaleTo(getScaleX() * 1.0f, 1.0f, 0.1f / divisor)
                ));
                // One run action per unit of divisor, added to main alongside the squash, so
                // isScatting clears when main next acts rather than after the squash ends; divisor
                // 5 adds five.
                for (int i = 0; i < divisor; i++) {
                    mouse.main.addAction(Actions.run(offScattingRunnable.init(mouse)));
                }
                // The drop happens at once, at the start of the squash.
                mouse.generateShit();
            }
        }
    }

    public class OffScattingRunnable implements Runnable {
        EarthMouse mouse;

        public OffScattingRunnable init(EarthMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void run() {
            mouse.setScatting(false);
        }
    }
}
