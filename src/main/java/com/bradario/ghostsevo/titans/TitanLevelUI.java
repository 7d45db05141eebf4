/*
 * Builds the heads-up layer for the titans level: a bottom strip with shop buttons and an alarm
 * marker, a top-right sun counter and world switcher, a top-left note button, and every popup
 * window stacked above them. The constructor sets the statics ins, sunLbl, dialogWindow, adsDialog
 * and worldBarWidget, so other code reaches this UI through them once an instance exists. The note
 * window hides itself before opening its pedia, stats, achievements or options page, and the
 * options, pedia and stats pages call back to show the note window again. Actors added later draw
 * on top, which is why dialogWindow and adsDialog are added last.
 */
package com.bradario.ghostsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.OrderedMap;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.Triple;
import com.bradario.ghostsevo.other.WorldBarWidget;
import com.bradario.ghostsevo.windows.AdsDialog;
import com.bradario.ghostsevo.windows.DialogWindow;
import com.bradario.ghostsevo.windows.NoteAchievsWindow;
import com.bradario.ghostsevo.windows.NoteOptionsWindow;
import com.bradario.ghostsevo.windows.NotePediaWindow;
import com.bradario.ghostsevo.windows.NoteStatWindow;
import com.bradario.ghostsevo.windows.NoteWindow;
import com.bradario.ghostsevo.windows.OpenedMouseWindow;
import com.bradario.ghostsevo.windows.PayShopWindow;
import com.bradario.ghostsevo.windows.RateWindow;

public class TitanLevelUI extends Group {
    /**
     * Static and shared; assigned in createWorldBar, so each new TitanLevelUI replaces it.
     */
    public static WorldBarWidget worldBarWidget;

    private PayShopWindow payShopWindow;
    private OpenedMouseWindow openedMouseWindow;
    private TitanUpgradeShop upgradeShop;
    private NoteWindow noteWindow;
    private NoteOptionsWindow optionsWindow;
    private NotePediaWindow notePediaWindow;
    private NoteStatWindow statWindow;
    private NoteAchievsWindow achievsWindow;
    public static DialogWindow dialogWindow;
    public static AdsDialog adsDialog;


    public static Label sunLbl;
    /**
     * Set first in the constructor; a later instance overwrites it.
     */
    public static TitanLevelUI ins;
    /**
     * Read from AUtils when the field initialisers run, before the constructor body, so every size
     * and position below uses these values.
     */
    float w = AUtils.SCREEN_W,h = AUtils.SCREEN_H;
    Image boxBtn;
    /**
     * Starts hidden; only setAlarmVisible changes it.
     */
    Image alarm;

