/*
 * Mutable record for one regular mouse class, with gold and gem prices, productivity, size,
 * purchase count, sprite file names, an unlock flag and a one-shot "new" flag. MouseSystem builds
 * these entries, then overwrites their prices, names and productivity. Callers read and change
 * them through the getters and setters, or through the public fields.
 */
package com.bradario.ghostsevo.systems;

import com.bradario.ghostsevo.AUtils;

public class MouseItem {
    public int classId;
    public int purchased;
    public long goldPrice, gemPrice, productivity;
    public String name;
    public String description;
    public String gameSrc;
    public String menuSrc;
    public float size;
    public boolean isOpened;
    public boolean isNew;

    public MouseItem() {
    }

    /**
     * Every constructed item starts with isNew set to true, whatever its open state.
     */
    public MouseItem(int classId, String name, String menuSrc, String gameSrc, String description, long goldPrice, long gemPrice, int purchased, long productivity, float size, boolean isOpened) {
        this.classId = classId;
        this.name = name;
        this.menuSrc = menuSrc;
        this.gameSrc = gameSrc;
        this.description = description;
        this.goldPrice = goldPrice;
        this.gemPrice = gemPrice;
        this.purchased = purchased;
        this.productivity = productivity;
        this.size = size;
        this.isOpened = isOpened;
        this.isNew = true;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened() {
        isOpened = true;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public long getGemPrice() {
        return gemPrice;
    }

    public void setGoldPrice(long price) {
        goldPrice = price;
    }

    public void setGemPrice(long price) {
        gemPrice = price;
    }

    public void updateGoldPrice() {
        // The next gold price comes entirely from AUtils.getNextMousePrice applied to the current
        // price.
        goldPrice = AUtils.getNextMousePrice(goldPrice);
    }

    public void updateGemPrice() {
    }

    public int getPurchasedCount() {
        return purchased;
    }

    public void setPurchasedCount(int pur) {
        purchased = pur;
    }

    public void incPurchased() {
        purchased++;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameSrc() {
        return gameSrc;
    }

    public void setGameSrc(String src) {
        this.gameSrc = src;
    }

    public String getMenuSrc() {
        return menuSrc;
    }

    public void setMenuSrc(String src) {
        this.menuSrc = src;
    }

    public int getClassId() {
        return classId;
    }

    public long getProductivity() {
        return productivity;
    }

    public void setProductivity(long productivity) {
        this.productivity = productivity;
    }

    public float getSize() {
        return size;
    }

    public boolean isNew() {
        // Read-once flag: the first call after construction returns true, and every later call
        // returns false.
        boolean b = isNew;
        isNew = false;
        return b;
    }

    public boolean isDivinity() {
        // Class ids 18 and above are divinity mice. In MouseSystem these are the entries whose
        // open state comes from GameInfo.
        return classId >= 18;
    }

    public String getClassName() {
        // For example, classId 7 gives "Mouse7".
        return "Mouse" + classId;
    }

}
