/*
 * Keeps four World objects, numbered 0 to 3, plus the index of the current one, which getCurWorld
 * and getCurMouses read. changeWorld moves that index, opens the matching room and shows the
 * matching world buttons, so the three stay in step.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.World;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.mars.RoomsHolder;

public class WorldManager {

    int currentWorld = 0;
    Array<World> worlds;
    EarthScreen level;

    public WorldManager(EarthScreen level) {
        this.level = level;
        load();
    }

    public void load() {
        worlds = new Array<>();
        // Reset so the index never points past the new list.
        currentWorld = 0;
        worlds.add(new World(0));
        worlds.add(new World(1));
        worlds.add(new World(2));
        worlds.add(new World(3));
    }

    public World getCurWorld() {
        return worlds.get(currentWorld);
    }

    public Array<World> getWorlds() {
        return worlds;
    }

    public void setWorlds(Array<World> worlds) {
        this.worlds = worlds;
    }

    public Array<EarthMouse> getCurMouses() {
        return worlds.get(currentWorld).getMouses();
    }

    public void changeWorld(int world) {
        // Numbers outside 0 to 3, the four worlds load creates, are ignored with no change.
        if (world < 0 || world > 3) return;
        currentWorld = world;
        RoomsHolder.ins.openRoom(world);
        LevelUI.getIns().setVisibleForWorldButtons(world);
    }

    public Array<EarthMouse> getMousesWithWorldNum(int world) {
        return worlds.get(world).getMouses();
    }

    public Array<Box> getBoxesWithWorldNum(int world) {
        return worlds.get(world).getBoxes();
    }

    public void save() {

    }
}
