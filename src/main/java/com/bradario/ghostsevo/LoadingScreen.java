/*
 * Shows a loading screen while game assets load in the background. The constructor loads the logo
 * assets and builds a stage with stretched line images, a pulsing logo and a progress bar, then
 * queues the assets for the current screen id. Each frame clears to a fixed color, animates the
 * stage, advances the asset manager and passes its progress to the bar, switching screens once
 * loading finishes. Dispose frees the stage and unloads the logo assets.
 */
package com.bradario.ghostsevo;

import static com.badlogic.gdx.math.Interpolation.circle;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.ghostsevo.gameobjects.LoadingBar;

public class LoadingScreen extends ScreenAdapter {

    private LoadingBar loadingBar;
    private EvolutionGame game;
    private Stage stage;
    private float w;
    private float h;
    private Color backColor;

    public LoadingScreen(EvolutionGame gameObject) {
        this.game = gameObject;
        backColor = Color.valueOf("F0E89A");
        // createGraphic reads logo regions, so this call has to come before it.
        Assets.ins().loadLogoWithFinishLoading();
        // The world is 800 wide and at least 800 tall, extending up to 1480 tall to match the
        // window's aspect ratio; w and h take the resulting size.
        stage = new Stage(new ExtendViewport(800, 800, 800, 1480));

        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();

        createGraphic();

        Assets.ins().loadForId(EvolutionGame.currentScreenId);
    }

    private void createGraphic() {
        NinePatch linePatch = new NinePatch(Assets.ins().getRegionLogo("logo_line.png"));
        // Eight lines, at offsets -800 to 600 in steps of 200 around the vertical center.
        for (int offset = -800; offset < 800; offset += 200) {
            Image im = new Image(linePatch);
            im.setPosition(0, h / 2 + offset);
            im.setScale(10, .8f);
            stage.addActor(im);
        }

        Image logo = new Image(Assets.ins().getRegionLogo("logo.png"));
        logo.setPosition(w / 2, h / 2, Align.center);
        logo.setOrigin(Align.center);
        logo.setScale(0.01f);
        // The logo grows from 0.01 to 0.9 scale over one second, then pulses down to 0.8 and back
        // every second forever.
        logo.addAction(sequence(scaleTo(.9f, .9f, 1, circle),
                forever(sequence(scaleBy(-.1f, -.1f, .5f, circle),
                        scaleBy(.1f, .1f, .5f, circle)))));
        stage.addActor(logo);

        Group g = new Group();
        loadingBar  = new LoadingBar(Assets.ins().getRegionLogo("logo_loading.png"), true);
        loadingBar.setPosition(w / 2, 100, Align.center);
        g.addActor(loadingBar);
        stage.addActor(g);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(backColor.r, backColor.g, backColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // update() returns true once every queued asset is loaded.
        if (Assets.ins().manager.update()) {
            game.setScreenWithInternalId();
        }

        loadingBar.setValue(Assets.ins().manager.getProgress());
    }

    @Override
    public void dispose() {
        stage.dispose();
        Assets.ins().unloadLogoWithFinishLoading();
    }
}
