/*
 * Stacks a number of equal-sized rooms vertically, each a background image plus an empty Group for
 * content, and scrolls between them by moving the whole holder. Each room i has its centre at
 * SCREEN_H/2 + i*BACKH, and openRoom moves the holder to -BACKH*i, so the chosen room takes the
 * first room's place on screen. The last-constructed instance is kept in the static ins. The
 * listener, if present, is told after each room change.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.other.ActorComparator;

public class RoomsHolder extends Group {

    public static float BACKH = 1420;
    public static float BACKW = 844;

    public static int ROOM1_INDEX = 0;
    public static int ROOM2_INDEX = 1;
    public static int ROOM3_INDEX = 2;
    public static int ROOM4_INDEX = 3;

    /**
     * Overwritten by every constructor call, so it always refers to the most recently built
     * holder.
     */
    public static RoomsHolder ins;
    Array<Group> rooms;
    /**
     * Index into rooms, starting at the bottom room; openRoom does not check it against the room
     * count.
     */
    private int currentRoomNumber = ROOM1_INDEX;
    ActorComparator actorComparator = new ActorComparator();
    private int currentSceneId;
    boolean isAssets;
    RoomsHolderListener listener;

    public RoomsHolder(int roomsCount, String background, boolean isAssets, int currentSceneId, RoomsHolderListener listener) {
        ins = this;
        this.currentSceneId = currentSceneId;
        this.isAssets = isAssets;
        this.listener = listener;
        createRooms(roomsCount, background);
    }

    public static RoomsHolder create(int roomsCount, String background, boolean isAssets, int currentSceneId, RoomsHolderListener listener) {
        return new RoomsHolder(roomsCount, background, isAssets, currentSceneId, listener);
    }

    public float getCurrentRoomY() {
        // For room 2 this is -2840, which shifts the stack down by two room heights.
        return -BACKH * currentRoomNumber;
    }

    public int getCurrentRoomNumber() {
        return currentRoomNumber;
    }

    public Group getCurrentRoom() {
        return rooms.get(currentRoomNumber);
    }

    public void addActorToFirstRoom(Actor actor) {
        firstRoom().addActor(actor);
    }

    public void addActorToSecondRoom(Actor actor) {
        secondRoom().addActor(actor);
    }

    public void addActorToThirdRoom(Actor actor) {
        thirdRoom().addActor(actor);
    }

    public void addActorToLastRoom(Actor actor) {
        lastRoom().addActor(actor);
    }

    public void addActorToRoom(Actor actor, int roomIndex) {
        getRoom(roomIndex).addActor(actor);
    }

    public Group firstRoom() {
        return rooms.first();
    }

    public Group secondRoom() {
        // These accessors need at least two (or three) rooms; Array.get throws for an index past
        // the size.
        return rooms.get(ROOM2_INDEX);
    }

    public Group thirdRoom() {
        return rooms.get(ROOM3_INDEX);
    }

    public Group lastRoom() {
        return rooms.get(rooms.size - 1);
    }

    public void openRoom(int roomNumber) {
        // Reopening the current room does nothing, so the listener fires only on an actual change.
        if (currentRoomNumber == roomNumber) {
            return;
        } else {
            currentRoomNumber = roomNumber;
        }


        // The move tweens over 0.2 s, but currentRoomNumber changes right away, so calls made
        // during the tween already see the new room.
        addAction(Actions.moveTo(0, getCurrentRoomY(), 0.2f));
        if (listener != null) {
            listener.onMoveToRoom(roomNumber);
        }
    }

    private Group createRooms(int roomsCount, String background) {
        rooms = new Array<>();
        float x = AUtils.SCREEN_W / 2f;

        for (int i = 0; i < roomsCount; i++) {
            // The background is a format pattern given the zero-based room index, e.g.
            // "room_%d.png" gives "room_0.png" for the first room.
            String path = String.format(background, i);
            // Scene assets are looked up by scene id; otherwise the path is loaded as a whole
            // Texture from the asset manager.
            TextureRegion region = isAssets ? Assets.ins().getRegionForSceneId(path, currentSceneId) : new TextureRegion(Assets.ins().get(path, Texture.class));
            Image roomBack = new Image(region);
            roomBack.setSize(BACKW, BACKH);
            roomBack.setName("back");
            roomBack.setPosition(x, AUtils.SCREEN_H / 2f + i * BACKH, Align.center);
            addActor(roomBack);
        }


        // All backgrounds are added before any room group, so every room's content draws above
        // every background, even actors that reach past their own room's bounds.
        for (int i = 0; i < roomsCount; i++) {
            Group room = new Group();
            room.setSize(BACKW, BACKH);
            room.setPosition(x, AUtils.SCREEN_H / 2f + i * BACKH, Align.center);
            addActor(room);
            rooms.add(room);
        }

        return this;
    }

    public void sortCurrentRoomActorsZIndex() {
        // Reorders only the current room's child array with the comparator, which changes which of
        // its actors draw on top.
        Sort.instance().sort(getCurrentRoom().getChildren(), actorComparator);
    }

    public boolean isFirstRoom() {
        return currentRoomNumber == ROOM1_INDEX;
    }

    public Group getRoom(int index) {
        return rooms.get(index);
    }

    public interface RoomsHolderListener {
        void onMoveToRoom(int roomIndex);
    }
}
