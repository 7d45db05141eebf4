/*
 * Builds the Mars screen's heads-up layer: the ruby and gem readouts, the bottom button row, the
 * world bar, the box "GET" button, a video-reward ruby icon and a stack of pop-up windows. The
 * constructor creates every actor, wires click listeners that open the windows, and adds the
 * windows last so they draw above the rest of the HUD. Several actors live in static fields, and
 * `ins` points at the newest instance, so other code reaches the HUD through the class. The
 * setters only change the text, visibility or listeners of actors built in the constructor, so
 * they must not be called before construction.
 */
package com.bradario.ghostsevo.mars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.OrderedMap;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.gameobjects.ImageWithTextActor;
import com.bradario.ghostsevo.other.DarkFonts;
import com.bradario.ghostsevo.other.Triple;
import com.bradario.ghostsevo.other.WorldBarWidget;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.titans.TitanSystem;
import com.bradario.ghostsevo.windows.AdsDialog;
import com.bradario.ghostsevo.windows.DialogWindow;
import com.bradario.ghostsevo.windows.MouseLimitAlertWindow;
import com.bradario.ghostsevo.windows.NoteAchievsWindow;
import com.bradario.ghostsevo.windows.NoteOptionsWindow;
import com.bradario.ghostsevo.windows.NotePediaWindow;
import com.bradario.ghostsevo.windows.NoteStatWindow;
import com.bradario.ghostsevo.windows.NoteWindow;
import com.bradario.ghostsevo.windows.OpenedMouseWindow;
import com.bradario.ghostsevo.windows.PayShopWindow;
import com.bradario.ghostsevo.windows.RateWindow;

public class MarsLevelUI extends Group {
    /**
     * Static, so constructing a second instance replaces these shared references for every caller.
     */
    public static WorldBarWidget worldBarWidget;
    public static Label rubinLbl;
    public static Label rubinPerMinLbl;
    public static Label gemLbl;
    Image boxBtn;
    Image alarm;
    /**
     * Screen size copied once in the constructor; it drives the layout and is passed to every
     * window so each can size itself to the full screen.
     */
    private float w, h;
    /**
     * Assigned first in the constructor, before any child is built.
     */
    public static MarsLevelUI ins;
    private PayShopWindow payShopWindow;
    private OpenedMouseWindow openedMouseWindow;
    private MarsUpgradeShop upgradeShop;
    private MouseLimitAlertWindow limitWindow;
    private MarsSellMouseWindow sellWindow;
    private NoteOptionsWindow optionsWindow;
    private NotePediaWindow notePediaWindow;
    private NoteStatWindow statWindow;
    private NoteAchievsWindow achievsWindow;
    private NoteWindow noteWindow;
    public static AdsDialog adsDialog;
    public static DialogWindow dialogWindow;
    public static ImageWithTextActor generateBoxBtn;
    /**
     * Holds the "GET" button and its two icons so that setGenerateBoxBtnVisible can show or hide
     * them together.
     */
    public static Group generateBoxGrp;
    Image generateBoxBoxImg;
    Image generateBoxRubinImg;
    Image videoAlarm;
    Group videoRubinGroup;

