/*
 * Holds a titan's type and level in public fields, with an empty constructor beside the two-field
 * one; toString prints both values.
 */
package com.bradario.ghostsevo.titans;

public class TitanMouseItem {
    public int type;
    public int level;

    public TitanMouseItem() {
    }

    public TitanMouseItem(int type, int level) {
        this.type = type;
        this.level = level;
    }

    @Override
    public String toString() {
        return "TitanMouseItem{" +
                "type=" + type +
                ", level=" + level +
                '}';
    }
}
