/*
 * Runs a sputnik sprite that keeps crossing the Earth screen from the left, spinning, and pays a
 * coin when clicked. create takes an instance from DarkPools and calls init, which places it
 * off-screen and queues an endless loop of wait-then-fly plus a constant rotation. A click
 * generates the coin at the current position and calls init again, cancelling the flight in
 * progress and restarting the loop from off-screen.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;

public class SputnikActor extends Group {
    Image main;
    static float DELAY = AUtils.SPUTNIK_DELAY;

    private SputnikActor() {
        main = new Image(Assets.ins().getRegion("sputnik.png"));
        main.setTouchable(Touchable.disabled);
        addActor(main);
        // Sizing the group to the image and centring the origin makes the rotation spin about the
        // sprite's middle.
        setSize(main.getPrefWidth(), main.getPrefHeight());
        setOrigin(Align.center);
        // Added once in the constructor, so reusing a pooled instance through init does not stack
        // listeners.
        addClickListener();
    }

    private void init() {
        clearActions();
        float yPositionStart = AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200f));
        setPosition(-300, yPositionStart);

        // Each cycle waits DELAY, jumps back to x = -300 at a fresh height, then moves right by
        // screen width + 300 and up by 400 to 800 over 5 s; with a 1080-wide screen it travels
        // 1380 and ends at x = 1080.
        RepeatAction r = Actions.forever(Actions.sequence(Actions.delay(DELAY), Actions.run(new Runnable() {
            @Override
            public void run() {
                float yPositionStart = AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200f));
                float xMove = EarthScreen.getIns().getWidth() + 300;
                float yMove = AUtils.randInt(400, 800);
                setPosition(-300, yPositionStart);
                addAction(Actions.moveBy(xMove, yMove, 5f));

            }
        })));

        addAction(r);

        // 1 degree per 0.1 s, about 10 degrees per second, running independently of the flight
        // loop.
        RepeatAction rAnim = Actions.forever(Actions.rotateBy(1, 0.1f));
        addAction(rAnim);
    }

    public static SputnikActor create() {
        SputnikActor instance = DarkPools.obtain(SputnikActor.class);
        instance.init();
        return instance;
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

    private void addClickListener() {
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().getLevelBuilder()
                        .generateCoin(2, getX(), getY(), AUtils.SPUTNIK_PRICE);
                init();
            }
        });
    }


}
