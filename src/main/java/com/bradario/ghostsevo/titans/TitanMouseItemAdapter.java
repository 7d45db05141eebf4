/*
 * Joins a creature's fixed catalogue data (name, texture, size, skill and price settings) with its
 * TitanMouseItem, which holds the changing level and type. Level and type are always read and
 * written through that item, so changes land on the item itself. The skill and price getters work
 * from the current level to give the display values for upgrades.
 */
package com.bradario.ghostsevo.titans;

import com.bradario.ghostsevo.AUtils;

public class TitanMouseItemAdapter {
    private TitanMouseItem item;
    private String name; // Имя
    private String description; // описание
    private String textureName; // Имя текстуры

    private int size; // Размер
    private int skillIndex; // Идекс скила
    private int skillStartValue; // начальная сила апа
    private int skillDeltaValue; // delta прирост силы за лвл
    private int priceStart; // начальная цена
    private int priceDelta; // прирост цены за уровень

    public TitanMouseItemAdapter(TitanMouseItem item, String name, String description, String textureName,
                                 int size, int skillIndex, int skillStartValue, int skillDeltaValue, int priceStart, int priceDelta) {
        this.item = item;
        this.name = name;
        this.description = description;
        this.textureName = textureName;
        this.size = size;
        this.skillIndex = skillIndex;
        this.skillStartValue = skillStartValue;
        this.skillDeltaValue = skillDeltaValue;
        this.priceStart = priceStart;
        this.priceDelta = priceDelta;
    }

    public boolean firstType() {
        return getType() == 0;
    }

    public boolean isOpened() {
        return getLevel() > 0;
    }

    public int getCurrentSkillValue() {
        // Level 1 gives the start value; with start 10 and delta 5, level 3 gives 10+5*2=20. Level
        // 0 gives start minus delta.
        return skillStartValue + skillDeltaValue * (getLevel() - 1);
    }

    public int getNextSkillValue() {
        // The value after one more level: with start 10 and delta 5, level 3 gives 25. It is
        // paired with the current value in getUpgradeValueString.
        return skillStartValue + skillDeltaValue * (getLevel());
    }

    public String getUpgradeValueString() {
        return AUtils.convertCoins(getCurrentSkillValue()) + " -> " + AUtils.convertCoins(getNextSkillValue());
    }

    public String getPriceString() {
        return getPrice() + "";
    }

    /**
     * Level 0 costs priceStart, level 1 costs priceStart+priceDelta, and level L of 2 or more
     * costs priceStart+priceDelta*(L-1)+L; with 100 and 50 that gives 100, 150, 152, 203. The sum
     * is worked out in int and only then widened to long.
     */
    public long getPrice() {
        int result = (
                priceStart + priceDelta * (getLevel() == 0 ? 0 : getLevel() == 1 ? 1 : getLevel() - 1) + (getLevel() >= 2 ? (getLevel()) : 0));
        return result;
    }


    public int getType() {
        return item.type;
    }

    public void setType(int type) {
        item.type = type;
    }

    public int getLevel() {
        return item.level;
    }

    public void setLevel(int level) {
        item.level = level;
    }

    public void incLevel() {
        item.level++;
    }

    public int getSkillIndex() {
        return skillIndex;
    }

    public void setSkillIndex(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    public TitanMouseItem getItem() {
        return item;
    }

    public void setItem(TitanMouseItem item) {
        this.item = item;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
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


    @Override
    public String toString() {
        return "TitanMouseItemAdapter{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", textureName='" + textureName + '\'' +
                ", level=" + getLevel() +
                ", type=" + getType() +
                ", size=" + size +
                ", skillIndex=" + skillIndex +
                '}';
    }
}
