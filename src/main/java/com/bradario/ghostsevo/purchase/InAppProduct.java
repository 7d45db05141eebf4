/*
 * Holder that pairs a product id and offer type with a price string given at construction.
 */
package com.bradario.ghostsevo.purchase;

import com.badlogic.gdx.pay.OfferType;

public class InAppProduct {

    public String id;
    public OfferType type;

    public InAppProduct(String id, OfferType type, String defaultPrice){
        this.id = id;
        this.type = type;
        this.defaultPrice=defaultPrice;
    }

    public String defaultPrice;
}
