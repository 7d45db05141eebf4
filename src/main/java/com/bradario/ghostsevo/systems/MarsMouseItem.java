/*
 * Holds the saved state of one Mars mouse type: its type index, how many were ever bought, whether
 * it is unlocked, and how many exist now. MarsSystem writes an array of these into its JSON save.
 */
package com.bradario.ghostsevo.systems;

public class MarsMouseItem {
    public int type;
    public boolean isOpen;
    public int count;
    public int purchased;

    /**
     * The libGDX Json reader in MarsSystem.load needs a no-argument constructor to rebuild saved
     * items.
     */
    public MarsMouseItem() {
    }

    public MarsMouseItem(int type, int purchased, boolean isOpen, int count) {
        this.type = type;
        this.purchased = purchased;
        this.isOpen = isOpen;
        this.count = count;
    }

    @Override
    public String toString() {
        return "MarsMouseItem{" +
                "type=" + type +
                ", isOpen=" + isOpen +
                ", count=" + count +
                '}';
    }
}
