/*
 * Builds the in-game HUD as one scene2d group: a bottom button bar kept in its own subgroup, a
 * top-right coins/gems/per-second panel, a top-left menu button with two timer bars, a sliding
 * message banner, the world bar, and every modal window. The constructor stores the instance in a
 * static field before building anything, and each window goes into a public static field, so click
 * listeners and outside code reach them through those fields at click time. Building reads
 * EarthScreen.getIns(), so that screen must already exist. Game code then pushes values in through
 * the setters, the timer methods and setVisibleForWorldButtons.
 */
package com.bradario.ghostsevo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.OrderedMap;
import com.bradario.ghostsevo.gameobjects.BoxTimerActor;
import com.bradario.ghostsevo.gameobjects.EarthMouse;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.gameobjects.MagnetLabelActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.DivinityCirclesWidget;
import com.bradario.ghostsevo.other.RainbowWidget;
import com.bradario.ghostsevo.other.RainbowWindow;
import com.bradario.ghostsevo.other.Triple;
import com.bradario.ghostsevo.other.WorldBarWidget;
import com.bradario.ghostsevo.other.WorldManager;
import com.bradario.ghostsevo.systems.MouseSystem;
import com.bradario.ghostsevo.titans.TitanSystem;
import com.bradario.ghostsevo.windows.AdsDialog;
import com.bradario.ghostsevo.windows.AfterFirstSunWindow;
import com.bradario.ghostsevo.windows.ConsentWindow;
import com.bradario.ghostsevo.windows.DialogWindow;
import com.bradario.ghostsevo.windows.MouseLimitAlertWindow;
import com.bradario.ghostsevo.windows.MouseShopWindow;
import com.bradario.ghostsevo.windows.NoteAchievsWindow;
import com.bradario.ghostsevo.windows.NoteOptionsWindow;
import com.bradario.ghostsevo.windows.NotePediaWindow;
import com.bradario.ghostsevo.windows.NoteStatWindow;
import com.bradario.ghostsevo.windows.NoteWindow;
import com.bradario.ghostsevo.windows.OpenedMouseWindow;
import com.bradario.ghostsevo.windows.PayShopWindow;
import com.bradario.ghostsevo.windows.RateWindow;
import com.bradario.ghostsevo.windows.RecreateUniverseDialog;
import com.bradario.ghostsevo.windows.ShopWindow;
import com.bradario.ghostsevo.windows.TractorAlertWindow;

/**
 * Game UI group; the last created instance is available through {@link #getIns()}.
 */
public class LevelUI extends Group {
    /**
     * Reassigned by each constructor call, so getIns() returns whichever LevelUI was built most
     * recently.
     */
    private static LevelUI instance;
    /**
     * The window fields below are static and are overwritten whenever a new LevelUI is built, so
     * they always point at the newest HUD's windows.
     */
    public static OpenedMouseWindow openedMouseWindow;
    public static WorldBarWidget worldBarWidget;
    public static DivinityCirclesWidget divinityCirclesWidget;
    public static NotePediaWindow notePediaWindow;
    public static MouseShopWindow mouseShopWindow;
    public static MouseLimitAlertWindow limitWindow;
    public static ShopWindow shopWindow;
    public static ConsentWindow consentWindow;
    public static AfterFirstSunWindow afterFirstSunWindow;
    public static NoteWindow noteWindow;
    public static NoteStatWindow statWindow;
    public static NoteOptionsWindow optionsWindow;
    public static NoteAchievsWindow achievsWindow;
    public static TractorAlertWindow tractorWindow;
    public static RecreateUniverseDialog recreateUniverseDialog;
    public static PayShopWindow payShopWindow;
    public static RainbowWidget rainbowWidget;
    public static RainbowWindow rainbowWindow;
    public static RateWindow rateWindow;
    public static DialogWindow dialogWindow;

    public static AdsDialog adsDialog;
    /*Bottom panel*/
    Group borderDownGrp;
    Group msgGrp;
    Label msgLbl;

    Image pediaBtn, freeGemBtn;
    Image radiationValue;
    Image mouseBtn, boxBtn;
    Label mouseBtnLabel, boxBtnLabel, pediaBtnLabel, freeGemBtnLabel;
    Image mouseShopAlarm;
    Image shopAlarm;
    MagnetLabelActor magnetLabelActor;

