/*
 * Models an upgradeable shop entry whose value steps by incValue toward maxValue while its price
 * is multiplied by factor on each upgrade. The constructor fixes the direction once: a positive
 * increment climbs to the cap, otherwise the value falls toward it. Callers preview with
 * getNextPrice and getNextValue, then call incCurValue to apply both.
 */
package com.bradario.ghostsevo.systems;

public class ShopItem {
    public String name;
    public String desc;
    public String imageSrc;
    public long startPrice;
    public long curPrice;
    public float startValue;
    public float curValue;
    public float incValue;
    public float maxValue;
    public boolean isInc;
    public boolean isOn;
    public boolean isOpenInShop;
    public double factor;
    public boolean isNew;

    public ShopItem() {
    }

    public ShopItem(String name, String desc, String imageSrc,
                    long startPrice, float startValue, float incValue,
                    float maxValue, boolean isOn, boolean isOpenInShop, double factor) {
        this.name = name;
        this.desc = desc;
        this.imageSrc = imageSrc;
        this.startPrice = startPrice;
        curPrice = startPrice;
        this.startValue = startValue;
        this.incValue = incValue;
        this.maxValue = maxValue;
        // With a zero or negative increment, maxValue acts as a floor that isMax checks with
        // less-or-equal.
        isInc = incValue > 0;
        this.isOn = isOn;
        this.isOpenInShop = isOpenInShop;
        curValue = startValue;
        this.factor = factor;
        isNew = true;
    }

    public String getName() {
    	return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getDesc() {
    	return desc;
    }

    public void setDesc(String desc){
        this.desc = desc;
    }

    public String getImageSrc() {
        // Reading the image clears the new flag, so the first display marks the item as seen.
        isNew = false;
        return imageSrc;
    }

    public long getStartPrice() {
    	return startPrice;
    }

    public long getCurPrice() {
    	return curPrice;
    }

    public long getNextPrice() {
    	// Example: curPrice 100 with factor 1.5 gives 150; the cast truncates, and the price stops
    	// growing once the value is at its limit.
    	return isMax() ? curPrice : (long) (curPrice * factor);
    }
    
    public float getStartValue() {
    	return startValue;
    }
    
    public float incCurValue() {
    	// The price is taken first, while isMax still sees the old value.
    	curPrice = getNextPrice();
    	return curValue = getNextValue();
    }

    public boolean isStart() {
        return startValue == curValue;
     }
    
    public float getCurValue() {
    	return curValue;
    }
    
    public float getNextValue() {
    	 // The value is not clamped before the limit: start 0, inc 3, max 10 gives 3, 6, 9, 12,
    	 // then 10.
    	 return isMax() ? maxValue : curValue + incValue;
    }
    
    public float getMaxValue() {
    	return maxValue;
    }
    
    public boolean isInc() {
    	return isInc;
    }
    
    public boolean isMax() {
    	return isInc ? curValue >= maxValue : curValue <= maxValue;
    }
    
    public boolean isOn() {
    	return isOn;
    }
    
    public void setOn() {
    	isOn = true;
    }
    
    public boolean isOpenInShop() {
    	return isOpenInShop;
    }
    
    public void setOpenInShop() {
    	isOpenInShop = true;
    }

    public boolean isNew() {
        return isNew;
    }
}
