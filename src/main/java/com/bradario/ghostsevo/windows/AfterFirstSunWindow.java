/*
 * Builds a popup whose text says the clouds opened and a shiny area appeared under the world, with
 * a single GO button. createMore stacks the two centered text labels below the inherited title and
 * puts the button near the bottom of the inherited back image. Clicking GO hides the window, calls
 * TitanSystem's setOpen, asks the world bar widget to check and open its "world_titans" entry, and
 * moves EarthScreen to the titans view.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.titans.TitanSystem;

public class AfterFirstSunWindow extends AbstractAlertWindow {
    final static String mainString = "The clouds have opened up. The Sun has shrunk. There's a mysterious shiny area under the world.";
    final static String queString = "What could it be?";
    final static String titleString = "Unknown Area";

    public AfterFirstSunWindow(float width, float height) {
        super(width, height, titleString);
    }

    public void createMore(float width, float height) {
        Label mainWin = new Label(mainString, DarkFonts.createLabelStyleBlack());
        mainWin.setName("label");
        mainWin.setFontScale(0.5f);
        mainWin.setTouchable(Touchable.disabled);
        mainWin.setWrap(true);
        mainWin.setWidth(500);
        mainWin.setAlignment(Align.center);
        // Anchored by its top edge, so the text hangs 100 units below the title's y at back's
        // horizontal center, whatever its wrapped height.
        mainWin.setPosition(back.getX(Align.center), title.getY() - 100, Align.top);

        Label queWin = new Label(queString, DarkFonts.createLabelStyleBlack());
        queWin.setName("label");
        queWin.setFontScale(0.5f);
        queWin.setTouchable(Touchable.disabled);
        queWin.setWrap(true);
        queWin.setWidth(500);
        queWin.setAlignment(Align.center);
        // Chained off mainWin's bottom edge, so the question's top sits 100 units below the main
        // text.
        queWin.setPosition(back.getX(Align.center), mainWin.getY() - 100, Align.top);


        ImageWithTextActor goButton = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "GO", 0.6f, Color.BLACK);
        // Centers the button on back horizontally; vertically, a 60-unit-tall button gets
        // back.getY() - 30 + 70, putting its bottom 40 units above back's bottom.
        goButton.setPosition(back.getX(Align.center) - goButton.getWidth() / 2, back.getY() - goButton.getHeight() / 2 + 70);
        // Raises the caption 5 units inside the button image.
        goButton.getLabel().moveBy(0, 5);

        addActor(mainWin);
        addActor(queWin);
        addActor(goButton);

        goButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closes the popup before the calls below switch screens.
                hide();
                // Open up titans system
                TitanSystem.ins().setOpen();
                LevelUI.worldBarWidget.checkAndOpen("world_titans");
                EarthScreen.getIns().goToTitans();
            }
        });

    }
}
