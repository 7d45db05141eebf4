/*
 * A pooled, draggable sprite that wanders around a Mars room and periodically triggers
 * MarsScreen.generateShit. create takes an instance from DarkPools, resets it with init and
 * records it in the static objects list. remove decrements the type count in MarsSystem, drops the
 * instance from the list and returns it to the pool. While idle, an endless action loop makes five
 * random moves and then runs KakRunnable, with the isScatting flag guarding overlap. Dragging
 * clears that loop; on release, MarsScreen.checkEvolution decides whether the sprite is consumed
 * or resumes wandering.
 */
package com.bradario.ghostsevo.mars;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.systems.MarsSystem;

public class MarsMouse extends Group {
    /**
     * Holds each live instance from create until remove.
     */
    public static Array<MarsMouse> objects = new Array<>();
    private Image main;
    private Drawable normalMain;
    private Drawable flipMain;
    private int type;
    /**
     * These helpers are created once per instance and reused across pool cycles, so init re-points
     * them at this instance rather than allocating new ones.
     */
    MouseDragListener mouseDragListener = new MouseDragListener().init(this);
    MoveRunnable moveRunnable = new MoveRunnable().init(this, 1f);
    KakRunnable kakRunnable = new KakRunnable().init(this, 1f);
    OffScattingRunnable offScattingRunnable = new OffScattingRunnable();
    boolean isScatting = false;
    boolean isFlipped = false;

    /**
     * Because instances come back from the pool, every child, action, listener and transform left
     * over from the previous use is cleared before the sprite is rebuilt for the new type.
     */
    public void init(int type) {
        clearChildren();
        clearActions();
        clearListeners();
        setRotation(0);
        setScale(1, 1);
        setColor(Color.WHITE);
        setType(type);

        TextureRegion region = new TextureRegion(Assets.ins().getRegion(MarsSystem.getIns().getItem(type).getTextureName()));

        addActor(main = new Image(region));
        // A bottom origin keeps the squash-and-stretch animations anchored at the feet.
        main.setOrigin(Align.bottom);
        setSize(main.getWidth(), main.getHeight());

        // Each drawable gets its own region copy, so flipping flipRegion horizontally leaves the
        // normal drawable unflipped.
        TextureRegion normalRegion = new TextureRegion(region);
        normalMain = new Image(normalRegion).getDrawable();

        TextureRegion flipRegion = new TextureRegion(region);
        flipRegion.flip(true, false);
        flipMain = new Image(flipRegion).getDrawable();


        addMoveAndScattingActions();
        addListener(mouseDragListener.init(this));

        // Both coordinates use the screen width.
        setPosition(AUtils.SCREEN_W / 2, AUtils.SCREEN_W / 2);
    }

    /**
     * Restores the idle loop and drag handling after something else has cleared them, and makes
     * the sprite touchable again.
     */
    public void reInitActionsAndListener() {
        clearActions();
        clearListeners();
        addMoveAndScattingActions();
        addListener(mouseDragListener.init(this));
        setTouchable(Touchable.enabled);
    }

    /**
     * Each cycle waits MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY, then makes five moves, each followed
     * by the same delay, and then runs KakRunnable, giving six delays per cycle.
     */
    public void addMoveAndScattingActions() {
        addAction(forever(sequence(delay(MarsConst.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY),
                repeat(5, sequence(run(moveRunnable), delay(MarsConst.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY))),
                run(kakRunnable))));
    }

