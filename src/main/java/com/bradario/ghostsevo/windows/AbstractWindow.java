/*
 * Base for the game's child windows. The constructor builds the actors through createWindow and
 * the subclass hook createMore, shrinks the window on wider screens and computes its centred
 * resting position. show() hides whichever window is current, dims what lies beneath, rebuilds the
 * actors and drops the window in from the top edge. hide() slides the window back up and makes it
 * invisible. The static curWindow and isOpen are shared by all windows.
 */
package com.bradario.ghostsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.FullAdController;
import com.bradario.ghostsevo.Sounds;
import com.bradario.ghostsevo.other.DarkFonts;

/**
 * Шаблон для основных дочерних окон. Окно становится модальным только после
 * вызова функции show().
 */
abstract public class AbstractWindow extends Group {

    protected Image back, close, title;
    Label titleLbl;
    protected static AbstractWindow curWindow;
    public static boolean isOpen = false;

    protected float w, h;
    String titleName;

    float init_x = 0, init_y = 0, hide_x = 0, hide_y;

    public AbstractWindow(float w, float h, String titleName) {

        this.w = w;
        this.h = h;
        this.titleName = titleName;
        hide_y = h;
        setVisible(false);
        createWindow(w, h, titleName);
        createMore(w, h);
        // An aspect ratio above 0.66 shrinks the window to 80%, and the offsets below use that
        // scale so the window stays centred.
        if (AUtils.getAspectRatio() > 0.66f) {
            setScale(0.8f);
        }

        // Centres the scaled background in the w × h area: with w 720, a back 500 wide and scale
        // 0.8, init_x = 360 - 200 = 160.
        init_x = w / 2 - back.getWidth() / 2 * getScaleX();
        init_y = h / 2 - back.getHeight() / 2 * getScaleX();
        hide_x = init_x;

    }

    public void createWindow(float width, float height, String titleString) {
        back = new Image(AUtils.createNinePatchFromRegion("shop_note.png", 20, 20, 30, 30, -1, 1089));
        back.setPosition(back.getX(), back.getY() + 20);
        setSize(back.getWidth(), back.getHeight());

        close = new Image(Assets.ins().getRegion("shop_close_btn.png"));

        title = new Image(AUtils.createNinePatchFromRegion("shop_title.png", 28, 28, 0, 0, 408, -1));
        titleLbl = new Label(titleString, DarkFonts.createLabelStyleBlack());
        titleLbl.setFontScale(0.5f);
        titleLbl.setPosition(getWidth() / 2 - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                back.getY(Align.top) - titleLbl.getHeight() / 2);
        titleLbl.setTouchable(Touchable.disabled);

        // Centres the ribbon on the scaled text: a label at x 250 and 200 wide, at scale 0.5,
        // gives a centre of 350 - 50 = 300, the middle of its 100 px of text.
        title.setPosition(titleLbl.getX(Align.center) - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                titleLbl.getY(Align.center), Align.center);

        close.setPosition(title.getX(Align.right) + 30, title.getY(Align.center) - title.getHeight() / 2);

        addActor(back);
        addActor(close);
        addActor(title);
        addActor(titleLbl);
    }

    public void recreateWindow() {
        clear();
        createWindow(w, h, titleName);
        createMore(w, h);
    }

    public abstract void createMore(float width, float height);

    public void show() {

        if (isVisible()) {
            return;
        }
        showCurWindowLogic();

        float y1 = init_y;
        recreateWindow();

        setPosition(init_x, h);
        // Анимация открытия.
        SequenceAction a = Actions.sequence(Actions.moveTo(init_x, y1 - 50, 0.2f), Actions.moveTo(init_x, y1, 0.2f));
        addAction(a);
        setVisible(true);
        Sounds.ins().playWindowShow();
    }

    public void hide() {

        if (!isVisible()) return;
        hideCurWindowLogic();

        // Actions.hide() runs after the slide, so isVisible() stays true until the window has
        // reached hide_y at the top edge.
        SequenceAction a = Actions.sequence(Actions.moveTo(hide_x, hide_y, 0.2f), Actions.hide());
        addAction(a);
    }

    public void showCurWindowLogic() {
        if (curWindow != null) {
            curWindow.hide();
        }
        curWindow = this;
        isOpen = true;
        AUtils.showDarkHolder(this.getParent(), this.getZIndex() - 1);
        FullAdController.show();
    }

    public void hideCurWindowLogic() {
        isOpen = false;
        AUtils.hideDarkHolder();
    }
}
