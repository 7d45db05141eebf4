/*
 * Connects the game's shop to a gdx-pay PurchaseManager and relays store events to the launcher.
 * init registers every product in ALL_PURCHASE_IDS as an offer and installs the manager with this
 * object as its observer. Once installation succeeds, handleInstall caches store information for
 * each product in purchaseMap, which getPrice and getPurchaseDetail read. Purchase, error and
 * cancel events are reposted with Gdx.app.postRunnable, so those Listener methods run on the
 * libGDX render thread. Prices fall back to hard-coded defaults whenever purchaseMap has no entry
 * for an id, for example before installation finishes.
 */
package com.bradario.ghostsevo.android.purchases;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.Purchases;
import com.bradario.ghostsevo.android.AndroidLauncher;
import com.bradario.ghostsevo.purchase.InAppProduct;

import java.util.HashMap;

public class PurchaseHelper implements PurchaseObserver {
    /**
     * Each entry gives the store id, whether the product is consumable or a one-time entitlement,
     * and the price text to show when the store's own price is unavailable. Both init and
     * handleInstall walk this list.
     */
    public static InAppProduct[] ALL_PURCHASE_IDS = new InAppProduct[]{
            new InAppProduct(Purchases.productID_gems60(), OfferType.CONSUMABLE, "$1"),
            new InAppProduct(Purchases.productID_gems200(), OfferType.CONSUMABLE, "$2"),
            new InAppProduct(Purchases.productID_gems500(), OfferType.CONSUMABLE, "$4"),
            new InAppProduct(Purchases.productID_gems1200(), OfferType.CONSUMABLE, "$8"),
            new InAppProduct(Purchases.productID_gems3500(), OfferType.CONSUMABLE, "$16"),
            new InAppProduct(Purchases.productID_rubins300(), OfferType.CONSUMABLE, "$8"),
            new InAppProduct(Purchases.productID_rubins1200(), OfferType.CONSUMABLE, "$16"),
            new InAppProduct(Purchases.productID_no_ads(), OfferType.ENTITLEMENT, "$1")
    };


    //sku-info map
    public HashMap<String, AndroidPurchaseDetail> purchaseMap = new HashMap<>();

    public PurchaseManager purchaseManager;
    public AndroidLauncher launcher;
    /**
     * Assigned from the launcher in the constructor, so AndroidLauncher has to implement Listener.
     */
    private Listener listener;

    public PurchaseHelper(AndroidLauncher launcher, PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
        this.launcher = launcher;
        this.listener = launcher;
    }



    public interface Listener {
        void onPurchasesRestored(Transaction[] transactions);

        void onProductPurchased(final String productId);

        /**
         * Something went wrong. It could be the network that went down, or perhaps they
         * canceled their purchase.
         */
        void completePurchaseFailed();
    }

    /**
     * Every product is registered as an offer before install, so the store can look it up. The
     * third install argument asks the manager to fetch product information while installing.
     */
    public void init() {
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (InAppProduct product : ALL_PURCHASE_IDS) {
            Offer offer = new Offer().setType(product.type).setIdentifier(product.id);
            config.addOffer(offer);
        }

        // install iap
        // the observer will be notified if iap installs successfully or not
        purchaseManager.install(this, config, true);
    }

    public void onDestroy() {
        purchaseManager.dispose();
    }

    public void purchase(String productID) {
        purchaseManager.purchase(productID);
    }


    /**
     * returns the store price text, or the default price if the store has none
     */
    public String getPrice(String productId) {
        AUtils.print("getPrice " + productId);
        // Falls through to the default price when no entry exists for the id.
        if (purchaseMap.containsKey(productId)) {
            AUtils.print("getPrice found " + productId);

            AndroidPurchaseDetail detail = purchaseMap.get(productId);
            if (detail != null) {
                AUtils.print("getPrice found " + detail);
                return detail.getPriceAndCurrencyText();
            }
        }
        return getDefaultPrice(productId);
    }

    // returns default price of the last product whose id contains the given id
    public String getDefaultPrice(String productId) {
        InAppProduct found = null;

        // The loop uses substring matching and does not stop at the first hit. If one id contained
        // another, asking for the shorter id could return the longer product's price. An empty id
        // matches every entry and yields the no-ads price "$1". With no match at all, the result
        // is the id followed by " error".
        for (InAppProduct p : ALL_PURCHASE_IDS) {
            if (p.id.contains(productId)) {
                found = p;
            }
        }

        return found != null ? found.defaultPrice : productId + " error";
    }

    /**
     * Returns null both before handleInstall has filled the map and for ids that are not in
     * ALL_PURCHASE_IDS.
     */
    public AndroidPurchaseDetail getPurchaseDetail(String productId) {
        if (purchaseMap.containsKey(productId)) {
            return purchaseMap.get(productId);
        }
        return null;
    }

    @Override
    public void handleInstall() {
        for (InAppProduct inappProduct : ALL_PURCHASE_IDS) {
            String productId = inappProduct.id;
            // An entry is stored for every listed product, so after install getPrice always takes
            // its text from AndroidPurchaseDetail and never from the default list.
            AndroidPurchaseDetail detail = new AndroidPurchaseDetail(productId, purchaseManager.getInformation(productId));
            purchaseMap.put(productId, detail);
        }
    }

    @Override
    public void handleInstallError(Throwable e) {
    }


    /**
     * called upon restoration of purchases
     */
    @Override
    public void handleRestore(Transaction[] transactions) {
        // for restoring non-consumables
        if (transactions != null && transactions.length > 0) {
            // after restoring, process the transactions to re-enable the products
            for (Transaction t : transactions) {

                // Each restored transaction goes through the same path as a new purchase, so
                // onProductPurchased fires again for every transaction that is marked purchased.
                processPurchase(t);

            }

            // Unlike the per-transaction notifications, this call is not reposted to the render
            // thread and runs on whichever thread delivered the restore.
            if (listener != null) {
                listener.onPurchasesRestored(transactions);

            }
        }
    }

    @Override
    public void handleRestoreError(Throwable e) {

    }

    @Override
    public void handlePurchase(Transaction transaction) {
        // Only the notification happens here; this method does not consume or record the
        // transaction.
        processPurchase(transaction);
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        // badly formatted input,
        // bad sku, no available store, or no network

        Gdx.app.postRunnable(() -> {
            // Errors and user cancellations both reach the listener as completePurchaseFailed, so
            // the listener cannot tell them apart.
            if (listener != null) {
                listener.completePurchaseFailed();

            }
        });
    }

    @Override
    public void handlePurchaseCanceled() {
        // when purchase was canceled by user
        Gdx.app.postRunnable(() -> {
            if (listener != null) {
                listener.completePurchaseFailed();

            }
        });
    }

    /**
     * notifies the listener on the render thread when the transaction is purchased
     */
    protected void processPurchase(Transaction transaction) {
        // The isPurchased check runs inside the posted runnable, so a transaction that is not
        // purchased produces no callback at all.
        Gdx.app.postRunnable(() -> {
            if (transaction.isPurchased()) {
                // notify user post purchase success

                if (listener != null) {
                    listener.onProductPurchased(transaction.getIdentifier());
                }

            }
        });

    }

    /**
     * Results arrive later through handleRestore or handleRestoreError.
     */
    public void restorePurchases() {
        purchaseManager.purchaseRestore();
    }
}
