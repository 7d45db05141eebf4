/*
 * Builds a variant of the window template for alert dialogs: a background, a title ribbon and a
 * title label, with no close button. Since recreateWindow does nothing, these actors are built
 * once in the constructor and kept across show() calls, so text that a subclass sets before show()
 * is still there when the dialog appears.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.other.DarkFonts;

public abstract class AbstractAlertWindow extends AbstractWindow {

    public AbstractAlertWindow(float width, float height, String titleString) {
        super(width, height, titleString);
    }

    /**
     * Keeps the actors built by the constructor, where the base show() would otherwise clear and
     * rebuild them.
     */
    public void recreateWindow() {
        //do nothing
    }

    @Override
    public void createWindow(float width, float height, String titleString) {
        back = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 568, 739));
        setSize(back.getWidth(), back.getHeight());

        title = new Image(AUtils.createNinePatchFromRegion("shop_title.png", 28, 28, 0, 0, 408, -1));
        titleLbl = new Label(titleString, DarkFonts.createLabelStyleBlack());
        titleLbl.setFontScale(0.5f);
        titleLbl.setPosition(getWidth() / 2 - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                back.getY(Align.top) - titleLbl.getHeight() / 2);
        titleLbl.setTouchable(Touchable.disabled);

        title.setPosition(titleLbl.getX(Align.center) - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                titleLbl.getY(Align.center), Align.center);

        addActor(back);
        addActor(title);
        addActor(titleLbl);
    }
}
