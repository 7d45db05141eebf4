/*
 * A draggable creature sprite that comes from an object pool and goes back to it when removed from
 * the stage. init rebuilds it for a given type, and create must call init before setLevel, because
 * init makes the level label. Once started, a looping action makes it hop at random five times and
 * then squash once, over and over. The nested runnables run those two moves, and the drag listener
 * pauses the loop while it is held and restarts it on release.
 */
package com.bradario.ghostsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.mars.MarsConst;
import com.bradario.ghostsevo.other.DarkFonts;

public class TitanMouse extends Group {
    /**
     * A single listener per instance, re-added by init and reInitActionsAndListener after they
     * clear listeners, so it is never stacked twice.
     */
    MouseDragListener mouseDragListener = new MouseDragListener().init(this);
    MoveRunnable moveRunnable = new MoveRunnable().init(this, 1);
    KakRunnable kakRunnable = new KakRunnable().init(this, 1);
    private int type;
    private Image main;
    Label levelLabel;
    private Drawable normalMain, flipMain;
    boolean isFlipped = false;

    /**
     * Pooled instances keep old children, actions and transforms, so all of these are reset before
     * the sprite is rebuilt.
     */
    public void init(int type) {
        //Clear
        clearChildren();
        clearActions();
        clearListeners();
        setRotation(0);
        setScale(1);
        setColor(Color.WHITE);

        setType(type);
        TextureRegion tr = new TextureRegion(Assets.ins().getRegion(TitanSystem.ins().getItem(type).getTextureName()));
        addActor(main = new Image(tr));
        // The bottom origin makes the vertical stretches in the runnables grow upward from the
        // feet rather than around the centre.
        main.setOrigin(Align.bottom);
        setSize(main.getWidth(), main.getHeight());

        // Both orientations are built once here, so setFlip only swaps drawables and allocates
        // nothing per hop.
        TextureRegion normalRegion = new TextureRegion(tr);
        normalMain = new Image(normalRegion).getDrawable();
        TextureRegion flipRegion = new TextureRegion(tr);
        flipRegion.flip(true, false);
        flipMain = new Image(flipRegion).getDrawable();
        isFlipped = false;
        //MoveAction
        addMoveAndScattingActions();

        addListener(mouseDragListener.init(this));

        setPosition(AUtils.SCREEN_W / 2f, AUtils.SCREEN_H / 2f);
        // The label survives pool reuse and is only made once; clearChildren above detached it, so
        // it is added back below.
        if (levelLabel == null) {
            levelLabel = new Label("", DarkFonts.createLabelStyleBorderWhite());
            levelLabel.setFontScale(0.7f);
            levelLabel.setTouchable(Touchable.disabled);
            levelLabel.setAlignment(Align.center);
        }
        // Sits 30 units above the top edge of the sprite, centred on it.
        levelLabel.setPosition(main.getX(Align.center), main.getY(Align.top) + 30);
        addActor(levelLabel);
    }

    /**
     * Restarts the wander loop and drag handling without rebuilding the graphics, and re-enables
     * touch in case it was turned off.
     */
    public void reInitActionsAndListener() {
        clearActions();
        clearListeners();

        addMoveAndScattingActions();

        addListener(mouseDragListener.init(this));
        setTouchable(Touchable.enabled);
    }

    public void addMoveAndScattingActions() {
        // Timeline per cycle: delay, then five times (hop, delay), then one squash; with the same
        // delay D that is six delays per cycle.
        addAction(Actions.forever(Actions.sequence(Actions.delay(MarsConst.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY),
                Actions.repeat(5, Actions.sequence(Actions.run(moveRunnable),
                        Actions.delay(MarsConst.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY))),
                Actions.run(kakRunnable))));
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

    public void setFlip(boolean isFlip) {
        main.setDrawable(isFlip ? flipMain : normalMain);
        this.isFlipped = isFlip;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    /**
     * Order matters: setLevel writes to the label that init creates.
     */
    public static TitanMouse create(int type,int level) {
        TitanMouse m = DarkPools.obtain(TitanMouse.class);
        m.init(type);
        m.setLevel(level);
        return m;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // Frees to the pool only when the actor was really detached, so a second remove call does
        // not free it twice.
        boolean main = super.remove();
        if (main) DarkPools.free(this);
        return main;
    }

    public void setLevel(int level){
        levelLabel.setText("Level " + level);
    }

    public String toString(Object object) {
        return object.getClass()
                .getName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public class MoveRunnable implements Runnable {
        TitanMouse mouse;
        float divisor;

        public MoveRunnable init(TitanMouse m, float divisor) {
            mouse = m;
            this.divisor = divisor;
            return this;
        }

        /**
         * A random offset on each axis, clamped by AUtils into the allowed area, animated over
         * 0.5/divisor seconds.
         */
        @Override
        public void run() {
            int xx = AUtils.randInt(-100, 100);
            int yy = AUtils.randInt(-100, 100);
            // Faces the flipped drawable when moving right (positive x offset).
            mouse.setFlip(xx > 0);
            Vector2 clampPos = AUtils.getClampPosFromLimitRect(mouse, mouse.getX() + xx, mouse.getY() + yy);
            mouse.addAction(Actions
                    .moveTo(clampPos.x, clampPos.y, 0.500f / divisor, Interpolation.circle));
            // Stretches the sprite 1.2 times taller and back, 0.25 s each way, in step with the
            // half-second move.
            mouse.main.addAction(Actions.sequence(Actions
                    .scaleTo(1, 1.2f, .25f / divisor), Actions
                    .scaleTo(1, 1f, 0.25f / divisor)));
        }
    }

    public class KakRunnable implements Runnable {
        TitanMouse mouse;
        float divisor;

        public KakRunnable init(TitanMouse m, float divisor) {
            mouse = m;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // getScaleX() here is the enclosing TitanMouse's scale; at scale 1 the sprite squashes
            // to 1.2 wide by 0.7 high and back in 0.1 s each way.
            mouse.main.addAction(Actions.sequence(Actions
                    .scaleTo(getScaleX()*1.2f, 0.70f, .1f / divisor), Actions
                    .scaleTo(getScaleX()*1.0f, 1f, .1f / divisor)));
        }
    }

    public static class MouseDragListener extends DragListener {
        TitanMouse mouse;

        public MouseDragListener init(TitanMouse c) {
            mouse = c;
            return this;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            // x and y are local to the mouse, so moving by their offset from its centre keeps the
            // sprite centred under the pointer.
            mouse.moveBy(x - mouse.getWidth() / 2, y - mouse.getHeight() / 2);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Stops the wander loop and any move in progress so they don't fight the drag.
            mouse.clearActions();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // On release it plays one squash, restarts the loop from its first delay and plays the
            // falling sound.
            mouse.addAction(Actions.run(mouse.kakRunnable));
            mouse.addMoveAndScattingActions();
            Sounds.ins().playMouseFalling();
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
