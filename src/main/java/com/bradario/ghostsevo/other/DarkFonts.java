/*
 * Builds scene2d label styles from the shared Assets fonts, in fixed colors or in a color the
 * caller passes. The three Border factories use the bordered font and all the others use the plain
 * one. Each call returns a new LabelStyle object.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradario.ghostsevo.Assets;

public class DarkFonts {
    /**
     * The fixed-color factories pass the static Color constants themselves, so a returned style's
     * fontColor must not be changed in place.
     */
    public static Label.LabelStyle createLabelStyleBorderWhite() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.WHITE);
    }

    public static Label.LabelStyle createLabelStyleBorderBlack() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.BLACK);
    }

    public static Label.LabelStyle createLabelStyleBorderRed() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.RED);
    }

    public static Label.LabelStyle createLabelStyleBlack() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.BLACK);
    }

    public static Label.LabelStyle createLabelStyleRed() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.RED);
    }

    public static Label.LabelStyle createLabelStyleWhite() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.WHITE);
    }

    public static Label.LabelStyle createLabelStyleBlue() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.BLUE);
    }

    public static Label.LabelStyle createLabelStylePink() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.PINK);
    }

    public static Label.LabelStyle createLabelStyleGray() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.GRAY);
    }

    /**
     * The given Color is stored as is, with no copy, so later changes to that instance show in
     * labels using this style.
     */
    public static Label.LabelStyle createLabelStyleWithColor(Color color) {
        return new Label.LabelStyle(Assets.ins().getFont600(), color);
    }
}
