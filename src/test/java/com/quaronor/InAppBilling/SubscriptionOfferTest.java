/*
 * Walks the subscription offer by D-pad keys alone. AppHost.nextStarted catches the intent an
 * activity started within a timeout, or null if none. AppHost.open creates that activity so keys
 * can be pressed on it. The steps depend on focus order: each press only works if the expected
 * view holds focus. The terms activity must be finished before the Skip key is pressed on the
 * offer.
 */
package com.quaronor.InAppBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.InAppBilling.Activity.InAppTermsAndConditions;
import com.quaronor.InAppBilling.Activity.SubscriptionLauncherActivity;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the offer that the launcher opens at its start (AppUtils.openSubscriptionLauncher), its
 * terms with the feed's text; Accept asks the billing stand-in, which answers unpaid, so nothing
 * opens up; Cancel closes the terms, Skip the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionOfferTest {

    @Test
    public void offerTermsAcceptUnpaidCancelAndSkip() {
        LauncherActivity launcher = AppHost.start();
        // The launcher opens the offer by itself at start, so its first started intent is the
        // offer.
        Intent opened = AppHost.nextStarted(launcher, 1000);
        assertEquals(SubscriptionLauncherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Price not available.", opened.getStringExtra("priceTag"));
        Activity offer = AppHost.open(opened);
        // No licence was loaded (the free package fetches none), so the offer shows its placeholder.
        assertEquals("Price Not available", text(offer, R.id.price_tag));
        // Focus starts on the subscribe button, so the next CENTER presses it and starts the
        // terms.
        assertTrue(offer.findViewById(R.id.bSubscription).hasFocus());

        AppHost.press(offer, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent termsIntent = AppHost.nextStarted(offer, 1000);
        assertEquals(InAppTermsAndConditions.class.getName(), termsIntent.getComponent().getClassName());
        Activity terms = AppHost.open(termsIntent);
        // The terms text is filled after the activity opens, so it is polled for up to 3 s rather
        // than read once.
        assertTrue(AppHost.waitFor(() -> text(terms, R.id.terms_conditons_discription)
                .startsWith("Privacy policy and terms of use."), 3000));

        AppHost.press(terms, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(terms.findViewById(R.id.bAccept).hasFocus());
        AppHost.press(terms, KeyEvent.KEYCODE_DPAD_CENTER);
        // A null result means no activity started within 500 ms. The terms also stay open, so
        // Accept changed nothing.
        assertNull(AppHost.nextStarted(terms, 500));
        assertFalse(terms.isFinishing());

        // RIGHT moves from Accept to the button beside it, and CENTER on that button finishes the
        // terms.
        AppHost.press(terms, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppHost.press(terms, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(terms.isFinishing());

        // Back on the offer, RIGHT moves focus from the subscribe button to Skip.
        AppHost.press(offer, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(offer.findViewById(R.id.skip).hasFocus());
        AppHost.press(offer, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(offer.isFinishing());
        // A zero timeout checks at once that Skip finished the offer without starting anything.
        assertNull(AppHost.nextStarted(offer, 0));
    }

    /**
     * The view must be a TextView; a missing id makes this throw instead of returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
