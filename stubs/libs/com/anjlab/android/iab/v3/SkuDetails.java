// Stand-in for anjlab android-inapp-billing-v3 2.x com.anjlab.android.iab.v3.SkuDetails (see BillingProcessor): never made, as listing details need the Play service.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String priceText;

    private SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
