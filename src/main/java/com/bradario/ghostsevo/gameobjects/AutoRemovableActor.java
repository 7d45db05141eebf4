package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Special class for temporary actors(2 minutes life time).
 */
public class AutoRemovableActor extends Group {
    protected void addRemoveAction() {
        addAction(Actions.sequence(Actions.delay(120), Actions.fadeOut(10), Actions.removeActor()));
    }
}
