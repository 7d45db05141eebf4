/*
 * Runs one magnet per world, kept in a static map under its shop key. While a magnet is active,
 * each time its timer expires it jumps to a random spot, shows a blue boom, and pulls the first
 * idle same-type pair of mice in its world towards itself. It hides again after one second. Once
 * the first mouse of the pair finishes moving, the pair is merged through
 * LevelBuilder.evolutionMouseLogic. create must run before start or stop, which look up the map
 * and do nothing for keys that have no magnet.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.systems.ShopSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class MagnetActor extends Group {
    /**
     * The array index is the world number, so the key order fixes which world each magnet serves.
     */
    public static String[] keys = new String[]{ShopSystem.MAGNET, ShopSystem.BIG_MAGNET, ShopSystem.HUGE_MAGNET};
    private boolean isActive;
    private EarthMouse target0, target1;
    /**
     * The first pull comes 0.1 s after creation. Later intervals come from the shop value for this
     * key.
     */
    private float timerMax = 0.1f;
    private float timer = timerMax;
    String key;
    private int worldNumber;
    Image main;

    /**
     * Maps each shop key to its magnet. A later create for the same world replaces the entry.
     */
    private static ObjectMap<String, MagnetActor> magnets = new ObjectMap<>(3);


    private MagnetActor(String key) {
        this.key = key;
        this.worldNumber = getWorldNumber(key);

        main = new Image(Assets.ins().getRegion("magnet.png"));
        main.setOrigin(Align.center);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
    }

    /**
     * An unknown key falls back to world 0.
     */
    public static int getWorldNumber(String s) {
        for (int i = 0; i < keys.length; i++) {
            if (s.equals(keys[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A worldNumber outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static String getMagnetKeyForWorldNumber(int worldNumber) {
        return MagnetActor.keys[worldNumber];
    }

    public String getKey() {
        return key;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The timer keeps counting down while the magnet is inactive, so a restarted magnet fires
        // on its next frame once the interval has passed.
        timer -= delta;

        EarthScreen es = EarthScreen.getIns();
        LevelBuilder builder = es.getLevelBuilder();

        if (timer <= 0 && isActive) {
            float value = ShopSystem.getIns().getCurValue(key);
            timer = value;
            Vector2 position = AUtils.getRandomPosFromLimitRect(this);
            setPosition(position.x, position.y);
            builder.generateBoom(this, Color.BLUE);
            setVisible(true);

            Array<EarthMouse> mouses = es.getMousesWithWorldNum(worldNumber);
            boolean findTwin = false;
            //find any twins
            for (int i = 0; i < mouses.size; i++) {
                for (int j = 0; j < mouses.size; j++) {
                    EarthMouse m0 = mouses.get(i);
                    EarthMouse m1 = mouses.get(j);

                    if (m0 == m1) {
                        continue;
                    }

                    if (m0.getParent() == null || m1.getParent() == null) continue;

                    if (m0.getType() == m1.getType()) {
                        //check if magnet bar work
                        if (m0.inUse() || m1.inUse()) {
                            continue;
                        }

                        //check fusion availability
                        if (m0.isEvolutionProcess() || m0.isMagnetProcess() || m1.isEvolutionProcess() || m1.isMagnetProcess()) {
                            continue;
                        }

                        // Clearing actions leaves each mouse with only the move, so the empty
                        // action list at the check below signals that the move has finished.
                        m0.clearActions();
                        m1.clearActions();

                        float moveTime = 0.5f;

                        // Both mice move to the same point, half the magnet's size below and to
                        // the left of its position.
                        float nextX = getX() - getWidth() / 2f;
                        float nextY = getY() - getHeight() / 2f;
                        m0.addAction(Actions.moveTo(nextX, nextY, moveTime));
                        m1.addAction(Actions.moveTo(nextX, nextY, moveTime));

                        target0 = m0;
                        target1 = m1;
                        findTwin = true;
                        break;
                    }
                }

                if (findTwin) break;
            }

            // The magnet hides one second after firing. It stays active and fires again when the
            // timer expires.
            addAction(sequence(delay(1f), visible(false)));
        }

        // The merge waits until target0 has no actions left, about 0.5 s after the pull. Clearing
        // both targets afterwards makes isTarget false again.
        if (target0 != null && target1 != null) {
            if (target0.getActions().size == 0) {
                builder.evolutionMouseLogic(target0, target1);
                target0.resetState();
                target1.resetState();
                target0 = null;
                target1 = null;
            }
        }
    }

    /**
     * Centres and hides the magnet and drops its actions. The timer is left unchanged.
     */
    private void init() {
        this.isActive = true;
        setPosition(EarthScreen.getIns().getWidth() / 2f, EarthScreen.getIns().getHeight() / 2f);
        setVisible(false);
        clearActions();
    }

    /**
     * Does nothing if the magnet is already active or its key was never created.
     */
    public static void start(String key) {
        AUtils.print("Magnet:" + "start(" + key + ")");
        if (!isActive(key)) {
            AUtils.print("!Magnet:" + "isActive()" + !isActive(key));
            MagnetActor m = magnets.get(key);
            if (m == null) return;

            m.init();
        }
    }

    /**
     * Deactivates the magnet and parks it off screen at -1000, -1000.
     */
    public static void stop(String key) {
        if (isActive(key)) {
            MagnetActor m = magnets.get(key);
            if (m == null) return;

            m.isActive = false;
            m.clearActions();
            m.setPosition(-1000, -1000);
        }
    }

    /**
     * The new magnet is active immediately and is registered under its world's key.
     */
    public static MagnetActor create(int worldNumber) {
        String key = MagnetActor.keys[worldNumber];

        MagnetActor ma = new MagnetActor(key);
        ma.init();
        magnets.put(key, ma);

        return ma;
    }

    public static boolean isActive(String key) {
        MagnetActor m = magnets.get(key);
        if (m == null) return false;

        return m.isActive;
    }

    /**
     * True while a pulled pair is waiting to be merged.
     */
    public boolean isTarget() {
        return target0 != null && target1 != null;
    }

}
