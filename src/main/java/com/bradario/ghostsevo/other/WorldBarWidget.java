/*
 * Builds a collapsible vertical scene2d bar with one clickable icon for each map entry whose third
 * flag is true, stacked downward in map order between a top cap, a stretchable white middle strip
 * and a flipped bottom cap. Clicking an icon runs that entry's Runnable, records it as the
 * selected key and slides a target arrow beside it. The arrow button, or a repeat click on the
 * same icon, toggles the bar. Closing shrinks the strip and slides the lower parts up so that only
 * the selected icon shows, and opening reverses this. checkAndOpen enables a hidden entry and
 * rebuilds every child from scratch.
 */
package com.bradario.ghostsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Assets;
import com.bradario.ghostsevo.Sounds;

public class WorldBarWidget extends Group {
    /**
     * Vertical step between icon centres, and the strip length each enabled icon adds.
     */
    private float iconHeight = 85;
    private ObjectMap<String, Image> buttonsMap;
    private Array<Image> buttons;
    private Image upImg, downImg, middleImg;
    private Image arrow_button, arrow_target;
    /**
     * allIconsSize and openH are strip lengths computed in createWidget. allSubCloseH is openH
     * minus closeH, the distance the lower parts slide when the bar toggles.
     */
    private float allIconsSize, openH, allSubCloseH;
    /** bar open state */
    private boolean isOpen = true;
    /** The duration of the open and close actions */
    private float openSpeed = 0.1f;
    /** The bar height when closed */
    private float closeH = 50;
    /** The additional length of the bar */
    private float arrowHolderH = 20;

    /**
     * Key of the icon the target arrow points at. It is kept across rebuilds and taken from
     * defaultKey only while empty.
     */
    private String selectedIconKey = "";
    /**
     * Key the alarm marks on the next build. checkAndOpen sets it, and createWidget clears it once
     * used.
     */
    private String newIconKey = "";
    private Image alarm;
    /**
     * For each key, first names the icon region, second runs on click and third says whether the
     * icon is shown. checkAndOpen writes third, so the caller's map changes.
     */
    private OrderedMap<String, Triple<String, Runnable, Boolean>> map;
    private String defaultKey;

    /**
     * defaultKey must name an enabled entry, because createWidget reads the selected icon's
     * position.
     */
    public WorldBarWidget(OrderedMap<String, Triple<String, Runnable, Boolean>> map, String defaultKey) {
        this.map = map;
        this.defaultKey = defaultKey;
        setTouchable(Touchable.childrenOnly); // its bounds reach over the counters above it
        createWidget();
    }

