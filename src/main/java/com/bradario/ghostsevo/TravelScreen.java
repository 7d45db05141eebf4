/*
 * Shows a transition of ten pulsing, tinted copies of one image while the assets for the next
 * screen load, then switches to that screen. The constructor builds the actors, pre-runs their
 * actions and starts loading for nextScreenId. Each render draws the stage, re-sorts the actors by
 * scale and advances finishTimer, whose listener sets isTimerFinish. The switch happens only on a
 * frame where loading reports done and the timer has finished.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.ghostsevo.other.DarkTimer;

import java.util.Comparator;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class TravelScreen extends ScreenAdapter {

    private EvolutionGame game;
    private Stage stage;
    private float w, h;
    private ActorComparator actorComparator = new ActorComparator();

    private boolean isTimerFinish = false;
    private DarkTimer finishTimer = new DarkTimer(1, new DarkTimer.TimerListener() {
        @Override
        public void onFinish() {
            isTimerFinish = true;
        }

        @Override
        public void onUpdate(float curTime) {

        }
    });
    private int nextScreenId;

    public TravelScreen(EvolutionGame game, int nextScreenId) {
        this.game = game;
        this.nextScreenId = nextScreenId;

        // w and h are read once here, before any resize, so every actor is centred on the
        // viewport's starting world size.
        stage = new Stage(new ExtendViewport(800, 800, 800, 1480));
        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();

        Array<Image> tempActor = new Array<>();
        for (int i = 0; i < 10; i++) {
            TextureRegion img = Assets.ins().getRegion("travel.png");
            Image actor = new Image(img);
            actor.setPosition(w / 2, h / 2, Align.center);
            actor.setOrigin(Align.center);
            stage.addActor(actor);

            // Staggers the start of each pulse: actor 0 starts at once and actor 9 after 1.8.
            float delay = i * 0.2f;
            AUtils.print("delay: " + delay);

            tempActor.add(actor);
            actor.setScale(0.5f);
            actor.setColor(new Color(AUtils.randInt(1, 100) / 100f, 0.5f, 0.5f, 1));
            // Each cycle grows the scale from 0.5 to 10 over 0.5, then snaps back to 0.5 at once,
            // because the second scaleTo has no duration.
            actor.addAction(sequence(delay(delay), forever(sequence(scaleTo(10, 10, 0.5f), scaleTo(0.5f, 0.5f)))));
        }

        // Pre-advance the animations so the screen does not start empty
        for (int i = 0; i < 100; i++) {
            // 100 steps of 0.01 give each actor about 1.0 of elapsed time, so the actors whose
            // delay is below 1.0 are already pulsing on the first frame.
            for (int j = 0; j < tempActor.size; j++) {
                tempActor.get(j).act(0.01f);
            }
        }
        Assets.ins().loadForId(nextScreenId);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
        // Sorting after draw means the new order takes effect on the next frame: largest scale
        // first, so it is drawn behind the smaller ones.
        Sort.instance().sort(stage.getActors(), actorComparator);
        finishTimer.update(delta);

        // manager.update() is the left operand, so it runs on every frame and loading keeps
        // advancing even before the timer finishes.
        if (Assets.ins().manager.update() && isTimerFinish) {
            EvolutionGame.ins().setScreenWithId(nextScreenId);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public class ActorComparator implements Comparator<Actor> {
        @Override
        public int compare(Actor actor1, Actor actor2) {
            // Orders by scaleX descending: with scales 10 and 0.5, the actor at 10 sorts first.
            if (actor1.getScaleX() < actor2.getScaleX())
                return 1;
            else if (actor1.getScaleX() == actor2.getScaleX())
                return 0;
            else
                return -1;
        }
    }
}
