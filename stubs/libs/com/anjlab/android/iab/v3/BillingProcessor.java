// Stand-in for anjlab android-inapp-billing-v3 2.x com.anjlab.android.iab.v3.BillingProcessor, without Google Play: it answers unpaid (nothing subscribed or purchased); subscribing and listing details report a billing error.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    /** Play Billing's BillingResponseCode.BILLING_UNAVAILABLE. */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final String UNAVAILABLE = "Google Play billing is not available";

    /** Subscriptions that answer paid: set only by a test, through setSubscribedForTest. */
    private static final Set<String> subscribedForTest = new LinkedHashSet<>();

    private final IBillingHandler eventHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.eventHandler = handler;
        // Like the library, initialisation ends later on the main thread, after the constructor returns.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    /** Test-only: makes isSubscribed answer true for these ids (none clears). No app code calls it. */
    static synchronized void setSubscribedForTest(String... productIds) {
        subscribedForTest.clear();
        for (String id : productIds) {
            subscribedForTest.add(id);
        }
    }

    public static boolean isIabServiceAvailable(Context context) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
        return list != null && !list.isEmpty();
    }

    public boolean isSubscribed(String productId) {
        synchronized (BillingProcessor.class) {
            return subscribedForTest.contains(productId);
        }
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public List<String> listOwnedSubscriptions() {
        synchronized (BillingProcessor.class) {
            return new ArrayList<>(subscribedForTest);
        }
    }

    public boolean subscribe(Activity activity, String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingError(BILLING_UNAVAILABLE, new IllegalStateException(UNAVAILABLE));
                }
            }
        });
        return false;
    }

    public void getSubscriptionListingDetailsAsync(String productId, final ISkuDetailsResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSkuDetailsError(UNAVAILABLE);
                }
            }
        });
    }
}
