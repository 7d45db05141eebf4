/*
 * Saved form of one world: its number, boxes and mice.
 */
package com.bradario.ghostsevo.saver;

import com.badlogic.gdx.utils.Array;

public class GameWorld {
    public int num;
    public Array<GameWorldBox> boxes;
    public Array<GameWorldMouse> mouses;
}
