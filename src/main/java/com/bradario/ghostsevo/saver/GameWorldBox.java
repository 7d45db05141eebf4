/*
 * Saved position of one box; the empty constructor leaves both coordinates zero.
 */
package com.bradario.ghostsevo.saver;

public class GameWorldBox {
    public float x;
    public float y;

    public GameWorldBox() {

    }

    public GameWorldBox(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
