/*
 * A balloon that drifts across the screen and pays out a coin when tapped. It starts off-screen on
 * the left and runs two endless actions: one relaunches it every DELAY seconds, and the other bobs
 * it up and down. A tap spawns coins through the level builder and restarts the flight. Instances
 * are pooled: create obtains and resets one, and a successful remove returns it.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;

public class BalloonActor extends Group {
    Image main;

    static float DELAY = AUtils.BALLOON_DELAY;

    /**
     * Runs once per pooled instance, so the listener is added once. The image ignores touches, so
     * clicks land on the group, whose size matches the image.
     */
    private BalloonActor() {
        main = new Image(Assets.ins().getRegion("balloon.png"));
        main.setTouchable(Touchable.disabled);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
        addClickListener();
    }

    private void init() {
        // Clears actions first so a reused or clicked balloon does not stack a second set of
        // endless loops on the old ones.
        clearActions();
        // The balloon starts at x = -200, out of view, at a random height kept 200 units inside
        // the screen's top and bottom.
        setPosition(-200, AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200)));
        addAction(Actions.forever(Actions.sequence(Actions.delay(DELAY), Actions.run(new Runnable() {
            @Override
            public void run() {
                float posY = AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200));
                float xDistance = EarthScreen.getIns().getWidth() + 200;
                float yDistance = AUtils.randInt(400, 800);
                setPosition(-200, posY);
                // The flight is relative and runs alongside the bobbing loop, so the offsets add
                // up: the balloon crosses the full width plus 200 and climbs 400 to 800 units over
                // 10 seconds.
                addAction(Actions.moveBy(xDistance, yDistance, 10));
            }
        }))));
        addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 40, 2), Actions.moveBy(0, -40, 2))));
    }

    public static BalloonActor create() {
        BalloonActor balloon = DarkPools.obtain(BalloonActor.class);
        balloon.init();
        return balloon;
    }

    @Override
    public boolean remove() {
        // The balloon goes back to the pool only when it was really detached from a parent, so a
        // second remove call cannot free it twice.
        boolean remove = super.remove();
        if (remove) {
            DarkPools.free(this);
        }
        return remove;
    }

    private void addClickListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().getLevelBuilder().
                        generateCoin(1, BalloonActor.this.getX(), BalloonActor.this.getY(), AUtils.BALLOON_PRICE);
                // Re-running init cancels the current flight and sends the balloon back to the
                // left edge.
                init();
            }
        });
    }
}
