/*
 * Robolectric tests of the splash screen's account gate under a US paid package. Each test sets
 * the device's Google accounts, starts the splash and hands it a granted READ_CONTACTS result. It
 * then checks the stored account, the toast, whether the splash finishes and whether any next
 * activity starts. account() must run before AppHost.splash() so that the splash sees the account
 * it sets. The third test relies on the stored account lasting from one splash launch to the next
 * within the test.
 */
package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageManager;

import com.quaronor.AppHost;
import com.quaronor.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3 and the account outcomes: the app under a US paid package asks for READ_CONTACTS, then
 * compares the device's Google account with the stored one before it fetches the subscription,
 * which the stand-in refuses, so the launcher is never reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGateTest {

    /**
     * The account that the first and third tests expect to be stored and later compared.
     */
    private static final String FIRST = "first.viewer@example.com";

    @Before
    public void installTheFirstUsPaidPackage() {
        AppHost.installedAs("com.quaronor.variant.it.us");
    }

    @Test
    public void theFirstAccountIsStoredAndTheRefusedSubscriptionKeepsTheGateClosed() {
        account(FIRST);
        // The request count taken before the splash starts lets the check below look only at
        // requests made after this point.
        int before = AppHost.server().requests().size();
        SplashScreen splash = AppHost.splash();
        // The splash asks on creation, and grant() answers with the same request code 1.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        grant(splash);
        assertEquals(FIRST, AppPreferences.getStoredString());

        // No activity started within 3.5 s, while the subscription was still requested, shows that
        // the gate stays closed after the fetch.
        assertNull(AppHost.nextStarted(splash, 3500));
        assertTrue(AppHost.server().requests().subList(before, AppHost.server().requests().size())
                .contains("/appapi/subscription"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void withNoDeviceAccountTheAppCloses() {
        // No account is added in this test, so the grant leads straight to the no-account toast.
        SplashScreen splash = AppHost.splash();
        grant(splash);
        assertEquals("No user account found. Please add your google account and relaunch the app.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(splash::isFinishing, 4000));
        assertNull(AppHost.nextStarted(splash, 0));
    }

    @Test
    public void theSameAccountGoesOnAnotherOneLaterIsRefused() {
        account(FIRST);
        grant(AppHost.splash());
        assertEquals(FIRST, AppPreferences.getStoredString());

        // The second launch with the stored account shows no toast and keeps running.
        SplashScreen again = AppHost.splash();
        assertFalse(again.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // account() replaces FIRST, so the device's account no longer matches the stored one.
        account("second.viewer@example.com");
        SplashScreen other = AppHost.splash();
        assertEquals("New user detected. Please relaunch the app.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(other::isFinishing, 3000));
        assertNull(AppHost.nextStarted(other, 0));
    }

    /** The device's only Google account. */
    private static void account(String name) {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Removing the existing Google accounts first keeps exactly one on the device, so a second
        // call replaces the account instead of adding one.
        for (Account account : accounts.getAccountsByType("com.google")) {
            accounts.removeAccountExplicitly(account);
        }
        shadowOf(accounts).addAccount(new Account(name, "com.google"));
    }

    /** The user allows the contacts permission that the splash asked for. */
    private static void grant(SplashScreen splash) {
        // The permission is granted on the application first, so later permission checks agree
        // with the result passed to the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
