/*
 * Keeps one shared registry of shop upgrades, each a ShopItem stored under one of the string
 * constants below and built by load() with a starting price, value, step, cap and factor. Every
 * accessor takes a key and forwards to that item. getIns creates the registry lazily and then
 * fills names and descriptions from Localizaton, and setShopSystem does the same for a given
 * instance. Opening an item can raise the shop alarm in LevelUI.
 */
package com.bradario.ghostsevo.systems;

import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.ghostsevo.LevelUI;
import com.bradario.ghostsevo.Localizaton;

public class ShopSystem {

	/**
	 * These constants are the map keys and, through checkStrings, also the localization keys, so
	 * renaming one changes which text is loaded.
	 */
	public static String SOAP = "SOAP"; 
	
	public static String FUSION_BAR_TIMER = "FUSION_BAR_TIMER";
	
	public static String TRACTOR = "TRACTOR";
	
	public static String HUGE_MAGNET = "HUGE_MAGNET";
	
	public static String FUSION_BAR = "FUSION_BAR";
	
	public static String BOX_DELIVERY = "BOX_DELIVERY";
	
	public static String BOX_QUALITY = "BOX_QUALITY";
	
	public static String BIG_MAGNET = "BIG_MAGNET";
	
	public static String MAGNET = "MAGNET";
	
	private static ShopSystem ins;

	public ObjectMap<String, ShopItem> items;
	
	private ShopSystem() {
		items = new ObjectMap<String, ShopItem>();
		load();
	}
	
	public static ShopSystem getIns() {
		if(ins == null) {
			ins = new ShopSystem();
			ins.checkStrings();
		}
		return ins;
	}

	public static void setShopSystem(ShopSystem system){
		ins = system;
		ins.checkStrings();
	}
	
	/**
	 * Empties this registry and drops the shared reference, so the next getIns builds a new one
	 * with the load() defaults.
	 */
	public void clear() {
		items.clear();
		ins = null;
	}
	
	/**
	 * Arguments after the image name map in order to startPrice, startValue, incValue, maxValue,
	 * isOn, isOpenInShop and factor; TRACTOR, for example, starts at price 550, value 2, step 0.5
	 * and cap 6. Only BOX_DELIVERY starts open in the shop.
	 */
	public void load() {		
		addItem(SOAP, "", "", "shop_soap.png", 
				210000, 5f, 3f, 20f, false, false, 2.5);
		
		addItem(FUSION_BAR_TIMER, "", "", "shop_bar_time.png", 
				1200000000, 4, 1, 10, false, false, 2.5);
		
		addItem(TRACTOR, "", "", "shop_tractor.png", 
				550, 2, 0.5f, 6, false, false, 6.5);
		
		addItem(HUGE_MAGNET, "", "", "shop_magnet_third.png", 
				25000000000L, 10f, -1f, 1f, false, false, 1.05);
		
		addItem(FUSION_BAR, "", "", "shop_bar.png", 
				30000, 60, -2f, 42f, false, false, 5.0);
		
		addItem(BOX_DELIVERY, "", "", "shop_box.png", 
				500, 10, -1f, 1f, false, true, 6.5);
		
		addItem(BOX_QUALITY, "", "", "shop_box_quality.png", 
				3500000, 0f, 1, 5f, false, false, 7.5);
		
		addItem(BIG_MAGNET, "", "", "shop_magnet_second.png", 
				60000000L, 10f, -1f, 1f, false, false, 2.5);
		
		addItem(MAGNET, "", "", "shop_magnet_first.png", 
				200000, 10f, -1f, 1f, false, false, 2.5);
	}
	
	public boolean isNewItemsOpened() {
		for(String str : getKeys()) {			
			if(isNew(str) && isOpenInShop(str))
				return true;
		}
		return false;
	}
	
	/**
	 * ObjectMap.get returns null for an unknown key, so this and the other forwarding accessors
	 * throw NullPointerException for a key not added in load().
	 */
	public String getName(String item) {
		return items.get(item).getName();
	}
	
	public String getDescription(String item) {
		return items.get(item).getDesc();
	}
	
	public String getImageSrc(String item) {
		return items.get(item).getImageSrc();
	}
		
	public boolean isOn(String item) {
		return items.get(item).isOn();
	}
	
	public void setOn(String item) {
		items.get(item).setOn();
	}
	
	public boolean isOpenInShop(String item) {
		return items.get(item).isOpenInShop();
	}
	
	public void setOpenInShop(String item) {
		items.get(item).setOpenInShop();

		// Rescans every item, so the alarm also fires for an item opened earlier that is still new
		// and open.
		if (isNewItemsOpened()) {
			LevelUI.getIns().showShopAlarm();
		}
	}

	/**
	 * Returns true only on the first call for a key, when the item was not yet open.
	 */
	public boolean openItem(String item) {
		if (!isOpenInShop(item)) {
			setOpenInShop(item);
			return true;
		}
		return false;
	}
	
	public float incCurValue(String item) {
		return items.get(item).incCurValue();
	}
	
	public float getCurValue(String item) {
		return items.get(item).getCurValue();
	}
	
	public float getMaxValue(String item) {
		return items.get(item).getMaxValue();
	}
	
	public boolean isMax(String item) {
		return items.get(item).isMax();
	}

	public float getNextValue(String item) {
		return items.get(item).getNextValue();
	}
	
	public long getNextPrice(String item) {
		return items.get(item).getNextPrice();
	}
	
	public long getCurPrice(String item) {
		return items.get(item).getCurPrice();
	}
	
	public boolean isStart(String item) {
		return items.get(item).isStart();
	}

	public boolean isNew(String item) {
		return items.get(item).isNew();
	}
	
	private void addItem(String key, String name, String desc, String imgSrc,
			long startPrice, float startValue, float incValue, 
			float maxValue, boolean isOn, boolean isOpenInShop, double factor){
		items.put(key, new ShopItem(name, desc, imgSrc, startPrice, startValue,
				incValue, maxValue, isOn, isOpenInShop, factor));
	}
	
	public ObjectMap.Values<ShopItem> getValues(){
		return items.values();
	}
	
	public ObjectMap.Keys<String> getKeys(){
		return items.keys();
	}
	
	public ObjectMap<String, ShopItem> getItemsMap(){
		return items;
	}
	
	public ShopItem getItem(String item) {
		return items.get(item);
	}
	
	/**
	 * BOX_DELIVERY starts open, so openItem normally changes only TRACTOR and FUSION_BAR here.
	 */
	public void checkAfterTutorialItems() {
		openItem(ShopSystem.BOX_DELIVERY);
		openItem(ShopSystem.TRACTOR);
		openItem(ShopSystem.FUSION_BAR);
	}
	
	/**
	 * Descriptions come from the key and names from the key plus _TITLE, overwriting the values
	 * that load() passed.
	 */
	public void checkStrings() {
        for (String key : items.keys()) {
            ShopItem item = items.get(key);
            item.setDesc(Localizaton.get(key));
            item.setName(Localizaton.get(key + "_TITLE"));
        }
	}
}
