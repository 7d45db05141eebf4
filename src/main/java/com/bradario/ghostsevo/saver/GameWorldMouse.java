/*
 * Saved record of one mouse: its name, number and position.
 */
package com.bradario.ghostsevo.saver;

public class GameWorldMouse {
    public String name;
    public int nameInt;
    public float x;
    public float y;
}
