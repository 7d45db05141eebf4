/*
 * Pooled draggable soap image that the player drags and drops, with each release passed to the
 * level builder to test for overlap. create takes an instance from DarkPools and resets its
 * actions, and remove returns it to the pool.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;

public class SoapActor extends AutoRemovableActor {
    Image main;

    private SoapActor() {
        main = new Image(Assets.ins().getRegion("shop_soap.png"));
        main.setOrigin(Align.center);

        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
        addDragListener();
    }

    /**
     * Clearing first keeps actions from a pooled actor's earlier life from running alongside the
     * new ones.
     */
    private void init() {
        clearActions();
        addRemoveAction();
    }

    public static SoapActor create() {
        SoapActor actor = DarkPools.obtain(SoapActor.class);
        actor.init();
        return actor;
    }

    @Override
    public boolean remove() {
        boolean b = super.remove();

        if (b) {
            DarkPools.free(this);
        }
        return b;
    }

    public void addDragListener() {
        // Captured because inside the listener "this" is the listener, not the actor.
        SoapActor actor = this;
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are touch coordinates local to the actor, so moving by their offset from
                // the centre keeps the soap centred under the finger; touching at x=40 on a
                // 60-wide actor moves it 10 right.
                moveBy(x - getWidth() / 2, y - getHeight() / 2);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on every release, before the drag state is cleared by super.touchUp.
                EarthScreen.getIns().getLevelBuilder().checkIntersectionForSoap(actor);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
