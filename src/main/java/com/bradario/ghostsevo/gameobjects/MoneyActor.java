/*
 * Pooled floating "+coins" popup: a coin-style image with a formatted value that grows in, drifts
 * up, fades and removes itself. create takes an instance from DarkPools and reinitialises it, and
 * removal hands it back to the pool. Because instances are reused, init and addMoneyAction reset
 * every piece of state the previous animation changed.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;
import com.bradario.ghostsevo.other.DarkFonts;

public class MoneyActor extends Group {
    Image main;
    Label lbl;

    TextureRegionDrawable drw;

    /**
     * Private so instances come only from create and the pool.
     */
    private MoneyActor() {
        // One drawable per instance is reused, with only its region swapped in init.
        drw = new TextureRegionDrawable();
        main = new Image(Assets.ins().getRegion("game_coin.png"));
        main.setPosition(0, -main.getHeight()/2);

        lbl = new Label("+", DarkFonts.createLabelStyleBorderWhite());
        lbl.setPosition(80, -lbl.getHeight() / 2);
        lbl.setTouchable(Touchable.disabled);

        addActor(main);
        addActor(lbl);
        setUserObject("moneyActor");
        setSize(main.getWidth(), main.getHeight());
    }

    private void init(String region, int value, float x, float y) {
        lbl.setText("+" + AUtils.convertCoins(value));
        TextureAtlas.AtlasRegion reg = Assets.ins().getRegion(region);
        drw.setRegion(reg);
        main.setDrawable(drw);
        main.setSize(reg.getRegionWidth(),reg.getRegionHeight());

        setSize(main.getWidth(), main.getHeight());
        // A reused actor may still hold actions from its previous run, which would otherwise stack
        // with the new sequence.
        clearActions();
        setTouchable(Touchable.disabled);
        setPosition(x, y);
        addMoneyAction();
    }

    public static MoneyActor create(String region, int value, float x, float y) {
        MoneyActor actor = DarkPools.obtain(MoneyActor.class);
        actor.init(region, value, x, y);
        return actor;
    }


    @Override
    public boolean remove() {
        boolean b = super.remove();

        // Only a real removal from a parent returns the actor to the pool, so repeated remove
        // calls do not free it twice.
        if (b) {
            DarkPools.free(this);
        }
        return b;
    }

    public void addMoneyAction() {
        // Scale and alpha are reset because a pooled actor ends its last run faded to zero.
        setScale(0,0);
        getColor().a = 1;
        // Runs about 2.1 seconds: 0.3 grow, 1.5 rising 100 units, 0.3 fade; removeActor then calls
        // remove, which frees the actor.
        SequenceAction seq = Actions.sequence(Actions.scaleTo(1, 1, 0.3f),
                Actions.moveBy(0, 100, 1.5f),
                Actions.fadeOut(0.3f),
                Actions.removeActor());
        addAction(seq);
    }
}
