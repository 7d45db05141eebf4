/*
 * Shows a floating "+amount coins/sec" label that scales in, rises, fades out and then removes
 * itself. create obtains an instance from DarkPools, and init sets the text, restarts the
 * animation and places it. When the final step detaches the actor, remove returns it to DarkPools
 * through free.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.other.DarkFonts;

/**
 * Floating label that shows a coins per second gain and then disappears.
 */
public class CoinsPerSecActor extends Group {
    static int count = 0;

    Label lbl;


    /**
     * Private, so callers go through create; count counts constructions, not reuses.
     */
    private CoinsPerSecActor() {
        lbl = new Label("+", DarkFonts.createLabelStyleBorderWhite());
        lbl.setTouchable(Touchable.disabled);
        addActor(lbl);
        count++;
        setUserObject("coinsPerSecActor");
    }

    private void init(float dps, float x, float y) {
        // The rate is truncated to a long before formatting, so 12.9 shows as 12.
        lbl.setText("+" + AUtils.convertCoins((long) dps) + " " + Localizaton.get("COINS_SEC"));
        // An instance from DarkPools may still hold actions from an earlier run.
        clearActions();
        addPerSecAction();
        // getHeight is the label's height, so a 40-high label sits 10 below y.
        setPosition(x, y - getHeight() / 4);
    }

    public static CoinsPerSecActor create(float dps, float x, float y) {
        CoinsPerSecActor tmp = DarkPools.obtain(CoinsPerSecActor.class);
        tmp.init(dps, x, y);
        return tmp;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        // free runs only when the actor was actually detached, so it goes back to DarkPools once
        // per removal.
        boolean remove = super.remove();
        if (remove) {
            free();
        }
        return remove;
    }

    @Override
    public float getWidth() {
        return lbl.getWidth();
    }

    @Override
    public float getHeight() {
        return lbl.getHeight();
    }

    public void addPerSecAction() {
        // Scale and alpha are reset because an earlier run ends at full transparency.
        setScale(0, 0);
        getColor().a = 1f;
        addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f),
                Actions.moveBy(0, 100, 1.5f),
                Actions.fadeOut(0.3f),
                Actions.removeActor()));
    }
}