    public MarsLevelUI() {
        ins = this;
        w = AUtils.SCREEN_W;
        h = AUtils.SCREEN_H;

        // A 100-pixel-high strip across the full width that holds the bottom button row; it is
        // added first, so every later actor draws above it.
        Group topGroup = new Group();
        topGroup.setSize(w, 100f);
        addActor(topGroup);
        Image backImg = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png",
                32, 32, 37, 37, 756, 144));
        // Shifted down by half its own height, so only the upper half of the panel shows above the
        // bottom edge.
        backImg.moveBy(0, -backImg.getHeight() / 2);
        topGroup.addActor(backImg);

        Image rubinBack = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png",
                32, 32, 37, 37, 520, 144));
        // Pinned to the top-right corner with a 10-pixel margin; the ruby and gem groups and the
        // per-minute label are positioned relative to it.
        rubinBack.setPosition(w - rubinBack.getWidth() - 10, h - rubinBack.getHeight() - 10);

        // Needs w and h, which are already set. It adds the world bar directly, so the bar draws
        // below the currency panel added later.
        createWorldBar();

        Group rubinGroup = createLabelWithImage("game_rubin.png", "sunLbl", "rubinImg");
        // Placed 180 pixels left of the panel's right edge and 80 pixels above its bottom; the
        // group itself is half scale.
        rubinGroup.setPosition(rubinBack.getX(Align.right) - 180, rubinBack.getY() + 80);


        // The labels are looked up by the names given in createLabelWithImage.
        rubinLbl = rubinGroup.findActor("sunLbl");
        Image rubinImage = rubinGroup.findActor("rubinImg");

        Group gemGroup = createLabelWithImage("game_gem.png", "gemLbl", "gemImg");
        // Shares the ruby group's x and sits 60 pixels lower, 20 above the panel's bottom.
        gemGroup.setPosition(rubinGroup.getX(), rubinBack.getY() + 20);


        gemLbl = gemGroup.findActor("gemLbl");

        rubinPerMinLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        rubinPerMinLbl.setFontScale(0.5f);
        rubinPerMinLbl.setTouchable(Touchable.disabled);
        rubinPerMinLbl.setAlignment(Align.left);
        // Placeholder text; setRubinCountPerMin later replaces it and uses the " r/min" suffix
        // instead.
        rubinPerMinLbl.setText(AUtils.convertCoins(999999) + "c/s");
        rubinPerMinLbl.setPosition(rubinBack.getX() + 20, rubinBack.getY());


        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.setAlign(Align.center);
        // Stays hidden until setBoxBtnAlarmVisible(true).
        alarm.setVisible(false);

        Image mouseBtn = new Image(Assets.ins().getRegion("game_mouse_btn.png"));
        boxBtn = new Image(Assets.ins().getRegion("game_box_btn.png"));
        Image noteBtn = new Image(Assets.ins().getRegion("game_note_btn.png"));
        Image gemBtn = new Image(Assets.ins().getRegion("ui_gem_button.png"));
        mouseBtn.setColor(new Color(0.3f, 0.3f, 0.3f, 1f));

        // Centered origins make any scale or rotation pivot around each button's middle.
        mouseBtn.setOrigin(Align.center);
        boxBtn.setOrigin(Align.center);
        noteBtn.setOrigin(Align.center);
        gemBtn.setOrigin(Align.center);

        // The buttons form a row from the bottom-left corner, each starting at the previous
        // button's right edge. The note button goes to the top-left corner.
        mouseBtn.setPosition(0, 0);
        boxBtn.setPosition(mouseBtn.getX(Align.right), mouseBtn.getY());
        gemBtn.setPosition(boxBtn.getX(Align.right), mouseBtn.getY());
        noteBtn.setPosition(0, h - noteBtn.getHeight());

        // Overlaps the box button, 100 pixels right of and 35 pixels above its corner.
        alarm.setPosition(boxBtn.getX() + 100, boxBtn.getY() + 35);

        payShopWindow = PayShopWindow.create(w, h, false);
        openedMouseWindow = new OpenedMouseWindow(w, h);
        upgradeShop = new MarsUpgradeShop(w, h);
        limitWindow = MouseLimitAlertWindow.createMars(w, h);
        sellWindow = new MarsSellMouseWindow(w, h);
        // These listeners read the noteWindow field when they are invoked, not when they are
        // created, so it does not matter that noteWindow is assigned further down.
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


        // The note window acts as a menu: each navigation entry hides it and then shows its
        // target. The like and more entries leave it open and show dialogWindow on top, which is
        // assigned below but read only at click time.
        noteWindow = NoteWindow.create(w, h, new NoteWindow.NoteWindowListener() {
            @Override
            public void showPedia() {
                noteWindow.hide();
                notePediaWindow.showMars();
            }

            @Override
            public void showAchievs() {
                noteWindow.hide();
                achievsWindow.show();
            }

            @Override
            public void showStats() {
                noteWindow.hide();
                statWindow.show();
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

        // Static, so code outside this class can open these dialogs directly.
        adsDialog = new AdsDialog(w, h);
        dialogWindow = new DialogWindow(w, h);

        // Initial listener; setBoxBtnEnable removes it and installs one that also hides the alarm.
        boxBtn.addListener(new ClickListener() {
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


        // A 400×102 nine-patch button centered horizontally at y=190, with a box icon 50 pixels
        // inside its left edge and a ruby icon 50 pixels inside its right edge.
        generateBoxGrp = new Group();

        generateBoxBtn = new ImageWithTextActor(
                AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 400, 102), "GET", 0.5f, Color.BLACK);
        generateBoxBtn.setPosition(w / 2, 190, Align.center);
        generateBoxBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The purchase itself is handled by the screen; this UI only shows the price
                // through setGenerateBoxPrice.
                MarsScreen.ins.buyMarsBox();
            }
        });

        generateBoxBoxImg = new Image(Assets.ins().getRegion("mars_box.png"));
        // The icons ignore touches so that taps on them reach the button underneath.
        generateBoxBoxImg.setTouchable(Touchable.disabled);
        generateBoxBoxImg.setPosition(generateBoxBtn.getX() + 50, generateBoxBtn.getY(Align.center), Align.center);

        generateBoxRubinImg = new Image(Assets.ins().getRegion("game_rubin.png"));
        generateBoxRubinImg.setTouchable(Touchable.disabled);
        generateBoxRubinImg.setPosition(generateBoxBtn.getX(Align.right) - 50, generateBoxBtn.getY(Align.center), Align.center);


        generateBoxGrp.addActor(generateBoxBtn);
        generateBoxGrp.addActor(generateBoxBoxImg);
        generateBoxGrp.addActor(generateBoxRubinImg);


        Image videoRubinImg = new Image(Assets.ins().getRegion("game_rubin.png"));
        // Tapping the icon first asks for confirmation through adsDialog. Confirming requests a
        // rewarded video, and only onReward grants 2200 rubies and logs the event.
        videoRubinImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                adsDialog.showWithRubin(new Runnable() {
                    @Override
                    public void run() {
                        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
                            @Override
                            protected void onReward() {
                                MarsSystem.getIns().addRubins(2200L);
                                ActionResolver.logEvent("ADVIDEO_MARS_RUBIN");
                            }

                            @Override
                            public boolean canShowVideoAsSoonAsLoaded() {
                                return true;
                            }
                        });
                    }
                });
            }
        });

        videoAlarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        videoAlarm.setAlign(Align.center);
        videoAlarm.setTouchable(Touchable.disabled);

        // Fades out and back in every second, indefinitely.
        videoAlarm.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f))));
        // Centered on the icon's top-right corner.
        videoAlarm.setPosition(videoRubinImg.getWidth(), videoRubinImg.getHeight(), Align.center);


        videoRubinGroup = new Group();
        videoRubinGroup.setSize(videoRubinImg.getWidth(), videoRubinImg.getHeight());
        // The group's left edge sits 50 pixels right of the gem button, and it is vertically
        // centered on that button.
        videoRubinGroup.setPosition(gemBtn.getX(Align.right) + 50, gemBtn.getY(Align.center), Align.left);

        videoRubinGroup.addActor(videoRubinImg);
        videoRubinGroup.addActor(videoAlarm);
        topGroup.addActor(videoRubinGroup);


        // Add order is draw order. The windows are added last, with dialogWindow at the very end,
        // so it covers everything, including the other windows.
        addActor(rubinBack);
        addActor(rubinGroup);
        addActor(gemGroup);
        addActor(rubinPerMinLbl);

        topGroup.addActor(mouseBtn);
        topGroup.addActor(boxBtn);
        topGroup.addActor(gemBtn);
        addActor(noteBtn);
        topGroup.addActor(alarm);

        addActor(generateBoxGrp);

        addActor(noteWindow);
        addActor(payShopWindow);
        addActor(openedMouseWindow);
        addActor(upgradeShop);
        addActor(limitWindow);
        addActor(sellWindow);
        addActor(statWindow);
        addActor(achievsWindow);
        addActor(notePediaWindow);
        addActor(optionsWindow);
        addActor(adsDialog);
        addActor(dialogWindow);
    }

    /**
     * Hides or shows the ruby icon together with its blinking alarm.
     */
    public void setVideoRubiVisible(boolean visible) {
        videoRubinGroup.setVisible(visible);
    }

    public void setBoxBtnAlarmVisible(boolean visible) {
        alarm.setVisible(visible);
    }

    /**
     * clearListeners drops every listener, including the constructor's, so repeated calls never
     * stack click handlers. When disabled, no listener remains and taps do nothing. When enabled,
     * a tap opens the shop and dismisses the alarm.
     */
    public void setBoxBtnEnable(boolean enable) {
        boxBtn.setColor(enable ? Color.WHITE : Color.DARK_GRAY);
        boxBtn.clearListeners();
        if (enable) {
            boxBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    upgradeShop.show();
                    alarm.setVisible(false);
                }
            });
        }
    }

    /**
     * The icon sits at (150, 15) at 1.3× scale, and the right-aligned label sits at the origin.
     * The whole group is then halved, so on screen the icon is at 0.65×. Callers retrieve both
     * children with findActor and the given names.
     */
    public Group createLabelWithImage(String iconName, String labelName, String imageName) {
        Group group = new Group();

        Image image = new Image(Assets.ins().getRegion(iconName));
        image.setTouchable(Touchable.disabled);
        image.setPosition(150, 15);
        image.setScale(1.3f);
        image.setName(imageName);

        Label label = new Label("123", DarkFonts.createLabelStyleBlack());
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        // Placeholder value shown until the matching setter runs.
        label.setText(AUtils.convertCoins(999999));
        label.setName(labelName);

        group.addActor(image);
        group.addActor(label);


        group.setScale(0.5f, 0.5f);
        return group;
    }

    public void setGenerateBoxBtnVisible(boolean visible) {
        generateBoxGrp.setVisible(visible);
    }

    public void setGenerateBoxPrice(long price) {
        // Replaces the button's "GET" text with the formatted price.
        generateBoxBtn.getLabel().setText(AUtils.convertCoins(price));
    }

    public void setRubinCount(long count) {
        rubinLbl.setText(AUtils.convertCoins(count));
    }

    public void setRubinCountPerMin(long count) {
        rubinPerMinLbl.setText(AUtils.convertCoins(count)+" r/min");
    }

    public void setGemsCount(long count) {
        gemLbl.setText(AUtils.convertCoins(count));
    }

    /**
     * Each world-bar entry maps a key to a texture, a navigation action and a flag. The titans
     * flag follows TitanSystem's open state, and the other flags are constants. OrderedMap keeps
     * the entries in insertion order, and "world_mars0" is passed to the widget as the current
     * entry. The actions go through MarsScreen.ins at tap time.
     */
    public void createWorldBar() {
        final Runnable titansRunnable = new Runnable() {
            @Override
            public void run() {
                MarsScreen.ins.goToTitans();
            }
        };
        final Runnable earthRunnable = new Runnable() {
            @Override
            public void run() {
                MarsScreen.ins.goToEarth();
            }
        };

        final Runnable mars1Runnable = new Runnable() {
            @Override
            public void run() {
                MarsScreen.ins.openRoom(1);
            }
        };

        final Runnable mars0Runnable = new Runnable() {
            @Override
            public void run() {
                MarsScreen.ins.openRoom(0);
            }
        };

        OrderedMap<String, Triple<String, Runnable, Boolean>> worldMap = new OrderedMap();
        worldMap.put("world_titans", Triple.of("world_bar_titans.png", titansRunnable, TitanSystem.ins().isOpen()));
        worldMap.put("world3", Triple.of("world_bar_earth.png", earthRunnable, true));
        worldMap.put("world_mars1", Triple.of("world_bar_mars1.png", mars1Runnable, false));
        worldMap.put("world_mars0", Triple.of("world_bar_mars0.png", mars0Runnable, true));

        addActor(worldBarWidget = new WorldBarWidget(worldMap, "world_mars0"));
        // Right-aligned to the screen edge, 220 pixels below the top.
        worldBarWidget.setPosition(w - worldBarWidget.getWidth(), h - 220);
    }

    /**
     * Thin pass-throughs, so callers outside this class never need the private window fields.
     */
    public void showOpenedMouseWindow(String text, MarsMouse mouse, Runnable runnable) {
        openedMouseWindow.showWithTextAndActor(text, mouse, runnable);
    }

    public void showLimitWindow(int type) {
        limitWindow.show(type);
    }

    public void showSellWindow(Runnable runnable) {
        sellWindow.show(runnable);
    }


}
