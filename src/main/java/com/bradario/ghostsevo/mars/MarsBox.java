/*
 * A pooled crate actor that drops from above the screen and becomes an animal of its stored type
 * where it lands. create takes a box from the pool, resets it and registers it in objects. fallTo
 * animates the drop and finally removes the box, and remove() deregisters it and returns it to the
 * pool.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MarsBox extends Group {
    //все ящики в игре.
    public static Array<MarsBox> objects = new Array<>();

    private Image main;
    //quality, type
    private int type;


    private MarsBox() {
        main = new Image(Assets.ins().getRegion("mars_box.png"));
        main.setOrigin(Align.center);
        setSize(main.getWidth(), main.getHeight());
        addActor(main);
    }

    private void init(int type) {
        // Drops any actions left over from the box's previous use from the pool.
        clearActions();
        this.type = type;
    }

    //пролателл сверху и открывается.
    public void fallTo(float x, float y) {
        // Starts one screen height above the target so that the 0.5 second move ends exactly at
        // (x, y).
        setPosition(x, y + AUtils.SCREEN_H);
        addAction(sequence(
                Actions.moveBy(0, -AUtils.SCREEN_H, 0.5f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        //создаём мышь на месте ящика.
                        MarsScreen.ins.generateMouse(type, getX(), getY());
                    }
                }), Actions.removeActor()));
    }

    public static MarsBox create(int type) {
        MarsBox marsBox = DarkPools.obtain(MarsBox.class);
        marsBox.init(type);
        objects.add(marsBox);
        return marsBox;
    }

    @Override
    public boolean remove() {
        boolean r = super.remove();

        objects.removeValue(this, true);
        // The box goes back to the pool only if it was actually detached from a parent, so a box
        // never added to a group is dropped from objects but not pooled.
        if (r) DarkPools.free(this);

        return r;
    }
}
