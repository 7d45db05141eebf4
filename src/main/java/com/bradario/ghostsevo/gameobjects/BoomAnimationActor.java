/*
 * Plays a five-frame explosion over a target actor and hides that actor until the animation ends.
 * create takes an instance from the pool and centres it on the target. Each frame, act checks
 * whether the animation has finished; when it has, act shows the target again, drops the reference
 * and removes the effect, which sends the instance back to the pool.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AnimatedImage;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkPools;

public class BoomAnimationActor extends Group {
    AnimatedImage animImg;

    Actor actor;
    /**
     * Counts constructed instances across all pools; it goes up in the constructor only and never
     * goes down.
     */
    static int count = 0;

    /**
     * Each frame shows for 0.05 s, so the five frames take about 0.25 s in all.
     */
    private float ANIMATION_SPEED = 0.05f;
    NormalColorVisibleRunnable normalColorVisibleRunnable = new NormalColorVisibleRunnable();

    private BoomAnimationActor() {
        setOrigin(Align.center);

        getColor().a = 1;


        TextureRegion[] regions = {Assets.ins().getRegion("boom0.png"),
                Assets.ins().getRegion("boom1.png"), Assets.ins().getRegion("boom2.png"),
                Assets.ins().getRegion("boom3.png"), Assets.ins().getRegion("boom4.png")};


        Animation animation = new Animation<TextureRegion>(ANIMATION_SPEED, regions);
        animImg = new AnimatedImage(animation, false);

        addActor(animImg);
        // Aligns the animation's centre with the group's origin point at (0, 0).
        animImg.setPosition(0, 0, Align.center);


        count++;
    }

    private void init(Actor actor, float timeToHideActor, Color actorColor) {
        // The target stays hidden from here until act sees the animation finish.
        actor.setVisible(false);
        animImg.start();
        // Centres the effect on the target: the target's centre (x + w/2, y + h/2) minus half of
        // this group's size.
        setPosition(actor.getX() - getWidth() / 2 + actor.getWidth() / 2,
                actor.getY() - getHeight() / 2 + actor.getHeight() / 2);


        this.actor = actor;

        setUserObject("boom");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The target's reference is cleared before remove so a pooled instance cannot later show
        // an actor it no longer tracks.
        if (animImg.isFinished()) {
            if (actor != null) {
                actor.setVisible(true);
                actor = null;
            }
            remove();
        }
    }

    public static BoomAnimationActor create(Actor actor, float timeToHideActor, Color actorColor) {
        BoomAnimationActor boom = DarkPools.obtain(BoomAnimationActor.class);
        boom.init(actor, timeToHideActor, actorColor);
        return boom;
    }

    @Override
    public boolean remove() {
        // Frees to the pool only if the actor was attached, which keeps a double remove from
        // freeing the instance twice.
        boolean remove = super.remove();
        if (remove) {
            DarkPools.free(this);
        }
        return remove;
    }

    public class NormalColorVisibleRunnable implements Runnable {
        Actor actor;
        BoomAnimationActor boomAnimationActor;

        public NormalColorVisibleRunnable init(Actor actor, BoomAnimationActor boomAnimationActor) {
            this.actor = actor;
            this.boomAnimationActor = boomAnimationActor;
            return this;
        }

        @Override
        public void run() {
            // Shows the stored actor and resets the stored effect's tint to white; init must run
            // first or both fields are null.
            actor.setVisible(true);
            boomAnimationActor.setColor(Color.WHITE);
        }
    }
}
