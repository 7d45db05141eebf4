/*
 * Shows a full-screen reveal overlay for a mouse: a dimmed backdrop, 18 spinning rays, a title and
 * a name that pop in, and a supplied actor that glides to the centre and bobs. Each show call
 * clears the group and rebuilds it through createWindow, so state from a previous reveal is
 * dropped. After a two-second delay a click listener is attached. The first click after that runs
 * the onHide callback once and hides the overlay.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.other.DarkFonts;

public class OpenedMouseWindow extends Group {
    Label mouseName;
    /**
     * Overlay size, kept so that each show can rebuild the content at the same dimensions.
     */
    float w, h;
    Label title;
    Group titleGrp, nameGrp;
    /**
     * Callback for the next dismissal; it is cleared after it runs.
     */
    Runnable onHideRunnable;

    public OpenedMouseWindow(float w, float h) {
        this.w = w;
        this.h = h;
        createWindow(w, h);
    }

    /**
     * Leaves the group invisible through hide(), so callers must make it visible. Children are
     * added in draw order: backdrop, rays, title, then name; the show methods add the supplied
     * actor last, on top.
     */
    public void createWindow(float w, float h) {
        hide();

        addActor(AUtils.createPixel(new Color(0, 0, 0, 0.5f), w, h));
        setSize(w, h);
        setOrigin(Align.center);

        createRays();
        titleGrp = new Group();
        nameGrp = new Group();
        title = new Label(Localizaton.get("NEW_MOUSE"), DarkFonts.createLabelStyleWhite());
        title.setFontScale(1.2f);
        // Offsetting the label by minus half its size makes the group's position the text centre,
        // so the scale-from-10 pop grows around it.
        title.setPosition(-title.getPrefWidth() / 2, -title.getPrefHeight() / 2);
        // The title centre sits 350 above the screen centre (-100 + 450), and the name centre sits
        // 310 below it (-100 - 210).
        titleGrp.setPosition(w / 2, h / 2 - 100 + 450);
        title.setTouchable(Touchable.disabled);
        titleGrp.addActor(title);
        addActor(titleGrp);

        mouseName = new Label("0", DarkFonts.createLabelStyleWhite());
        mouseName.setFontScale(1.2f);
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);
        nameGrp.setPosition(w / 2, h / 2 - 100 - 210);
        mouseName.setTouchable(Touchable.disabled);
        nameGrp.addActor(mouseName);

        addActor(nameGrp);
    }

    /**
     * 18 rays spaced 20 degrees apart cover the full 360. Each keeps turning 10 degrees per half
     * second, i.e. 20 degrees a second. The images keep their default lower-left origin, which is
     * placed at the centre, so they spin around that point.
     */
    private void createRays() {
        final float px = w / 2;
        final float py = h / 2;
        int count = 18;
        Image image;

        for (int i = 0; i < count; i++) {
            image = new Image(Assets.ins().getRegion("new_evo_ray.png"));
            addActor(image);
            image.setPosition(px, py);
            image.setRotation(20 * i);
            image.addAction(Actions.forever(Actions.rotateBy(10, 0.5f)));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Keeps the batch's colour but sets its alpha to parentAlpha before the children draw.
        Color c = batch.getColor();
        batch.setColor(c.r, c.g, c.b, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public void showWithTextAndActor(String res, Actor actor, Runnable onHide) {
        this.onHideRunnable = onHide;
        Sounds.ins().playMouseLaugh();
        // Group.clear removes children, actions and listeners, so the previous hide listener and
        // any pending delayed action are dropped before the rebuild. The rebuild also resets the
        // title to the NEW_MOUSE text.
        clear();
        createWindow(w, h);

        mouseName.setText(res);
        // Re-centres the name because the new text changes its preferred size.
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);
        // Stops the actor's earlier actions and makes it untouchable, so clicks reach the
        // overlay's listener instead.
        actor.clearActions();
        actor.setTouchable(Touchable.disabled);
        addActor(actor);
        // The 0.8 second move to the centre and the endless bob are added as separate actions, so
        // both start at once. The bob rises 20 with a bounce ease and drops back linearly.
        actor.addAction(Actions.moveTo(w / 2 - actor.getWidth() / 2, h / 2 - actor.getHeight() / 2, 0.8f));
        actor.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 0.5f, Interpolation.bounceOut),
                Actions.moveBy(0, -20, 0.5f))));
        setVisible(true);

        // The click listener is only attached after 2 seconds, so taps during the reveal animation
        // cannot dismiss it.
        addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
            @Override
            public void run() {
                addHideListener();
            }
        })));

        // The title shrinks from 10x to normal size in 0.1 seconds; the name stays hidden for 0.2
        // seconds, then pops the same way.
        titleGrp.setScale(10);
        titleGrp.addAction(Actions.scaleTo(1, 1, 0.1f));
        nameGrp.setVisible(false);
        nameGrp.setScale(10);
        nameGrp.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true)
                , Actions.scaleTo(1, 1, 0.1f)));
    }


    /**
     * Runs the same sequence as showWithTextAndActor, but also replaces the title text and
     * re-centres it.
     */
    public void showWithTextAndActorTitan(String title, String res, Actor actor, Runnable onHide) {
        this.onHideRunnable = onHide;
        Sounds.ins().playMouseLaugh();
        clear();
        createWindow(w, h);

        mouseName.setText(res);
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);

        this.title.setText(title);
        this.title.setPosition(-this.title.getPrefWidth() / 2, -this.title.getPrefHeight() / 2);

        actor.clearActions();
        actor.setTouchable(Touchable.disabled);
        addActor(actor);
        actor.addAction(Actions.moveTo(w / 2 - actor.getWidth() / 2, h / 2 - actor.getHeight() / 2, 0.8f));
        actor.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 0.5f, Interpolation.bounceOut),
                Actions.moveBy(0, -20, 0.5f))));
        setVisible(true);

        addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
            @Override
            public void run() {
                addHideListener();
            }
        })));

        titleGrp.setScale(10);
        titleGrp.addAction(Actions.scaleTo(1, 1, 0.1f));
        nameGrp.setVisible(false);
        nameGrp.setScale(10);
        nameGrp.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true)
                , Actions.scaleTo(1, 1, 0.1f)));
    }

    /**
     * Runs the callback at most once per show; later clicks through the same listener only hide
     * the overlay.
     */
    private void onHide() {
        if (onHideRunnable != null) {
            onHideRunnable.run();
            onHideRunnable = null;
        }
    }

    private void addHideListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onHide();
                hide();
            }
        });
    }

    /**
     * Only toggles visibility; it neither rebuilds the content nor attaches the hide listener.
     */
    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
