/*
 * Orders actors for drawing or layering so that higher actors come first and any actor carrying a
 * user object sinks to the end; two such actors count as equal whatever their y.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

public class ActorComparator implements Comparator<Actor> {
    @Override
    public int compare(final Actor actorA, final Actor actorB) {
        // Actors with a user object go after the others; the rest are ordered by descending y
        if (actorA.getUserObject() != null && actorB.getUserObject() != null) {
            return 0;
        }
        if (actorA.getUserObject() != null && actorB.getUserObject() == null) {
            return 1;
        }
        if (actorA.getUserObject() == null && actorB.getUserObject() != null) {
            return -1;
        }
        float actorAY = actorA.getY();
        float actorBY = actorB.getY();
        // Higher y sorts earlier: A at y=10 and B at y=5 returns -1, so A comes before B.
        if (actorAY < actorBY) {
            return 1;
        } else if (actorAY == actorBY) {
            return 0;
        } else {
            return -1;
        }
    }
}
