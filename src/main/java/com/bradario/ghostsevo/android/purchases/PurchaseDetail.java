/*
 * Product identity and price, as currency, numbers and display text.
 */
package com.bradario.ghostsevo.android.purchases;

public interface PurchaseDetail {
    String getProductId();

    String getCurrency();

    double getPriceDouble();

    long getPriceLong();

    String getPriceAndCurrencyText();
}