    public Image getMain() {
        return main;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getRoomNumber() {
        return MarsSystem.getRoomNumberFromMouseType(type);
    }

    public void setScatting(boolean isScatting) {
        this.isScatting = isScatting;
    }

    /**
     * Swaps between the two drawables prepared in init, so the region is never flipped in place.
     */
    public void setFlip(boolean isFlipped) {
        main.setDrawable(isFlipped ? flipMain : normalMain);
        this.isFlipped = isFlipped;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public static MarsMouse create(int type) {
        MarsMouse mouse = DarkPools.obtain(MarsMouse.class);
        mouse.init(type);
        objects.add(mouse);
        return mouse;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * The count decrement and the list removal run even when the actor had no parent. The instance
     * goes back to the pool only when super.remove reports that it was detached.
     */
    @Override
    public boolean remove() {
        boolean remove = super.remove();
        MarsSystem.getIns().decMouseCountForType(getType());
        objects.removeValue(this, true);
        if (remove) {
            DarkPools.free(this);
        }
        return remove;
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal whenever their types match, which is why remove uses an identity
        // comparison so it removes only this exact instance.
        if (o == null || getClass() != o.getClass()) return false;
        MarsMouse mouse = (MarsMouse) o;
        return type == mouse.type;
    }

    public static class MouseDragListener extends DragListener {
        MarsMouse mouse;

        public MouseDragListener init(MarsMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            // Shifts the sprite by the pointer's offset from its center, so the sprite follows the
            // finger centered under it.
            mouse.moveBy(x - mouse.getWidth() / 2, y - mouse.getHeight() / 2);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Stops the idle loop and any move in progress, so the drag is not fought by moveTo
            // actions.
            mouse.clearActions();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // If checkEvolution does not take the sprite and no actions are pending, the sprite
            // scatters once immediately and then restarts its loop. The voice plays on every
            // release.
            if (!MarsScreen.ins.checkEvolution(mouse)) {
                if (!mouse.hasActions()) {
                    mouse.addAction(run(mouse.kakRunnable));
                    mouse.addMoveAndScattingActions();
                }
            }
            Sounds.ins().playMarsPigVoice();
            super.touchUp(event, x, y, pointer, button);
        }
    }


    /**
     * Picks a random offset of up to 100 pixels on each axis and faces the sprite right when the x
     * offset is positive. The target is clamped through AUtils.getClampPosFromLimitRect. With
     * divisor 1, the move takes 0.5 s while the image stretches to 1.2 vertically and back in two
     * 0.25 s halves.
     */
    public class MoveRunnable implements Runnable {
        MarsMouse mouse;
        float divisor;

        public MoveRunnable init(MarsMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {

            int randX = AUtils.randInt(-100, 100);
            int randY = AUtils.randInt(-100, 100);
            mouse.setFlip(randX > 0);
            Vector2 clampPos = AUtils.getClampPosFromLimitRect(mouse, mouse.getX() + randX, mouse.getY() + randY);

            mouse.addAction(Actions.moveTo(clampPos.x, clampPos.y, 0.5f / divisor,
                    Interpolation.circle));
            mouse.main.addAction(Actions.sequence(Actions.scaleTo(1f, 1.2f, 0.25f / divisor)
                    , Actions.scaleTo(1f, 1f, 0.25f / divisor)));
        }
    }

    /**
     * Skips the effect while a previous one is still running. Otherwise it sets the flag, squashes
     * the image to 1.2× width and 0.7 height over 0.1/divisor s, restores it over the same time
     * and then clears the flag. getScaleX and isScatting refer to the enclosing sprite.
     * generateShit runs at once, not after the animation ends.
     */
    public class KakRunnable implements Runnable {
        MarsMouse mouse;
        float divisor;

        public KakRunnable init(MarsMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            if (!isScatting) {
                mouse.setScatting(true);
                mouse.main.addAction(sequence(Actions.scaleTo(getScaleX() * 1.2f, 0.7f,
                        0.1f / divisor), Actions.scaleTo(getScaleX() * 1.0f, 1f,
                        0.1f / divisor),
                        Actions.run(offScattingRunnable.init(mouse))));
                MarsScreen.ins.generateShit(mouse);
            }
        }
    }

    /**
     * A single instance is shared per sprite; init re-points it just before each use.
     */
    public class OffScattingRunnable implements Runnable {
        MarsMouse mouse;

        public OffScattingRunnable init(MarsMouse mouse) {
            this.mouse = mouse;
            return this;
        }


        @Override
        public void run() {
            mouse.setScatting(false);
        }
    }

    /**
     * An overload, not an override of Object.toString: it formats any object as its class name,
     * "@" and its identity hash in hex.
     */
    public String toString(Object obj) {
        return obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

}