    /**
     * Builds every child from the current map, so it can run again after clearChildren.
     * selectedIconKey and newIconKey carry state from one build to the next.
     */
    private void createWidget() {
         buttonsMap = new ObjectMap<>();
         buttons = new Array<>();

        upImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));
        downImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));
        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.setTouchable(Touchable.disabled);
        hideAlarm();
        allIconsSize = 0;
        for (ObjectMap.Entry<String, Triple<String, Runnable, Boolean>> e : map) {
            if (e.value.third) {
                allIconsSize += iconHeight;
            }
        }

        // Worked example: three enabled entries give 3 * 85 = 255, less the top cap height; openH
        // then adds arrowHolderH.
        allIconsSize -= upImg.getHeight();
        openH = allIconsSize + arrowHolderH;

        // set middle image height
        downImg.setOrigin(Align.center);
        downImg.setRotation(180);
        middleImg = AUtils.createPixel(Color.WHITE, downImg.getWidth(), 10);
        middleImg.setHeight(openH);
        // With scaleY -1 the strip grows downward from the top cap, so a larger height lengthens
        // the bar toward negative y.
        middleImg.setScaleY(-1);
        
        middleImg.setPosition(upImg.getX(), upImg.getY()+ 1, Align.bottomLeft);
        downImg.setPosition(middleImg.getX(), middleImg.getY() - middleImg.getHeight() + 1, Align.topLeft);

        setSize(upImg.getWidth(), upImg.getHeight() + downImg.getHeight() + openH);

        addActor(upImg);
        addActor(downImg);
        addActor(middleImg);

        arrow_target = new Image(Assets.ins().getRegion("world_bar_arrow0.png"));
        arrow_button = new Image(Assets.ins().getRegion("world_bar_arrow1.png"));

        int k = 0;
        for (ObjectMap.Entry<String, Triple<String, Runnable, Boolean>> e : map) {
            Triple<String, Runnable, Boolean> item = e.value;
            if (!item.third) continue;

            Image image = new Image(Assets.ins().getRegion(item.first));
            final String key = e.key;
            addActor(image);
            buttonsMap.put(e.key, image);
            buttons.add(image);
            // Icons sit on fixed 85-unit steps below the group origin: k = 2 puts the centre at y
            // = -170.
            image.setPosition(middleImg.getWidth() / 2, -iconHeight * k, Align.center);

            image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    item.second.run();

                    // Compares references. The captured key is the map's own key object, so a
                    // second click on the same icon toggles the bar.
                    if (selectedIconKey == key) {
                        arrowButtonClicked();
                    }
                    selectedIconKey = key;

                    // Sliding the arrow also hides the alarm, so the new-icon marker clears on the
                    // first icon click.
                    moveTargetArrowToTargetIcon(0.15f);
                    Sounds.ins().playWorldUp();
                }
            });
            k++;
        }

        arrow_target.setTouchable(Touchable.disabled);
        // Centres the arrow button on the bottom cap, just below the icon column.
        arrow_button.setPosition(middleImg.getWidth() / 2, downImg.getY(Align.center) + 5, Align.center);
        arrow_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                arrowButtonClicked();
            }
        });

        allSubCloseH = openH - closeH;
        // Only the first build falls back to defaultKey; a rebuild keeps the earlier selection.
        selectedIconKey = selectedIconKey.isEmpty() ? defaultKey : selectedIconKey;
        // Duration 0 places the arrow at once. The call also hides the alarm, so the alarm
        // visibility set below must come after it.
        moveTargetArrowToTargetIcon(0);

        addActor(arrow_target);
        addActor(arrow_button);
        addActor(alarm);

        AUtils.print("newIconKey: " + newIconKey);
        alarm.setVisible(!newIconKey.isEmpty());

        if (!newIconKey.isEmpty()) {
            // Aligns the alarm with the new icon, then clears the key so later builds show no
            // alarm.
            alarm.setPosition(alarm.getX(), buttonsMap.get(newIconKey).getY());
            newIconKey = "";
        }
    }

    private void recreateWidget() {
        clearChildren();
        buttonsMap.clear();
        buttons.clear();
        createWidget();
        isOpen = true; // createWidget lays the bar out open
    }

    private Image getSelectedIcon() {
        return buttonsMap.get(selectedIconKey);
    }

    private void moveTargetArrowToTargetIcon(float duration) {
        // Puts the arrow's left edge at the bar's horizontal centre and its y at the selected
        // icon's centre. It throws if the selected key has no icon, because get then returns null.
        arrow_target.addAction(Actions.moveToAligned(middleImg.getWidth() / 2, getSelectedIcon().getY(Align.center), Align.left, duration));
        hideAlarm();
    }

    private void arrowButtonClicked() {
        if (isOpen) {
            closeBar();
        } else {
            openBar();
        }
        hideAlarm();
    }

    /**
     * Returns a fresh action on each call because every actor needs its own instance. Negative y
     * moves parts down into the open layout, and createCloseAction moves them back up by the same
     * amount.
     */
    private Action createOpenAction() {
        return Actions.moveBy(0, -allSubCloseH, openSpeed);
    }

    private Action createCloseAction() {
        return Actions.moveBy(0, allSubCloseH, openSpeed);
    }

    private void openBar() {
        AUtils.print("openBar");

        // Ignores the toggle while the strip is still animating, so a quick double click cannot
        // stack moves and shift the layout.
        if (middleImg.hasActions()) {
            return;
        }

        for (int i = 0; i < buttons.size; i++) {
            Image button = buttons.get(i);
            // Places each icon at its closed-state spot, shifted up by allSubCloseH, so the shared
            // moveBy lands it on -85 * i. This also brings the selected icon back from the slot it
            // took while closed.
            button.setPosition(middleImg.getWidth() / 2, -iconHeight * i + allSubCloseH, Align.center);
            button.setVisible(true);
            button.setTouchable(Touchable.enabled);
        }

        middleImg.addAction(MovingHeightAction.create(openH, openSpeed));
        downImg.addAction(createOpenAction());

        for (Image b : buttons) {
            b.addAction(createOpenAction());
        }

        arrow_button.addAction(createOpenAction());

        // After the slide, re-aims the arrow at the selected icon and turns the button back.
        arrow_button.addAction(Actions.sequence(Actions.delay(openSpeed),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        moveTargetArrowToTargetIcon(0);
                        arrow_target.setVisible(true);
                        arrow_button.setRotation(0);
                    }
                })));

        // Set at once, not after the animation; the hasActions guard covers the gap.
        isOpen = true;
    }

    private void closeBar() {
        AUtils.print("closeBar");
        if (middleImg.hasActions()) {
            return;
        }

        middleImg.addAction(MovingHeightAction.create(closeH, openSpeed));
        downImg.addAction(createCloseAction());

        for (Image b : buttons) {
            b.addAction(createCloseAction());
        }

        arrow_button.addAction(createCloseAction());
        arrow_target.setVisible(false);
        arrow_button.addAction(Actions.sequence(Actions.delay(openSpeed),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Once the parts have slid up, hides every icon and disables its input,
                        // then shows only the selected one in the last icon's spot beside the
                        // arrow button.
                        for (Image b : buttons) {
                            b.setVisible(false);
                            b.setTouchable(Touchable.disabled);
                        }
                        getSelectedIcon().setVisible(true);
                        Image t = buttons.get(buttons.size - 1);
                        getSelectedIcon().setPosition(t.getX(), t.getY());

                        arrow_button.setOrigin(Align.center);
                        arrow_button.setRotation(180);
                    }
                })
        ));
        isOpen = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Clips to a window as tall as the group that starts below its y, because the children are
        // laid out at negative y. Anything outside that window while sliding is cut off.
        clipBegin(getX(), getY() - getHeight() + downImg.getHeight(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        clipEnd();
    }

    public void checkAndOpen(String key) {
        checkAndOpen(key, true);
    }

    /**
     * Does nothing if the key already has an icon. Otherwise the key must exist in map; its flag
     * is set and the bar is rebuilt open, with the alarm on the new icon when showNotification is
     * true.
     */
    public void checkAndOpen(String key, boolean showNotification) {
        if (!buttonsMap.containsKey(key)) {
            if (showNotification) newIconKey = key;
            map.get(key).third = true;
            recreateWidget();
        }
    }

    private void showAlarm() {
        alarm.setVisible(true);
    }

    private void hideAlarm() {
        alarm.setVisible(false);
    }
}
