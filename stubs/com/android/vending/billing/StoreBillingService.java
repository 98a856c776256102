// Stand-in for the Play Store's billing service, which is not rebuilt. It answers unpaid: billing
// is supported, nothing is owned and every buy is refused (no BUY_INTENT). Only a test's own
// recordPurchase call makes an item owned. Whoever starts the app registers it for the app's bind
// intent, as the store would.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class StoreBillingService extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    private final ArrayList<String> mOwnedSkus = new ArrayList<String>();

    public void recordPurchase(String sku) {
        mOwnedSkus.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        for (String sku : mOwnedSkus) {
            data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku + "\"}");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(mOwnedSkus));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        return bundle;
    }
}
