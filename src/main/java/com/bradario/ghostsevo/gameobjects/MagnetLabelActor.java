/*
 * Shows an "On"/"Off" label beside a magnet image that toggles the magnet for the current room
 * when clicked. A click reads the magnet key for the current room number through MagnetActor,
 * flips its active state, then rewrites the label. checkLabelState is the outside entry point that
 * syncs visibility and text for a given world number without changing the magnet.
 */
package com.bradario.ghostsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.mars.RoomsHolder;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.systems.ShopSystem;

public class MagnetLabelActor extends Group {
    Image main;
    Label lbl;

    public MagnetLabelActor() {
        main = new Image(Assets.ins().getRegion("magnet.png"));

        lbl = new Label("Off", DarkFonts.createLabelStyleBorderWhite());
        lbl.setFontScale(0.75f);
        lbl.setTouchable(Touchable.disabled);
        // Centres the label horizontally on a point 10 units right of the image's middle, 30 units
        // below the group's origin.
        lbl.setPosition(+main.getPrefWidth()/2+10 - lbl.getPrefWidth()/2, -30);


        addActor(main);
        addActor(lbl);

        setOn();
        addClickListener();
    }

    /**
     * The label text is the only stored state, so this reports what was last displayed, not a
     * fresh query of MagnetActor.
     */
    public boolean isOn () {
        return lbl.getText().toString().compareTo("On") == 0;
    }

    public void setOn(){
        lbl.setText("On");
    }

    public void setOff(){
        lbl.setText("Off");
    }

    /**
     * Width and height come from the label alone, so layout code sizing this group ignores the
     * magnet image.
     */
    @Override
    public float getWidth() {
        return lbl.getWidth();
    }

    @Override
    public float getHeight() {
        return lbl.getHeight();
    }

    private void addClickListener() {
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The key is resolved at click time, so the toggle always targets whichever room
                // is current when tapped.
                checkMagnetState(MagnetActor.getMagnetKeyForWorldNumber(RoomsHolder.ins.getCurrentRoomNumber()));
            }
        });
    }

    private void checkMagnetState(String magnetKey){
        boolean magnetState = MagnetActor.isActive(magnetKey);
        if(magnetState) {
            MagnetActor.stop(magnetKey);
        } else {
            MagnetActor.start(magnetKey);
        }
        // The label is set from the inverted earlier state rather than re-read after start or
        // stop.
        updateLabelStringForState(!magnetState);
    }

    private void updateLabelStringForState(boolean isActive) {
        if(isActive) setOn();
        else  setOff();
    }

    public void checkLabelState(int worldNumber){
        String magnetKey = MagnetActor.getMagnetKeyForWorldNumber(worldNumber);
        boolean magnetState = MagnetActor.isActive(magnetKey);
        // The group is hidden unless the shop reports this magnet key as on, but the text is still
        // updated either way.
        setVisible(ShopSystem.getIns().isOn(magnetKey));
        updateLabelStringForState(magnetState);
    }
}