    /**
     * The "123" and "X2" texts are only initial placeholders; setCoins, setGems and setPersec
     * replace them.
     */
    Label coinsLbl, gemsLbl, persecLbl, persecX2Lbl;
    Label fpsLbl;
    BoxTimerActor radiationLine, box_timer_line;
    ImageWithTextActor recreateUniverse;
    float w, h;
    /**
     * Position of borderDownGrp captured right after it is created, before anything moves it;
     * setYForBorderDown offsets from this rather than from the current position.
     */
    float borderDowmDefaultX;
    float borderDowmDefaultY;

    public static LevelUI getIns() {
        return instance;
    }

    public LevelUI(float w, float h) {
        // Set before createUI so that code running during construction can already reach this
        // object through getIns().
        instance = this;
        this.w = w;
        this.h = h;
        createUI(w, h);
    }

    /**
     * Creates UI elements and dialogs and adds them to this group.
     */
    private void createUI(float w, float h) {
        /*Bottom panel*/
        float btn_size = 100;
        // The bottom group is one button tall (100 units).
        float cloud_height = btn_size;
        borderDownGrp = new Group();
        borderDownGrp.setSize(w, cloud_height);
        // Read from a freshly created Group, so these are its initial coordinates, which
        // setYForBorderDown later uses as the base.
        borderDowmDefaultX = borderDownGrp.getX();
        borderDowmDefaultY = borderDownGrp.getY();
        addActor(borderDownGrp);
        int splitW = 32;
        int splitH = 32;
        Image bottomBack = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", splitW, splitH, 37, 37, 756, 144));
        // Shifts the nine-patch down by half its height, so only its upper half lies above the
        // bottom group's origin.
        bottomBack.moveBy(0, -bottomBack.getHeight() / 2f);
        borderDownGrp.addActor(bottomBack);

        Image topBack = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", splitH, splitW, 37, 37, 420, 144));
        // Pins the stats panel background 10 units in from the top-right corner of the w by h
        // area.
        topBack.setPosition(w - topBack.getWidth() - 10, h - topBack.getHeight() - 10);
        addActor(topBack);

        mouseBtn = new Image(Assets.ins().getRegion("game_mouse_btn.png"));
        mouseShopAlarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        shopAlarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        boxBtn = new Image(Assets.ins().getRegion("game_box_btn.png"));
        pediaBtn = new Image(Assets.ins().getRegion("game_note_btn.png"));
        freeGemBtn = new Image(Assets.ins().getRegion("ui_gem_button.png"));

        mouseBtn.setOrigin(-mouseBtn.getWidth() / 2f, -mouseBtn.getHeight() / 2f);
        mouseShopAlarm.setOrigin(-mouseShopAlarm.getWidth() / 2f, -mouseShopAlarm.getHeight() / 2f);
        shopAlarm.setOrigin(-shopAlarm.getWidth() / 2f, -shopAlarm.getHeight() / 2f);
        boxBtn.setOrigin(-boxBtn.getWidth() / 2f, -boxBtn.getHeight() / 2f);
        pediaBtn.setOrigin(-pediaBtn.getWidth() / 2f, -pediaBtn.getHeight() / 2f);
        freeGemBtn.setOrigin(-freeGemBtn.getWidth() / 2f, -freeGemBtn.getHeight() / 2f);

        // Bottom buttons sit side by side from the left edge: each one starts at the previous
        // button's right edge (getX(Align.right)).
        mouseBtn.setPosition(0, 0);
        boxBtn.setPosition(mouseBtn.getX(Align.right), mouseBtn.getY());
        freeGemBtn.setPosition(boxBtn.getX(Align.right), mouseBtn.getY());
        // The menu button sits in the top-left corner rather than in the bottom group.
        pediaBtn.setPosition(0, h - pediaBtn.getHeight());

        mouseBtnLabel = new Label("PIGS", DarkFonts.createLabelStyleBorderWhite());
        mouseBtnLabel.setFontScale(0.5f);
        // The label's width is multiplied by its 0.5 font scale before halving, so it is centred
        // under the button's centre. For example, a 60-wide label moves 15 left of the centre.
        mouseBtnLabel.setPosition(mouseBtn.getX(Align.center) - mouseBtnLabel.getWidth() / 2f * mouseBtnLabel.getFontScaleX(),
                mouseBtn.getY() - mouseBtnLabel.getHeight() / 2f * 0.5f);
        mouseBtnLabel.setTouchable(Touchable.disabled);
        boxBtnLabel = new Label("UPS", DarkFonts.createLabelStyleBorderWhite());
        boxBtnLabel.setFontScale(0.5f);
        boxBtnLabel.setPosition(boxBtn.getX(Align.center) - boxBtnLabel.getWidth() / 2f * boxBtnLabel.getFontScaleX(),
                boxBtn.getY() - boxBtnLabel.getHeight() / 2f * 0.5f);
        boxBtnLabel.setTouchable(Touchable.disabled);
        pediaBtnLabel = new Label("MENU", DarkFonts.createLabelStyleBorderWhite());
        pediaBtnLabel.setFontScale(0.5f);
        pediaBtnLabel.setPosition(pediaBtn.getX(Align.center) - pediaBtnLabel.getWidth() / 2f * pediaBtnLabel.getFontScaleX(),
                pediaBtn.getY() - pediaBtnLabel.getHeight() / 2f * 0.5f);
        pediaBtnLabel.setTouchable(Touchable.disabled);
        freeGemBtnLabel = new Label("SHOP", DarkFonts.createLabelStyleBorderWhite());
        freeGemBtnLabel.setFontScale(0.5f);
        freeGemBtnLabel.setPosition(freeGemBtn.getX(Align.center) - freeGemBtnLabel.getWidth() / 2f * freeGemBtnLabel.getFontScaleX(),
                freeGemBtn.getY() - freeGemBtnLabel.getHeight() / 2f * 0.5f);
        freeGemBtnLabel.setTouchable(Touchable.disabled);

        // All four button captions start hidden; only the icons show.
        mouseBtnLabel.setVisible(false);
        boxBtnLabel.setVisible(false);
        pediaBtnLabel.setVisible(false);
        freeGemBtnLabel.setVisible(false);

        // Alarm badges are offset 100 right and 35 up from their button's lower-left corner, and
        // they are added to borderDownGrp later so they draw above the buttons.
        mouseShopAlarm.setPosition(mouseBtn.getX() + 100, mouseBtn.getY() + 35);
        shopAlarm.setPosition(boxBtn.getX() + 100, boxBtn.getY() + 35);

        Group coinsBack = new Group();
        Group gemsBack = new Group();
        Group persecBack = new Group();
        Group statsGroup = new Group();

        Image coin = new Image(Assets.ins().getRegion("game_coin.png"));
        Image gem = new Image(Assets.ins().getRegion("game_gem.png"));
        coinsLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        gemsLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        persecLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        persecX2Lbl = new Label("X2", DarkFonts.createLabelStyleRed());
        persecX2Lbl.setVisible(false);

        coin.setTouchable(Touchable.disabled);
        coinsLbl.setTouchable(Touchable.disabled);
        gemsLbl.setTouchable(Touchable.disabled);
        persecLbl.setTouchable(Touchable.disabled);

        /*Stats widget*/
        coinsLbl.setAlignment(Align.right);
        // The icon is placed at x=150 in its own group and scaled 1.3; the right-aligned count
        // label sits to its left.
        coin.setPosition(150, 15);
        coin.setScale(1.3f);
        gemsLbl.setAlignment(Align.right);
        gem.setPosition(150, 15);
        gem.setScale(1.3f);
        persecLbl.setAlignment(Align.left);
        persecLbl.setPosition(0, 0);
        persecX2Lbl.setPosition(0, -75);

        coinsBack.addActor(coinsLbl);
        coinsBack.addActor(coin);
        gemsBack.addActor(gemsLbl);
        gemsBack.addActor(gem);
        persecBack.addActor(persecX2Lbl);
        persecBack.addActor(persecLbl);

        statsGroup.addActor(coinsBack);
        statsGroup.addActor(gemsBack);
        statsGroup.addActor(persecBack);
        // The whole stats cluster is drawn at half size, so the child offsets below (±80
        // vertically, −200 for the per-second line) appear as ±40 and −100 on screen.
        statsGroup.setScale(0.5f);

        coinsBack.setPosition(topBack.getWidth() / 2f + 120, 80);
        gemsBack.setPosition(topBack.getWidth() / 2f + 120, -80);
        persecBack.setPosition(-200, 0);

        // Anchored 120 units inside the top panel's left edge and 25 below its vertical centre.
        statsGroup.setPosition(topBack.getX() + 120, topBack.getY(Align.center)-25);
        addActor(statsGroup);

        borderDownGrp.addActor(mouseBtn);
        borderDownGrp.addActor(boxBtn);
        addActor(pediaBtn);
        borderDownGrp.addActor(freeGemBtn);

        borderDownGrp.addActor(mouseBtnLabel);
        borderDownGrp.addActor(boxBtnLabel);
        addActor(pediaBtnLabel);
        borderDownGrp.addActor(freeGemBtnLabel);


        /*FPS*/
        fpsLbl = new Label("FPS", DarkFonts.createLabelStyleBlack());
        // Centred on screen and hidden; setFPS only changes its text, so something else must make
        // it visible.
        fpsLbl.setFontScale(1f);
        fpsLbl.setPosition(w / 2 - fpsLbl.getWidth() / 2, h / 2 - fpsLbl.getHeight() / 2);
        fpsLbl.setTouchable(Touchable.disabled);
        fpsLbl.setVisible(false);
        addActor(fpsLbl);

        Group barGroup = new Group();
        radiationValue = new Image(Assets.ins().getRegion("menu_radiation.png"));
        Image radiationValueBack = new Image(Assets.ins().getRegion("menu_radiation.png"));
        // A dark-gray copy of the icon sits behind the BoxTimerActor, which draws over it by the
        // value set in setBarTime.
        radiationValueBack.setColor(Color.DARK_GRAY);
        radiationLine = new BoxTimerActor("menu_radiation.png");

        radiationValueBack.setPosition(0, 0);
        radiationLine.setPosition(radiationValueBack.getX(), 0);
        radiationValue.setPosition(radiationValueBack.getX(Align.right) + 10, radiationValueBack.getHeight() / 2 - radiationValue.getHeight() / 2);

        barGroup.addActor(radiationValueBack);
        barGroup.addActor(radiationLine);
        barGroup.setSize((radiationValue.getWidth() + 10 + radiationValueBack.getWidth()) * radiationValue.getScaleX(),
                radiationValueBack.getHeight() * radiationValue.getScaleY());

        // The bar group sits just right of the top-left menu button, 10 units apart.
        barGroup.setPosition(pediaBtn.getX(Align.right) + 10, pediaBtn.getY());
        addActor(barGroup);

        /*Timer actor*/
        Group boxGroup = new Group();
        Image boxValueBack = new Image(Assets.ins().getRegion("menu_bubble.png"));
        // Same dark-background-plus-timer layout as the bar above, driven by setBoxTime.
        boxValueBack.setColor(Color.DARK_GRAY);
        box_timer_line = new BoxTimerActor("menu_bubble.png");

        boxValueBack.setPosition(0, 0);
        box_timer_line.setPosition(boxValueBack.getX(), 0);
        boxGroup.addActor(boxValueBack);
        boxGroup.addActor(box_timer_line);
        boxGroup.setSize((box_timer_line.getWidth() + 10 + boxValueBack.getWidth()) * box_timer_line.getScaleX(),
                boxValueBack.getHeight() * box_timer_line.getScaleY());

        // Placed to the right of the bar group by one bubble width plus 10 units, on the same row.
        boxGroup.setPosition(barGroup.getX() + boxValueBack.getWidth() + 10, barGroup.getY());
        addActor(boxGroup);

        /*Msg dialog setup*/
        msgGrp = new Group();
        msgLbl = new Label("", DarkFonts.createLabelStyleBorderWhite());
        msgLbl.setFontScale(1);
        msgLbl.setTouchable(Touchable.disabled);
        msgLbl.setAlignment(Align.center);
        // X scale 0 keeps the banner collapsed and invisible until showMessage animates it open;
        // the group's x is the screen centre, so it grows outward from the middle.
        msgGrp.setScale(0, 1);
        msgGrp.setPosition(w / 2, 0);
        msgGrp.addActor(msgLbl);
        addActor(msgGrp);

        // Added after the buttons so the badges draw on top; touch is disabled so taps pass
        // through to the buttons.
        borderDownGrp.addActor(mouseShopAlarm);
        mouseShopAlarm.setTouchable(Touchable.disabled);

        borderDownGrp.addActor(shopAlarm);
        shopAlarm.setTouchable(Touchable.disabled);

        recreateUniverse =  new ImageWithTextActor(AUtils.createNinePatchFromRegion("recreate_btn.png", 33, 33, 24, 24, 449, 107),
                Localizaton.get("RECREATE_UNIVERSE"), 0.8f, Color.BLACK);
        // Centred horizontally, with its top edge 20 units below the stats panel.
        recreateUniverse.setPosition(w/2,topBack.getY() - 20,Align.top);
        addActor(recreateUniverse);

        magnetLabelActor = new MagnetLabelActor();
        magnetLabelActor.setPosition(freeGemBtn.getX(Align.right)+10,freeGemBtn.getY() + 20);
        borderDownGrp.addActor(magnetLabelActor);

        recreateUniverse.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the confirmation dialog; the button itself is only made visible by
                // checkRecreateUniverseButton.
                showRecreateUniverse();
            }
        });
        // Badges start hidden; showMouseShopAlarm and showShopAlarm reveal them later.
        hideMouseShopAlarm();
        hideShopAlarm();

        gem.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The gem icon is touchable (the coin is not) and opens the free-gem offer through
                // payShopWindow.
                showAdsDialog();
            }
        });

        // Captured here only for the final setVisibleForWorldButtons call at the end of this
        // method.
        WorldManager wm = EarthScreen.getIns().getWorldManager();
        setMouseBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listeners read the static window fields at click time, so it does not matter
                // that those windows are created further down.
                mouseShopWindow.show();
            }
        });
        setBoxBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopWindow.show();
            }
        });
        setPediaBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noteWindow.show();
            }
        });
        setFreeGemBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                payShopWindow.show();
            }
        });
        /*Dialog creating*/
        consentWindow = new ConsentWindow(w, h);
        mouseShopWindow = new MouseShopWindow(w, h);
        // Both this listener and the note window's showLike route through dialogWindow first, and
        // rating runs only from that dialog's callback.
        shopWindow = new ShopWindow(w, h, new ShopWindow.ShopWindowListener() {
            @Override
            public void showLike() {
                dialogWindow.showWithReviewRun(new Runnable() {
                    @Override
                    public void run() {
                        RateWindow.rate();
                    }
                });
            }
        });
        noteWindow = NoteWindow.create(w, h, new NoteWindow.NoteWindowListener() {
            @Override
            public void showPedia() {
                noteWindow.hide();
                // Passes whether the UFO may show, so the encyclopedia can adjust what it lists.
                notePediaWindow.showEarth(EarthScreen.getIns().canUfoShow());
            }

            @Override
            public void showStats() {
                noteWindow.hide();
                statWindow.show();
            }

            @Override
            public void showAchievs() {
                noteWindow.hide();
                achievsWindow.show();
            }

            @Override
            public void showLike() {
                dialogWindow.showWithReviewRun(new Runnable() {
                    @Override
                    public void run() {
                        RateWindow.rate();
                    }
                });

            }

            @Override
            public void showMore() {
                // Opens the more-games page only through the dialog's callback, not directly.
                dialogWindow.showWithMoreGamesRun(new Runnable() {
                    @Override
                    public void run() {
                        AUtils.openMore();
                    }
                });
            }

            @Override
            public void showOptions() {
                noteWindow.hide();
                optionsWindow.show();
            }
        });
        statWindow = NoteStatWindow.create(w, h, new NoteStatWindow.NoteStatWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        optionsWindow = NoteOptionsWindow.create(w, h, new NoteOptionsWindow.OptionsWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        achievsWindow = new NoteAchievsWindow(w, h);
        notePediaWindow = NotePediaWindow.create(w, h,new NotePediaWindow.PediaWindowListener(){
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        tractorWindow = new TractorAlertWindow(w, h);
        limitWindow = MouseLimitAlertWindow.createEarth(w, h);
        recreateUniverseDialog = new RecreateUniverseDialog(w, h);
        adsDialog = new AdsDialog(w, h);
        dialogWindow = new DialogWindow(w,h);
        openedMouseWindow = new OpenedMouseWindow(w, h);
        rateWindow = new RateWindow(w, h);
        payShopWindow=PayShopWindow.create(w,h,true);
        rainbowWindow = new RainbowWindow(w,h);
        afterFirstSunWindow = new AfterFirstSunWindow(w,h);
        // Must run after the bottom buttons exist, because the rainbow widget and divinity circles
        // are positioned from boxBtn.
        createWorldBar();
        createRainbowWidget();
        addActor(divinityCirclesWidget = new DivinityCirclesWidget());
        // Centred horizontally, sitting just above the bottom buttons' top edge.
        divinityCirclesWidget.setPosition(w/2,boxBtn.getY(Align.top),Align.bottom);

        /*Dialogs are added last so they stay on top*/
        addActor(consentWindow);
        addActor(shopWindow);
        addActor(mouseShopWindow);
        addActor(noteWindow);
        addActor(statWindow);
        addActor(optionsWindow);
        addActor(achievsWindow);
        addActor(notePediaWindow);
        addActor(tractorWindow);
        addActor(limitWindow);
        addActor(recreateUniverseDialog);
        addActor(adsDialog);
        addActor(dialogWindow);
        addActor(openedMouseWindow);
        addActor(rateWindow);
        addActor(payShopWindow);
        addActor(rainbowWindow);
        addActor(afterFirstSunWindow);

        // Runs last because it touches recreateUniverse, divinityCirclesWidget and
        // magnetLabelActor, which must all exist by this point.
        setVisibleForWorldButtons(wm.getCurWorld().getNum());
    }

    public void showConsent() {
        consentWindow.show();
    }

    /**
     * Builds the world switcher from an ordered map of key to (icon, click action, unlocked flag)
     * and adds it to this group. The map keys are offset by one from the changeWorld indices:
     * "world1" calls changeWorld(0), "world3" calls changeWorld(2), and the space entry calls
     * changeWorld(3). The titans and mars entries call screen-level transitions instead. The
     * unlocked flags are read once, when this method runs.
     */
    public void createWorldBar() {
        /*world bar*/
        Runnable worldIcon0Click = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().getWorldManager().changeWorld(0);
                AUtils.print("world_icon0 click");
            }
        };
        Runnable worldIcon1Click = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().getWorldManager().changeWorld(1);
                AUtils.print("world_icon1 click");
            }
        };
        Runnable worldIcon2Click = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().getWorldManager().changeWorld(2);
                AUtils.print("world_icon2 click");
            }
        };
        Runnable spaceClick = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().getWorldManager().changeWorld(3);
                AUtils.print("world_space click");
            }
        };
        Runnable titansClick = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().goToTitans();
            }
        };

        Runnable marsClick = new Runnable() {
            @Override
            public void run() {
                EarthScreen.getIns().goToMars();
            }
        };
        // OrderedMap keeps insertion order, so the icons reach the widget in this sequence:
        // titans, mars, space, then the worlds from third to first.
        OrderedMap<String, Triple<String, Runnable, Boolean>> worldIconNames = new OrderedMap<>();
        worldIconNames.put("world_titans", Triple.of("world_bar_titans.png", titansClick, TitanSystem.ins().isOpen()));
        worldIconNames.put("world_mars", Triple.of("world_bar_mars.png", marsClick, EarthScreen.getIns().canUfoShow()));
        worldIconNames.put("world_space", Triple.of("world_bar_space.png", spaceClick, GameInfo.isWorld4Opened()));
        worldIconNames.put("world3", Triple.of("world_bar_world2.png", worldIcon2Click, GameInfo.isWorld3Opened()));
        worldIconNames.put("world2", Triple.of("world_bar_world1.png", worldIcon1Click,GameInfo.isWorld2Opened()));
        // The first world is always passed as unlocked.
        worldIconNames.put("world1", Triple.of("world_bar_world0.png", worldIcon0Click, true));
        // "world1" is one of the keys above and is handed to the widget along with the map.
        addActor(worldBarWidget = new WorldBarWidget(worldIconNames, "world1"));
        worldBarWidget.setPosition(w - worldBarWidget.getWidth(), h - 220);
        // The bar appears only once the second world is open or the UFO can show; otherwise there
        // is nothing to switch to.
        worldBarWidget.setVisible(GameInfo.isWorld2Opened()||EarthScreen.getIns().canUfoShow());
    }

    private void createRainbowWidget() {
        addActor(rainbowWidget = new RainbowWidget());
        // Sits 70 units from the right edge (measured to its centre), vertically centred on the
        // bottom buttons.
        rainbowWidget.setPosition(w - rainbowWidget.getWidth()/2f - 70,
                boxBtn.getY(Align.center)-rainbowWidget.getHeight()/2f);
    }

    public void showRateWindow(){
        rateWindow.show();
    }

    public Group getBorderDownGrp() {
        return borderDownGrp;
    }

    public void setYForBorderDown(float y) {
        // Replaces rather than accumulates: calling with 50 and then with 20 leaves the group 20
        // above its default, not 70.
        borderDownGrp.setPosition(borderDowmDefaultX, borderDowmDefaultY + y);
    }

    public Group getRainbowWidget() {
        return rainbowWidget;
    }

    /**
     * Uses addListener, so each call adds one more listener; earlier ones keep firing.
     */
    public void setMouseBtnListener(InputListener listener) {
        mouseBtn.addListener(listener);
    }

    public Image getMouseBtn() {
        return mouseBtn;
    }

    public void setBoxBtnListener(InputListener listener) {
        boxBtn.addListener(listener);
    }

    public Image getboxBtn() {
        return boxBtn;
    }

    public void setPediaBtnListener(InputListener listener) {
        pediaBtn.addListener(listener);
    }

    public Image getPediaBtn() {
        return pediaBtn;
    }

    public void setFreeGemBtnListener(InputListener listener) {
        freeGemBtn.addListener(listener);
    }

    public Image getFreeGemBtn() {
        return freeGemBtn;
    }

    /**
     * @param coins coins amount
     */
    public void setCoins(long coins) {
        coinsLbl.setText(AUtils.convertCoins(coins));
    }
    /**
     * Adds a suffix only for positive percentages. For example, coins with percent 15 show as the
     * formatted amount followed by " +15%", while 0 or a negative value shows the amount alone.
     */
    public void setCoinsWithPercent(long coins, int percent) {
        String line = "";
        if(percent>0){
            line=" +"+percent+"%";
        }
        coinsLbl.setText(AUtils.convertCoins(coins) + line);
    }

    public void setGems(int gems) {
        gemsLbl.setText(AUtils.convertCoins(gems));
    }

    public void setPersec(long persec) {
        // Appends the localized per-second unit after the formatted number.
        persecLbl.setText(AUtils.convertCoins(persec) + " " + Localizaton.get("COINS_SEC"));
    }

    public Label getPersecLbl() {
        return persecLbl;
    }

    public Label getPersecX2Lbl() {
        return persecX2Lbl;
    }

    public BoxTimerActor getBarLine() {
        return radiationLine;
    }

    public Image getBarValue() {
        return radiationValue;
    }

    /**
     * Always returns the single magnet label, whatever name is passed.
     */
    public MagnetLabelActor getMagnetLabel(String animName){
        return magnetLabelActor;
    }

    public void setFPS(String str) {
        fpsLbl.setText(str);
    }

    /**
     * Only ever makes the button visible. Hiding it is done by setVisibleForWorldButtons, which
     * clears it first and then calls here when the conditions hold.
     */
    public void checkRecreateUniverseButton(){
        // Requires both the final divinity upgrade and the current world index being 3, which is
        // the index the space icon switches to.
        if (GameInfo.isDivinityLastUpgradeOpened()&&EarthScreen.getIns().getWorldManager().getCurWorld().getNum() == 3) {
            recreateUniverse.setVisible(true);
        }
    }
    public void setVisibleForCurrentWorldButtons(){
        setVisibleForWorldButtons(EarthScreen.getIns().getWorldManager().getCurWorld().getNum());
    }
    /**
     * Resets the recreate button to hidden, then shows the divinity circles only in world 3. The
     * magnet label is rechecked only for worlds 0–2. In world 3, with the fourth world opened, the
     * recreate button may reappear through checkRecreateUniverseButton.
     */
    public void setVisibleForWorldButtons(int world){
        recreateUniverse.setVisible(false);
        divinityCirclesWidget.setVisible(world == 3);
        if( world < 3) {
            magnetLabelActor.checkLabelState(world);
        }
        if(world == 3&&GameInfo.isWorld4Opened())
        {
            checkRecreateUniverseButton();
        }
    }
    public void setBoxTime(float timer, float time) {
        // A zero duration would divide by zero, so it is treated as finished and the bubble is
        // drawn full (1.0).
        if (time == 0) {
            box_timer_line.setValue(1.0f);
        } else {
            // Fills with elapsed time: timer 3 of time 10 gives 0.3.
            box_timer_line.setValue(timer / time);
        }
    }

    public void setBarTime(float timer, float time) {
        // A zero duration shows an empty bar (0) instead of dividing by zero.
        if (time == 0) {
            radiationLine.setValue(0);
        } else {
            // Drains with elapsed time, the inverse of setBoxTime: timer 3 of time 10 gives
            // (10−3)/10 = 0.7.
            radiationLine.setValue((time - timer) / time);
        }
    }

    public void showMouseShopAlarm() {
        mouseShopAlarm.setVisible(true);
    }

    public void hideMouseShopAlarm() {
        mouseShopAlarm.setVisible(false);
    }

    public void showShopAlarm() {
        shopAlarm.setVisible(true);
    }

    public void hideShopAlarm() {
        shopAlarm.setVisible(false);
    }

    /**
     * @param text message text
     * @param seconds how long the message stays fully shown.
     */
    public void showMessage(String text, float seconds) {
        msgLbl.setText(text);
        // Centres the label on the group's origin, which is the screen centre horizontally, and
        // places it at mid-height.
        msgLbl.setPosition(-msgLbl.getWidth() / 2f * msgLbl.getFontScaleX(), h / 2 - msgLbl.getHeight() / 2 * msgLbl.getFontScaleX());
        // Resetting to scale 0 first restarts the animation from collapsed, even if a previous
        // message is still showing.
        msgGrp.setScale(0, 1);
        // Opens over 0.2 s, holds for the given seconds, then closes over 0.2 s, so seconds=2
        // keeps the banner on screen for 2.4 s in total.
        msgGrp.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.delay(seconds), Actions.scaleTo(0, 1, 0.2f)));
    }

    /**
     * @param limit value passed to the limit window.
     */
    public void showLimitWindow(int limit) {
        limitWindow.show(limit);
    }

    public void showRecreateUniverse() {
        recreateUniverseDialog.show();
    }


    /**
     *
     * @param mouseDescription default description
     * @param mouse game object shown in the window; returned to its parent when the window hides.
     */
    public void showOpenedMouseWindow(String mouseDescription,EarthMouse mouse){
        // Outside the first universe nothing happens: no window opens and the mouse keeps its
        // current parent.
        if(AUtils.isFirstUniverse()) {
            // Captured before the window receives the actor, so the hide callback can put the
            // mouse back where it came from.
            final Group mouseParent = mouse.getParent();
            openedMouseWindow.showWithTextAndActor(mouseDescription, mouse, new Runnable() {
                @Override
                public void run() {
                    onOpenedMouseWindowHide(mouseParent,mouse);
                }
            });
        }
    }

    /**
     * Runs when the opened-mouse window hides. It counts the close towards the rate prompt and
     * offers the mouse-shop badge if a new one opened. It then returns the mouse to its saved
     * parent and resets it.
     */
    private void onOpenedMouseWindowHide(Group mouseParent, EarthMouse mouse) {
        GameInfo.incRate();
        // Once the rate counter reaches 5, the rate window opens and the counter restarts from 0.
        if(GameInfo.getRateInt() >= 5){
            LevelUI.getIns().showRateWindow();
            GameInfo.setRateInt(0);
        }
        if (MouseSystem.getIns().isFakeMouseNewOpen()) {
            LevelUI.getIns().showMouseShopAlarm();
        }
        // Touch is enabled again and the mouse is re-added to its original parent; addActor also
        // detaches it from wherever the window held it.
        mouse.setTouchable(Touchable.enabled);
        mouseParent.addActor(mouse);

        // Stops the mouse acting while hidden, then reinitialises it after it is back in its
        // group.
        mouse.setCanActWhenNotVisible(false);
        mouse.reinit();
    }

    public void showAdsDialog() {
        // Creates a new FreeRunnable bound to the current payShopWindow (an inner-class instance)
        // and runs it right away.
        payShopWindow.new FreeRunnable().run();
    }
}
