/*
 * Shows a short-lived dropping sprite next to a mouse actor, fades it out and, depending on the
 * factory used, either spawns a coin at its spot or runs a caller-supplied callback. Instances
 * come from DarkPools through the static factories, which call one of the init methods to choose
 * the texture, position and action sequence. The queued sequence ends in removeActor, and the
 * overridden remove hands the instance back to the pool, so every use must go through a factory
 * that re-initialises the shared drawable, colour and actions.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.mars.MarsMouse;

public class ShitActor extends Group {
    Image main;
    TextureRegionDrawable drw;
    /**
     * One coin runnable per instance, re-filled by init on each use rather than newly allocated,
     * so the sequence always reads the current mouse and value.
     */
    GenerateCoinRunnable generateCoinRunnable = new GenerateCoinRunnable();
    Runnable externalRunnable;
    
    
    private ShitActor() {
        main = new Image(Assets.ins().getRegion("game_piece.png"));

        drw = new TextureRegionDrawable();

        main.setTouchable(Touchable.disabled);
        addActor(main);
    }

    public static ShitActor createWithCoin(EarthMouse mouse, int value, int shitType) {
        ShitActor instance = createInstance();
        instance.initNormal(mouse, value, shitType);
        return instance;
    }

    public static ShitActor createWithCoinDivinity(EarthMouse mouse, int value, int shitType) {
        ShitActor instance = createInstance();
        instance.initDivinity(mouse, value, shitType);
        instance.setTouchable(Touchable.disabled);
        return instance;
    }

    /**
     * Mars variant: no coin is generated; the fade sequence only runs externalRunnable if one is
     * set.
     */
    public static ShitActor createWithoutCoin(MarsMouse mouse) {
        ShitActor instance = createInstance();
        instance.initMars(mouse);
        return instance;
    }

    public static ShitActor createWithRunnable(MarsMouse mouse, Runnable externalRunnable) {
        // externalRunnable must be assigned after createWithoutCoin, because initMars clears it to
        // null.
        ShitActor instance = createWithoutCoin(mouse);
        instance.externalRunnable = externalRunnable;
        return instance;
    }

    /**
     * Picks the bronze, silver or gold region and resizes the image to it; resetting the colour to
     * white restores the alpha that an earlier fadeOut left at zero on a pooled instance.
     */
    private void initBase(int shitType) {
        TextureAtlas.AtlasRegion normRegion = null;
        if(shitType == AUtils.SHIT_BRONZE) {
            normRegion = Assets.ins().getRegion("game_piece.png");
        }
        if(shitType == AUtils.SHIT_SILVER) {
            normRegion = Assets.ins().getRegion("game_piece_silver.png");
        } else if (shitType == AUtils.SHIT_GOLD) {
            normRegion = Assets.ins().getRegion("game_piece_gold.png");
        }
        drw.setRegion(normRegion);
        main.setDrawable(drw);
        main.setSize(normRegion.getRegionWidth(), normRegion.getRegionHeight());
        setColor(Color.WHITE);
    }
    
   public void initNormal(EarthMouse mouse, int value, int shitType) {

        initBase(shitType);

        // clearActions drops any sequence left from the instance's previous use before the new one
        // is queued.
        clearActions();
        addKakAction(mouse, value);

        int rand = 10;
        float dx = AUtils.randInt(-rand, rand);
        float dy = AUtils.randInt(-rand, rand);
        // Not flipped places the piece at the mouse's right edge, flipped at its left x, each
        // jittered by randInt(-10, 10) on both axes.
        if(!mouse.isFlipped()) {
            setPosition(mouse.getX() + mouse.getWidth() + dx, mouse.getY() + dy);
        } else {
            setPosition(mouse.getX() + dx, mouse.getY() + dy);
        }
    }
    public void initDivinity(EarthMouse mouse, int value, int shitType) {

        initBase(shitType);

        clearActions();
        addKakAction(mouse, value);

        // Jitter scales with the mouse: a height of 60 gives rand 30, so the piece lands within
        // randInt(-30, 30) of the mouse centre on each axis.
        int rand = (int)(mouse.getHeight()/2);
        int dx = AUtils.randInt(-rand, rand);
        int dy = AUtils.randInt(-rand, rand);
        setPosition(mouse.getX() + mouse.getWidth()/2  + dx, mouse.getY() + mouse.getHeight()/2 +dy);
    }

    public void initMars(MarsMouse mouse) {

        initBase(AUtils.SHIT_BRONZE);

        externalRunnable = null;
        clearActions();
        addKakActionMars();

        int rand = 10;
        float dx = AUtils.randInt(-rand, rand);
        float dy = AUtils.randInt(-rand, rand);
        if(!mouse.isFlipped()) {
            setPosition(mouse.getX() + mouse.getWidth() + dx, mouse.getY() + dy);
        } else {
            setPosition(mouse.getX() + dx, mouse.getY() + dy);
        }
    }

    private static ShitActor createInstance() {
        return DarkPools.obtain(ShitActor.class);
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        boolean b = super.remove();

        if (b) {
            free();
        }
        return b;
    }

    public void addKakAction(EarthMouse mouse, int value) {
        // Waits 1 s, fades over 0.5 s, spawns the coin at the piece's current position, then
        // detaches, which frees the instance to the pool.
        Action seq = Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.5f),
                Actions.run(generateCoinRunnable.init(this, mouse, value)),
                Actions.removeActor());

        addAction(seq);
    }

    public void addKakActionMars() {
        Action seq = Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(externalRunnable != null) {
                            externalRunnable.run();
                        }
                    }
                }),
                Actions.removeActor());

        addAction(seq);
    }


    /**
     * Reads kak's position when it runs, not when queued, so any movement during the delay is
     * reflected in where the coin appears.
     */
    public class GenerateCoinRunnable implements Runnable {
        ShitActor kak;
        int value;
        EarthMouse mouse;

        public GenerateCoinRunnable init(ShitActor kak, EarthMouse mouse, int value) {
            this.kak = kak;
            this.mouse = mouse;
            this.value = value;
            return this;
        }

        @Override
        public void run() {
            EarthScreen.getIns().getLevelBuilder().generateCoin(
                    AUtils.getWorldNumFromMouseType(mouse.getType()),
                    kak.getX(), kak.getY(), value);
        }
    }
}
