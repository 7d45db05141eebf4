/*
 * Keeps one world's boxes and earth mice in two libGDX arrays, along with an integer that is set
 * at construction and only read back. The constructor calls load, and load replaces both arrays,
 * so calling it later drops everything added.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;

public class World {
    Array<Box> boxes;
    Array<EarthMouse> mouses;

    int num;

    public World(int num) {
        this.num = num;
        load();
    }

    public void load() {
        mouses = new Array<EarthMouse>();
        boxes = new Array<Box>();

    }

    public Array<EarthMouse> getMouses() {
        return mouses;
    }

    public void addMouse(EarthMouse mouse) {
        mouses.add(mouse);
    }

    public void removeMouse(EarthMouse mouse) {
        // Passing true makes removeValue compare by identity, so only that exact instance is
        // removed, and only the first copy if it was added twice.
        mouses.removeValue(mouse, true);
    }

    public Array<Box> getBoxes() {
        return boxes;
    }

    public void addBox(Box box) {
        boxes.add(box);
    }

    public void removeBox(Box box) {
        boxes.removeValue(box, true);
    }

    public void save() {

    }

    public int getNum() {
        return num;
    }
}
