/*
 * Shows a warning dialog that confirms restarting the game: a wrapped explanation, a row of gem
 * and sun rewards, three option lines and YES/NO buttons, all laid out from the back panel's
 * geometry. Gem and sun amounts are read from AUtils once, in createMore. YES passes control to
 * EarthScreen's shared instance to recreate the universe; NO only hides the dialog.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.EarthScreen;
import com.bradario.ghostsevo.Localizaton;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;

public class RecreateUniverseDialog extends AbstractAlertWindow {

    static final String mainString = "If you recreate the Universe you will restart the game from the beginning but...";

    static final String optionString0 = "- Receive SUNS to discover new Titans and unleash their powers!";

    /**
     * Filled by String.format in createMore. %d needs an integral argument, so
     * calcGemsFromRecreation must return an integer type or formatting throws.
     */
    static final String optionString1 = "- Receive %d Gems";

    static final String optionString2 = "- Keep current upgrades, aliens, suns and all Titans";

    public RecreateUniverseDialog(float width, float height) {
        super(width, height, "Warning!");
    }

    @Override
    public void createMore(float w, float h) {
        NinePatch yesBtnN = AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102);
        ImageWithTextActor yesBtn = new ImageWithTextActor(yesBtnN, Localizaton.get("YES"), 0.7F, Color.BLACK);

        NinePatch noBtnN = AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102);
        ImageWithTextActor noBtn = new ImageWithTextActor(noBtnN, Localizaton.get("NO"), 0.7F, Color.BLACK);

        // Each button's center sits 10 plus half its own width to one side of the back's
        // horizontal middle, 70 up. With two buttons of width W this leaves a gap of 20 between
        // them.
        noBtn.setPosition(back.getWidth() / 2 - noBtn.getWidth() / 2 - 10, 70, Align.center);
        yesBtn.setPosition(back.getWidth() / 2 + yesBtn.getWidth() / 2 + 10, 70, Align.center);

        Label label = new Label(mainString, DarkFonts.createLabelStyleBlack());
        label.setName("label");
        label.setFontScale(0.4f);
        label.setTouchable(Touchable.disabled);
        label.setWrap(true);
        label.setWidth(500);
        label.setAlignment(Align.center);
        // Anchors the label's top-center 50 below the back's top edge.
        label.setPosition(back.getX(Align.center), back.getY(Align.top) - 50, Align.top);

        Group rewards = new Group();
        Label gems = new Label("+" + AUtils.calcGemsFromRecreation(), DarkFonts.createLabelStyleBorderWhite());
        gems.setFontScale(0.7f);
        gems.setTouchable(Touchable.disabled);
        gems.setAlignment(Align.right);
        TextureAtlas.AtlasRegion gemRegion = Assets.ins().getRegion("game_gem.png");
        Image gem = new Image(gemRegion);
        gem.setPosition(back.getWidth() / 2 - 100, 0);
        // Puts the amount's bottom-right corner 30 left of the gem and a quarter of the gem's
        // height below the gem's bottom, so the number sits to the left of its icon.
        gems.setPosition(gem.getX() - 30, gem.getY() - gem.getHeight() / 4, Align.bottomRight);

        rewards.addActor(gem);
        rewards.addActor(gems);


        Label suns = new Label("+" + AUtils.calcSunsFromRecreation(), DarkFonts.createLabelStyleBorderWhite());
        suns.setFontScale(0.7f);
        suns.setTouchable(Touchable.disabled);
        suns.setAlignment(Align.right);
        TextureAtlas.AtlasRegion str = Assets.ins().getRegion("sun.png");
        Image sun = new Image(str);
        sun.setPosition(back.getWidth() / 2 + 150, 0);
        suns.setPosition(sun.getX() - 30, sun.getY() - sun.getHeight() / 4, Align.bottomRight);

        rewards.addActor(sun);
        rewards.addActor(suns);
        // Only the height of the computed extent is used. The group takes the full back width so
        // that centering it on the back keeps the children's x offsets, which are measured from
        // back.getWidth() / 2.
        Vector2 groupSize = AUtils.calcGroupSize(rewards.getChildren().toArray());
        rewards.setSize(back.getWidth(), groupSize.y);
        // label.getY() is the label's bottom edge, so aligning the group's top there places the
        // rewards directly under the explanation.
        rewards.setPosition(back.getX(Align.center), label.getY(), Align.top);




        Label option0 = new Label(optionString0, DarkFonts.createLabelStylePink());
        option0.setFontScale(0.4f);
        option0.setTouchable(Touchable.disabled);
        option0.setWrap(true);
        option0.setWidth(500);
        option0.setAlignment(Align.left);
        // Each option line is placed from the previous actor's y, which is its bottom edge. This
        // one starts 50 under the rewards, and the next two put their tops 20 above the preceding
        // label's bottom.
        option0.setPosition(back.getX(Align.center), rewards.getY() - 50, Align.top);

        Label option1 = new Label(String.format(optionString1, AUtils.calcGemsFromRecreation()), DarkFonts.createLabelStyleBlue());
        option1.setFontScale(0.4f);
        option1.setTouchable(Touchable.disabled);
        option1.setWrap(true);
        option1.setWidth(500);
        option1.setAlignment(Align.left);
        option1.setPosition(back.getX(Align.center), option0.getY() + 20, Align.top);

        Label option2 = new Label(optionString2, DarkFonts.createLabelStyleBlue());
        option2.setFontScale(0.4f);
        option2.setTouchable(Touchable.disabled);
        option2.setWrap(true);
        option2.setWidth(500);
        option2.setAlignment(Align.left);
        option2.setPosition(back.getX(Align.center), option1.getY() + 20, Align.top);


        // Actors added later draw over earlier ones and are hit first, so the buttons go in last.
        addActor(rewards);
        addActor(option0);
        addActor(option1);
        addActor(option2);
        addActor(label);
        addActor(yesBtn);
        addActor(noBtn);


        setSize(back.getWidth(), back.getHeight());

        yesBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog does not hide itself here; what follows is left to recreateUniverse.
                EarthScreen.getIns().recreateUniverse();
            }
        });

        noBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });


    }
}
