/*
 * Adapts gdx-pay product Information to PurchaseDetail, pairing it with a product id that the
 * caller supplies rather than one read from the Information. Price getters substitute defaults
 * instead of passing on nulls: an unknown numeric price becomes 0, and missing text parts become
 * fixed placeholder words.
 */
package com.bradario.ghostsevo.android.purchases;

import com.badlogic.gdx.pay.Information;

public class AndroidPurchaseDetail implements PurchaseDetail {
    private Information information;

    private String productId;

    public AndroidPurchaseDetail(String productId, Information information) {
        this.productId = productId;
        this.information = information;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    /**
     * @return the local currency code of product price
     */
    @Override
    public String getCurrency() {
        return information.getPriceCurrencyCode();
    }

    /**
     * @return the local price value of the product as double, 0 if unknown
     */
    @Override
    public double getPriceDouble() {
        Double result = information.getPriceAsDouble();
        // Unboxing a null Double would throw, so an unknown price is mapped to 0.
        return result == null ? 0 : result;
    }

    @Override
    public long getPriceLong() {
        // Converts to millionths of the currency unit, so 1.99 gives 1990000; the cast drops any
        // fractional remainder.
        return (long) (getPriceDouble() * 1000000);
    }

    @Override
    public String getPriceAndCurrencyText() {
        String priceStr = information.getLocalPricing();
        if (priceStr == null) {
            priceStr = "price";
        }
        String currencyStr = information.getPriceCurrencyCode();
        if (currencyStr == null) {
            currencyStr = "currency";
        }
        // For example, local pricing "$1.99" and code "USD" produce "$1.99 USD".
        return priceStr + " " + currencyStr;
    }


    public Information getInformation() {
        return information;
    }

    @Override
    public String toString() {
        return "AndroidPurchaseDetail{" +
                "\nsku=" + getInformation() +
                "\nproductid=" + getProductId() +
                "\ncurrency=" + getCurrency() +
                "\ndoublePrice=" + getPriceDouble() +
                '}';
    }

}
