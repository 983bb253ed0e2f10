/*
 * Shows a policy text fetched from the network as a terms screen, where a D-pad user either
 * accepts to start a subscription purchase or cancels to leave. onCreate reads the optional
 * priceTag extra and builds the billing client in onNoData. It then finds the views and starts the
 * fetch in checkUserAccount, whose progress dialog from showProgress is dismissed by either Volley
 * callback. Accept and Cancel respond to key events rather than clicks, and focus moves between
 * them by hand. The billing handler calls restartToLauncher when a purchase completes or
 * isSubscribed reports true, and connectivity changes show or dismiss the no-internet dialog.
 */
package com.quaronor.InAppBilling.Activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quaronor.R;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaronor.PlayerSingleInstance.player.VisibilityListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.JsonUtils;
import com.quaronor.focus.AppConstants;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.network.ServerSetting;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class InAppTermsAndConditions extends BaseActivity implements VisibilityListener
{
    /**
     * termsDescription receives the fetched text; the two buttons are driven only by the key and
     * focus listeners set in onCreate.
     */
    TextView termsDescription,acceptButton,cancelButton;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Assigned in onNoData before any key listener is attached, so Accept's DPAD_CENTER handler
     * always finds it set.
     */
    BillingProcessor billingClient;
    private ScrollView termsScrollView;
    private LinearLayout bottomBar;

    private String priceTag;
    private static String billingPublicKey;
    /**
     * Created lazily by showProgress and reused; both request callbacks dismiss it, so
     * showProgress has to run before the request is queued.
     */
    private ProgressDialog progressDialog;
    private final String logTag = "InAppTermsAndConditions";

    @Override
    public void onUnreadCountChanged(int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inapp_terms_conditions);
        setConnectivityListener(this);

        // Extras are optional; when the intent carries none, or lacks the key, priceTag stays
        // null.
        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                priceTag = bundle.getString("priceTag");
            }
        }

        // Runs before the views are looked up; the billing handler uses only billingClient and the
        // activity, never the view fields.
        onNoData();
        // The queue must exist before checkUserAccount adds the request to it below, or that call
        // fails.
        requestQueue = Volley.newRequestQueue(this);

        termsScrollView=(ScrollView)findViewById(R.id.terms_condition_scrollview);
        termsDescription = (TextView)findViewById(R.id.terms_conditons_discription);
        bottomBar=(LinearLayout)findViewById(R.id.ll_bottom_bar);
        acceptButton=(TextView)findViewById(R.id.bAccept);
        cancelButton=(TextView)findViewById(R.id.bCancel);


        checkUserAccount();

        acceptButton.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                // Only ACTION_DOWN is handled, so each press acts once; key-up events fall through
                // and return false.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            termsDescription.requestFocus();
                            return true;

                        // RIGHT hands focus to Cancel, while LEFT is consumed with no action so
                        // focus stays on Accept at the left end.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            cancelButton.requestFocus();
                            return true;

                        // Starts the subscription flow with the user's email as the id argument; a
                        // completed purchase comes back through onProductPurchased.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            billingClient.subscribe(InAppTermsAndConditions.this, ApplicationController.getInstance().getUserEmail());
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;

                        default:
                            break;
                    }
                }
                // Unhandled keys such as DPAD_DOWN return false so the default focus handling
                // still applies.
                return false;
            }
        });

        cancelButton.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            termsDescription.requestFocus();
                            return true;

                        // RIGHT is consumed with no action, keeping focus on Cancel at the right
                        // end.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            return true;

                        // Closes the screen without any billing call.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            finish();
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            acceptButton.requestFocus();
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }
        });

        acceptButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The focused button gets the selected background and loses it back to the red
                // one; Cancel uses the same pair.
                if (hasFocus)
                    acceptButton.setBackground(getDrawable(R.drawable.selected_button_bg));
                else
                    acceptButton.setBackground(getDrawable(R.drawable.button_red_bg));
            }
        });

        cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                    cancelButton.setBackground(getDrawable(R.drawable.selected_button_bg));
                else
                    cancelButton.setBackground(getDrawable(R.drawable.button_red_bg));
            }
        });
    }

    /**
     * Sends a GET for the policy JSON through ServerSetting.rewrite, reads its "data" string, and
     * turns it into plain text with Html.fromHtml(...).toString(), so tags are removed and
     * entities decoded before it is shown. On failure the dialog is dismissed and a toast is shown
     * under the "readTermsandConditions" key, leaving the text area empty.
     */
    public void checkUserAccount()
    {
        ArrayList faavModelArrayList = new ArrayList();
        String strURL="";
        strURL ="https://appfeeds.newsportal.example/appapi/privacypolicy";

        // Shown before the request is queued so that whichever callback runs has a dialog to
        // dismiss.
        showProgress();

        // 0 is the GET request method
        JsonObjectRequest request = new JsonObjectRequest(0,
                ServerSetting.rewrite(strURL), null, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        runOnUiThread(new Runnable()
                        {
                            // These field initializers run when the Runnable is constructed inside
                            // onResponse, so the HTML is parsed there and run() only applies the
                            // result.
                            String str = JsonUtils.getStringSafe(response,"data");
                            String discription = Html.fromHtml(str).toString();
                            @Override
                            public void run()
                            {
                                progressDialog.dismiss();
                                termsDescription.setText(discription);
                                // The scroll view is revealed only on success; on error it keeps
                                // whatever visibility the layout gives it.
                                termsScrollView.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                ErrorDialogManager.getInstance(InAppTermsAndConditions.this)
                .showError(error, "readTermsandConditions",
                        ErrorDialogManager.DisplayMode.TOAST);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Reuses one dialog across calls. ProgressDialog.show creates it indeterminate and not
     * cancelable; it then gets progress_layout as its content, becomes cancelable so Back can
     * dismiss it, and is centred on a transparent window background. Any exception is printed and
     * swallowed, so the fetch continues without a spinner.
     */
    private void showProgress()
    {
        try
        {
            if (progressDialog == null)
            {
                progressDialog = ProgressDialog.show(this, null, null, true, false);
            }

            // Setting the content after show replaces the default spinner view with the custom
            // layout.
            progressDialog.setContentView(R.layout.progress_layout);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);

            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.show();

            Log.d("TAG","showprogresscenter");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called by the connectivity listener registered in onCreate. Losing the network sets the
     * global isNetworkLost flag and replaces any error dialog with the no-internet dialog;
     * regaining it only dismisses the dialog and leaves the flag as it is.
     */
    @Override
    public void onVisibilityChanged(boolean visible)
    {
        if (!visible)
        {
            AppConstants.isNetworkLost = true;
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
            ErrorDialogManager.getInstance(this).showNoInternetDialog();
        }

        else
        {
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
        }
    }

    /**
     * Builds the BillingProcessor and its handler; only onProductPurchased and a true isSubscribed
     * result move the user on, and the other callbacks only log or do nothing.
     */
    void onNoData()
    {
        // isIabServiceAvailable is called before the client is constructed.
        BillingProcessor.isIabServiceAvailable(this);

        // The user's phone and the static billingPublicKey are passed as the two string arguments.
        billingClient = new BillingProcessor(this,
                ApplicationController.getInstance().getUserPhone(),
                billingPublicKey,
                new BillingProcessor.IBillingHandler()
                {


                    @Override
                    public void onProductPurchased(String content, PurchaseInfo details) {
                        // Any completed purchase restarts to the launcher, whatever its content or
                        // details.
                        AppUtils.getInstance().restartToLauncher(InAppTermsAndConditions.this);
                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {

                    }

                    @Override
                    public void onBillingInitialized() {
                        // A true result for the configured subscription id restarts to the
                        // launcher. Otherwise the owned entries are logged and the subscription
                        // listing is asked for with the same id.
                        boolean value = billingClient.isSubscribed(ApplicationController.getInstance().getUserEmail());
                        if (value) {
                            AppUtils.getInstance().restartToLauncher(InAppTermsAndConditions.this);
                        } else {
                            List owned = billingClient.listOwnedSubscriptions();
                            Iterator iterator = owned.iterator();
                            // Each owned entry is logged and followed by a 5000 ms sleep, so three
                            // entries hold this callback for 15 seconds before the listing request
                            // below.
                            while (iterator.hasNext()) {
                                Object product = iterator.next();
                                Log.d(logTag, "Sub Owned Subscription: " + product);
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both the listing response and its error are ignored, so the request
                            // has no visible effect on this screen.
                            billingClient.getSubscriptionListingDetailsAsync(ApplicationController.getInstance().getUserEmail(), new BillingProcessor.ISkuDetailsResponseListener() {

                                @Override
                                public void onSkuDetailsResponse(List<SkuDetails> list) {

                                }

                                @Override
                                public void onSkuDetailsError(String error) {
                                }
                            });
                        }

                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        // Restored history is only logged, managed products first and then
                        // subscriptions; it does not navigate.
                        List owned = billingClient.listOwnedProducts();
                        Iterator iterator = owned.iterator();
                        while (iterator.hasNext()) {
                            Object product = iterator.next();
                            Log.d(logTag, "Sub Owned Managed Product: " + product);
                        }

                        owned = billingClient.listOwnedSubscriptions();
                        iterator = owned.iterator();
                        while (iterator.hasNext()) {
                            Object product = iterator.next();
                            Log.d(logTag, "Sub Owned Subscription: " + product);
                        }
                    }

                });
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Records this screen in the shared MOVE_FROM_KEY marker on every stop.
        AppConstants.MOVE_FROM_KEY = "termsandcondition";
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the screen the same way as Cancel's DPAD_CENTER.
        super.onBackPressed();
        finish();
    }

}
