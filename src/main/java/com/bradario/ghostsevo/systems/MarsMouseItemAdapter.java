/*
 * Pairs one persisted MarsMouseItem with display and balance values that MarsSystem computes at
 * load time: the localized name and description, the texture file, productivity, size, and an
 * integer triple. The type, open flag, count and purchased accessors read and write the wrapped
 * item directly. Because of that, every change made through an adapter lands in the same object
 * that MarsSystem serializes. The other values live only in the adapter and are rebuilt on each
 * load.
 */
package com.bradario.ghostsevo.systems;

import com.bradario.ghostsevo.other.Triple;

public class MarsMouseItemAdapter {
    /**
     * Shared reference into MarsSystem's saved items array, not a copy. It must be non-null before
     * any type, count, open or purchased accessor is called.
     */
    private MarsMouseItem item;
    //view parameters
    private Triple<Integer, Integer, Integer> shits;
    /**
     * Display strings are filled from Localizaton and a "mars_mouseN.png" pattern by
     * MarsSystem.fillItemsAdapters. They are never saved.
     */
    private String name, description, textureName;
    private int size;
    /**
     * Rubins per minute produced by one mouse of this type. MarsSystem.getRubinsPerMin multiplies
     * it by the count.
     */
    private long productivity;


    public MarsMouseItemAdapter(MarsMouseItem item, String name, String description, String textureName, long productivity, int size, Triple<Integer, Integer, Integer> shits) {
        this.item = item;
        this.name = name;
        this.description = description;
        this.textureName = textureName;
        this.productivity = productivity;
        this.size = size;
        this.shits = shits;
    }

    public void setItem(MarsMouseItem item) {
        this.item = item;
    }

    public MarsMouseItem getItem() {
        return item;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setProductivity(long productivity) {
        this.productivity = productivity;
    }

    public long getProductivity() {
        return productivity;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /**
     * Writes through to the wrapped item, which changes the key that MarsSystem.getItem matches
     * on.
     */
    public void setType(int type) {
        this.item.type = type;
    }

    public void setIsOpen(boolean isOpen) {
        this.item.isOpen = isOpen;
    }

    public int getType() {
        return item.type;
    }

    public boolean isOpen() {
        return item.isOpen;
    }

    public void setCount(int count) {
        this.item.count = count;
    }

    public int getCount() {
        return item.count;
    }

    public Triple<Integer, Integer, Integer> getShits() {
        return shits;
    }

    /**
     * Auto-unboxes the Integer, so a null triple or a null element throws NullPointerException.
     * The same holds for the second and third getters.
     */
    public int getShitFirst() {
        return shits.first;
    }

    public int getShitSecond() {
        return shits.second;
    }

    public int getShitThird() {
        return shits.third;
    }

    /**
     * Both increment and decrement go through setCount, so the new value is stored on the
     * persisted item and is saved with MarsSystem.
     */
    public void incCount() {
        setCount(getCount() + 1);
    }

    public void decCount() {
        setCount(getCount() - 1);
    }

    public void setPurchased(int c) {
        this.item.purchased = c;
    }

    public int getPurchased() {
        return item.purchased;
    }

    /**
     * MarsSystem.incMouseCountForType calls this together with incCount. No method here lowers
     * this value, so it acts as a running purchase total.
     */
    public void incPurchased() {
        setPurchased(getPurchased() + 1);
    }

    /**
     * Calls the three triple getters, so it shares their need for a non-null triple.
     */
    @Override
    public String toString() {
        return "MarsMouseItemAdapter{" +
                "item=" + item +
                ", shitFirst=" + getShitFirst() +
                ", shitSecond=" + getShitSecond() +
                ", shitThird=" + getShitThird() +
                ", productivity=" + productivity +
                ", size=" + size +
                '}';
    }
}
