/*
 * Holds a save snapshot of the game worlds. putWorlds copies each live World into plain GameWorld
 * records holding its number, each mouse's type and position and each box's position, and it
 * stores the current per-index mouse counts. getWorlds reverses this: it builds new World objects
 * through the running EarthScreen's level builder and writes the saved counts back into AUtils.
 * The mouse, achievement and shop systems are plain references that callers set and read.
 */
package com.bradario.ghostsevo.saver;

import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.AchievsSystem;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.World;
import com.bradario.ghostsevo.gameobjects.Box;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.systems.ShopSystem;

public class GameWorldStructure {

    private Array<GameWorld> gameWorlds;
    private MouseSystem system;
    private AchievsSystem a_system;
    private ShopSystem s_system;
    private Array<Integer> mousesCounts;

    public GameWorldStructure() {
    }

    public Array<GameWorld> getGameWorldsForJson() {
        return gameWorlds;
    }

    public void setGameWorlds(Array<GameWorld> gw) {
        gameWorlds = gw;
    }

    public void putWorlds(Array<World> worlds) {
        Array<GameWorld> gw = new Array<GameWorld>();
        for (World w : worlds) {
            GameWorld gww = new GameWorld();
            gww.num = w.getNum();
            gww.mouses = new Array<>();
            gww.boxes = new Array<>();
            for (EarthMouse m : w.getMouses()) {
                GameWorldMouse gwMouse = new GameWorldMouse();
                gwMouse.nameInt = m.getType();
                gwMouse.x = m.getX();
                gwMouse.y = m.getY();
                gww.mouses.add(gwMouse);
            }

            for (Box b : w.getBoxes()) {
                gww.boxes.add(new GameWorldBox(b.getX(), b.getY()));
            }
            gw.add(gww);
        }
        gameWorlds = gw;
        mousesCounts = new Array<>();
        // Stores one count per MOUSE_COUNT index, read through AUtils.getMouseCount.
        for (int i=0; i< AUtils.MOUSE_COUNT.size; ++i) {
            mousesCounts.add(AUtils.getMouseCount(i));
        }
    }

    public Array<World> getWorlds() {
        Array<World> gw = new Array<World>();

        for (GameWorld w : gameWorlds) {
            World worldIns=new World(w.num);
            for (GameWorldMouse m : w.mouses) {
                int type = m.nameInt;
                // When a name field is present, its digits override nameInt, so "mouse12" gives
                // 12. A null name, or one with no digits, throws; the exception is caught and
                // nameInt stays.
                try {
                    String clearName = m.name.replaceAll("\\D+", "");
                    type = Integer.parseInt(clearName);
                } catch (NumberFormatException | NullPointerException ignored) {
                }

                EarthMouse mouse = EarthScreen.getIns().getLevelBuilder().generateMouse(type, m.x, m.y, false);
                // Gives each mouse a random pause of a tenth of randInt's result: 7 gives 0.7.
                mouse.setPauseDelayForActions(AUtils.randInt(1, 20) / 10f);
                worldIns.addMouse(mouse);
            }

            // Only the number of saved boxes is used; each box is generated anew.
            for (int j = 0; j < w.boxes.size; ++j) {
                worldIns.addBox(EarthScreen.getIns().getLevelBuilder().generateBoxWithoutFalling());
            }
            AUtils.print("loadAudio objects size: "+worldIns.getMouses().size);
            AUtils.print("loadAudio boxs size: "+worldIns.getBoxes().size);
            gw.add(worldIns);
        }

        // A null list skips this step, and only indexes present in both lists are restored.
        if (mousesCounts != null) {
            for (int i=0; i< Math.min(AUtils.MOUSE_COUNT.size, mousesCounts.size); ++i) {
                AUtils.setMouseCount(i, mousesCounts.get(i));
            }
        }


        return gw;
    }

    public void setMouseSystem(MouseSystem s) {
        system = s;
    }

    public MouseSystem getMouseSystem() {
        return system;
    }

    public void setAchievsSystem(AchievsSystem a) {
        a_system = a;
    }

    public AchievsSystem getAchievsSystem() {
        return a_system;
    }

    public void setShopSystem(ShopSystem s) {
        s_system = s;
    }

    public ShopSystem getShopSystem() {
        return s_system;
    }

    public Array<Integer> getMousesCounts() {
        return mousesCounts;
    }
}
