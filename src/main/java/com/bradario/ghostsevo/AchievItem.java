/*
 * Tracks one achievement's progress against a target: setValue clamps the value and opens the
 * achievement once the target is met, and the title and description are looked up from the key.
 */
package com.bradario.ghostsevo;

/**
 * One achievement: its Localizaton key, progress and whether it is open. Saved by libGDX Json.
 */
public class AchievItem {
    private String key;
    private long value;
    private long maxValue;
    private boolean isOpen;

    public AchievItem() {
    }

    public AchievItem(String key, long maxValue) {
        this.key = key;
        this.maxValue = maxValue;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getName() {
        return Localizaton.get(key + "_TITLE");
    }

    public String getDesc() {
        return Localizaton.get(key);
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    void setValue(long value) {
        // With maxValue 300, setValue(450) stores 300 and opens it; isOpen is never reset, so a
        // later lower value leaves it open.
        this.value = Math.min(value, maxValue);
        if (this.value >= maxValue) {
            isOpen = true;
        }
    }
}
