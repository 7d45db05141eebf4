/* Stand-in for gdx-pay's Google Play billing (not served): a store that is not rebuilt here. It lists no products
   and answers every purchase unpaid (the observer hears a cancel); restore restores nothing. Only a test's own
   call of setPaid(true) makes purchases paid, and then restore hands back what was bought and is still owned:
   the entitlements, as consumables are used up when bought. See README. */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;
    private PurchaseManagerConfig config;
    private boolean paid = false;
    private final List<Transaction> bought = new ArrayList<>();

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    @Override
    public void purchase(String identifier) {
        if (!paid) {
            observer.handlePurchaseCanceled();
            return;
        }
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new Date());
        if (config.getOffer(identifier).getType() != OfferType.CONSUMABLE) bought.add(transaction);
        observer.handlePurchase(transaction);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(bought.toArray(new Transaction[0]));
    }

    @Override
    public void dispose() {
        observer = null;
    }
}
