/*
 * Shows four circle images centred on the screen width with a "Level N" label above them, lighting
 * the first N circles for the divinity upgrade level kept in GameInfo. The constructor builds the
 * circles, sizes the group from their bounds, then adds the label and applies the stored level.
 * The label sits at the group's height, so the sizing has to happen before updateLabel runs.
 * upgrade() raises the level, saves it and refreshes both the circles and the label.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.GameInfo;

public class DivinityCirclesWidget extends Group {
    Label upgradeLevelLbl;

    int upgradeLevel =0;
    Array<Image> circles = new Array<>();

    /**
     * Circles with index below the level take COLOR_SHOW; the rest take the faint,
     * semi-transparent gray of COLOR_HIDE.
     */
    Color COLOR_SHOW = Color.WHITE;
    Color COLOR_HIDE = new Color(.5f,.5f,.5f,.3f);
    public DivinityCirclesWidget() {

        createCircles();
        // Only the circles are children at this point, so the height covers just them; the label
        // added afterwards is left out and sits on top of it.
        Vector2 groupSize = AUtils.calcGroupSize(getChildren().toArray());
        setSize(AUtils.SCREEN_W,groupSize.y);

        createLabel();

        setUpgrade(GameInfo.getDivinityUpgradeLevel());
    }

    private void createCircles() {
        float startX = AUtils.SCREEN_W/2;
        // Offsets are from the screen centre to each circle's centre, and the two outer circles
        // are raised 50 units above the inner pair.
        Vector2[] startPoints = new Vector2[]{
            vec2(-250, 50),
            vec2(-100, 0),
            vec2(100, 0),
            vec2(250, 50)
        };
        for (int i = 0; i < startPoints.length; i++) {
            Image circle = new Image(Assets.ins().getRegion("game_mouse_18_circle.png"));
            circle.setPosition(startPoints[i].x + startX - circle.getPrefWidth() / 2, startPoints[i].y);
            addActor(circle);
            circles.add(circle);
        }

        updateCircles();
    }

    private void createLabel(){
        upgradeLevelLbl = new Label("", DarkFonts.createLabelStyleBorderWhite());
        addActor(upgradeLevelLbl);
    }

    public void setUpgrade(int value){
        upgradeLevel = value;
        updateCircles();
        updateLabel();
    }

    public void upgrade(){
        upgradeLevel++;
        // With four circles, level 4 lights them all; reaching any level past 3 marks the last
        // upgrade as open, and each further upgrade does so again.
        if(upgradeLevel > 3){
            GameInfo.setDivinityLastUpgradeOpen();
        }
        GameInfo.setDivinityUpgradeLevel(upgradeLevel);
        updateCircles();
        updateLabel();
    }

    private void updateCircles(){
        for (int i = 0; i < circles.size; i++) {
            // For example, at level 2 circles 0 and 1 are shown and circles 2 and 3 are dimmed;
            // any level of 4 or more lights all four.
            circles.get(i).setColor(i < upgradeLevel ? COLOR_SHOW : COLOR_HIDE);
        }
    }

    private void updateLabel(){
        upgradeLevelLbl.setText("Level " + upgradeLevel);
        // Recentred on every change because the text width changes with the number of digits.
        upgradeLevelLbl.setPosition(AUtils.SCREEN_W / 2 - upgradeLevelLbl.getPrefWidth() / 2,
                getHeight());
    }

    private static Vector2 vec2(float x, float y){
        return new Vector2(x, y);
    }
}
