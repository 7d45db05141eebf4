/*
 * A pooled cheese pickup that the player drags around and that breathes with a slow squash loop.
 * Through its parent it has a timed removal: 120 s of life, a 10 s fade, then detaching. Detaching
 * goes through remove, which puts the cheese back in the pool. On release the level builder checks
 * where the cheese was dropped.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.EarthScreen;

/**
 * Draggable cheese; on release the level builder checks where it was dropped.
 */
public class CheeseActor extends AutoRemovableActor {
    Image main;

    private CheeseActor() {
        main = new Image(Assets.ins().getRegion("shop_cheese.png"));
        main.setAlign(Align.center);
        addActor(main);

        setSize(main.getPrefWidth(), main.getPrefHeight());

        addDragListener();
    }

    private void init() {
        // Clearing comes first so a reused cheese drops the removal timer and scale loop from its
        // last life before the new ones are added; otherwise it could vanish early.
        clearActions();
        addScaleAction();
        addRemoveAction();
    }

    public static CheeseActor create() {
        CheeseActor cheese = DarkPools.obtain(CheeseActor.class);
        cheese.init();
        return cheese;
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

    public void addScaleAction() {
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 1),
                Actions.scaleTo(1f, 1f, 1))));
    }

    public void addDragListener() {
        final CheeseActor cheese = this;
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are local to the cheese, so subtracting half its size moves its centre
                // under the pointer.
                moveBy(x - CheeseActor.this.getWidth() / 2, y - CheeseActor.this.getHeight() / 2);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The drop check runs before the parent's touchUp clears the drag state.
                EarthScreen.getIns().getLevelBuilder().checkIntersectionForCheese(cheese);

                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

}