    public TitanLevelUI() {
        ins = this;

        Group downGroup = new Group();
        downGroup.setSize(w, 100);
        addActor(downGroup);

        Image bottomBack = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 756, 144));
        // Shifted down by half its height so its lower half sits below the strip's origin and only
        // the upper half rises above the bottom edge.
        bottomBack.moveBy(0, -bottomBack.getHeight() / 2f);
        downGroup.addActor(bottomBack);

        Image topBack = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 300, 144));
        // Pinned 10 units in from the top-right corner; it is added only near the end, so it draws
        // over the world bar added in createWorldBar.
        topBack.setPosition(w - topBack.getWidth() - 10, h - topBack.getHeight() - 10);

        createWorldBar();
        Group sunGroup = createLabelWithImage("sun.png", "sunLbl", "sunImg");
        // Placed relative to topBack: 180 left of its right edge and 40 above its bottom.
        sunGroup.setPosition(topBack.getX(Align.right)-180, topBack.getY() + 40);
        // Looked up by the names passed to createLabelWithImage, so those strings must match.
        sunLbl = sunGroup.findActor("sunLbl");
        Image sunImg = sunGroup.findActor("sunImg");

        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.setAlign(Align.center);
        alarm.setVisible(false);
        // Not touchable, so although it is added after mouseBtn and lies over it, taps still reach
        // the button beneath.
        alarm.setTouchable(Touchable.disabled);

        Image mouseBtn = new Image(Assets.ins().getRegion("game_mouse_btn.png"));
        boxBtn = new Image(Assets.ins().getRegion("game_box_btn.png"));
        Image noteBtn = new Image(Assets.ins().getRegion("game_note_btn.png"));
        Image gemBtn = new Image(Assets.ins().getRegion("ui_gem_button.png"));


        // Colour multiplies the texture, so the box button draws at 30% brightness.
        boxBtn.setColor(new Color(0.3f,0.3f,0.3f,1));

        mouseBtn.setOrigin(Align.center);
        boxBtn.setOrigin(Align.center);
        noteBtn.setOrigin(Align.center);
        gemBtn.setOrigin(Align.center);

        mouseBtn.setPosition(0, 0);
        // Buttons chain left to right, each starting at the previous one's right edge.
        boxBtn.setPosition(mouseBtn.getX(Align.right), mouseBtn.getY());
        gemBtn.setPosition(boxBtn.getX(Align.right), mouseBtn.getY());
        noteBtn.setPosition(0, h - noteBtn.getHeight());
        // Sits 100 right and 35 up from the mouse button's lower-left corner.
        alarm.setPosition(mouseBtn.getX() + 100, mouseBtn.getY() + 35);
        dialogWindow = new DialogWindow(w, h);
        adsDialog = new AdsDialog(w, h);
        payShopWindow = PayShopWindow.create(w, h, false);


        openedMouseWindow = new OpenedMouseWindow(w, h);
        upgradeShop = new TitanUpgradeShop(w, h);
        //note windows
        optionsWindow = NoteOptionsWindow.create(w, h, new NoteOptionsWindow.OptionsWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        notePediaWindow = NotePediaWindow.create(w, h, new NotePediaWindow.PediaWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        achievsWindow = new NoteAchievsWindow(w, h);
        statWindow = NoteStatWindow.create(w, h, new NoteStatWindow.NoteStatWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        // Each page switch hides the note window first, so only one of these pages shows at a
        // time.
        noteWindow = NoteWindow.create(w, h, new NoteWindow.NoteWindowListener() {
            @Override
            public void showPedia() {
                noteWindow.hide();
                notePediaWindow.showEarth(true);
            }

            @Override
            public void showStats() {
                noteWindow.hide();
                statWindow.show();
            }

            @Override
            public void showLike() {
                // Not hidden here; the rate action is handed to dialogWindow instead of run
                // directly.
                dialogWindow.showWithReviewRun(new Runnable() {
                    @Override
                    public void run() {
                        RateWindow.rate();
                    }
                });
            }

            @Override
            public void showMore() {
                dialogWindow.showWithMoreGamesRun(new Runnable() {
                    @Override
                    public void run() {
                        AUtils.openMore();
                    }
                });
            }

            @Override
            public void showAchievs() {
                noteWindow.hide();
                achievsWindow.show();
            }

            @Override
            public void showOptions() {
                noteWindow.hide();
                optionsWindow.show();
            }
        });


        mouseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                upgradeShop.show();
            }
        });

        noteBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noteWindow.show();
            }
        });

        gemBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                payShopWindow.show();
            }
        });

        // Add order sets draw order: buttons first, then windows, so any shown window covers the
        // buttons.
        addActor(topBack);
        addActor(sunGroup);
        downGroup.addActor(mouseBtn);
        downGroup.addActor(boxBtn);
        downGroup.addActor(gemBtn);
        addActor(noteBtn);
        downGroup.addActor(alarm);
        addActor(noteWindow);
        addActor(payShopWindow);
        addActor(openedMouseWindow);
        addActor(upgradeShop);
        addActor(statWindow);
        addActor(achievsWindow);
        addActor(notePediaWindow);
        addActor(optionsWindow);
        // Added last so these two draw above every other window.
        addActor(dialogWindow);
        addActor(adsDialog);
    }

    //get Group with Image with name imageName and Label And Label Name
    public Group createLabelWithImage(String nameTexture, String labelName, String imageName) {
        // Image at (150, 15) scaled 1.3, label at the group origin with right alignment; the later
        // group scale of 0.5 halves both, so the image appears at (75, 7.5) with an effective
        // scale of 0.65.
        Group sunGroup = new Group();
        Image sunImg = new Image(Assets.ins().getRegion(nameTexture));
        sunImg.setTouchable(Touchable.disabled);
        sunImg.setPosition(150, 15);
        sunImg.setScale(1.3f);
        sunImg.setName(imageName);
        Label.LabelStyle style = DarkFonts.createLabelStyleBlack();
        Label textSunLbl = new Label("123", style);
        textSunLbl.setTouchable(Touchable.disabled);
        textSunLbl.setAlignment(Align.right);
        // The label shows convertCoins(999999L) until setSunLbl writes a real value.
        textSunLbl.setText(AUtils.convertCoins(999999L));

        textSunLbl.setName(labelName);
        sunGroup.addActor(sunImg);
        sunGroup.addActor(textSunLbl);
        sunGroup.setScale(0.5f, 0.5f);
        return sunGroup;
    }

    /**
     * Each entry maps a world key to its bar texture, its click action and an opened flag;
     * OrderedMap keeps insertion order, so the bar lists mars, earth, titans.
     */
    public void createWorldBar() {
        Runnable toMarsRunnable = new Runnable() {
            @Override
            public void run() {
                TitanScreen.ins.goToMars();
            }
        };
        Runnable toEarthRunnable = new Runnable() {
            @Override
            public void run() {
                TitanScreen.ins.goToEarth();
            }
        };
        // Runs nothing, since "world_titans" is passed below as the current world.
        Runnable toTitansRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        OrderedMap<String, Triple<String, Runnable, Boolean>> worldsList = new OrderedMap<>();
        // One flag shared by all three entries, so every world is marked opened.
        Boolean opened = true;
        worldsList.put(
                        "world_mars", Triple.of("world_bar_mars.png", toMarsRunnable, opened));
        worldsList.put(
                "world_earth",
                Triple.of("world_bar_earth.png", toEarthRunnable, opened));
        worldsList.put(
                "world_titans",
                Triple.of("world_bar_titans.png", toTitansRunnable, opened));
        worldBarWidget = new WorldBarWidget(worldsList, "world_titans");
        addActor(worldBarWidget);
        // Right-aligned with the screen, its bottom 220 below the top edge.
        worldBarWidget.setPosition(w - worldBarWidget.getWidth(), h - 220);
    }

    /**
     * Writes the plain integer rather than going through convertCoins, so its format can differ
     * from the text set in createLabelWithImage.
     */
    public void setSunLbl(int integer) {
        sunLbl.setText(integer + "");
    }

    /**
     * Shows the level-up window with the given text and actor, then closes the upgrade shop that
     * is usually open when a level-up happens.
     */
    public void showOpenedMouseWindow(String value, Actor mouseShow, Runnable run) {
        openedMouseWindow.showWithTextAndActorTitan("Level Up!",value, mouseShow, run);
        upgradeShop.hide();
    }

    /**
     * Lets game code flag something new on the mouse button without touching the button itself.
     */
    public void setAlarmVisible(boolean enabled) {
        alarm.setVisible(enabled);
    }
}
