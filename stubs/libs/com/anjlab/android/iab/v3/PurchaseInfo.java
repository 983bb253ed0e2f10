// Stand-in for anjlab android-inapp-billing-v3 2.x com.anjlab.android.iab.v3.PurchaseInfo (see BillingProcessor): never made, as nothing is ever purchased.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    private PurchaseInfo() {
    }
}
