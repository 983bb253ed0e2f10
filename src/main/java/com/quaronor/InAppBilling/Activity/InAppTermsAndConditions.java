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

import com.a.a.a.a.c_2;
import com.a.a.a.a.e;
import com.a.a.a.a.h;
import com.quaronor.R;
import com.android.a.a.i;
import com.android.a.a.m;
import com.android.a.p;
import com.android.a.u;
import com.quaronor.PlayerSingleInstance.player.VisibilityListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.JsonUtils;
import com.quaronor.focus.AppConstants;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Terms screen that loads its text over the network and offers accept and cancel buttons driven by
 * D-pad keys. The billing client is built in onNoData before any listener can use it.
 */
public class InAppTermsAndConditions extends BaseActivity implements VisibilityListener
{
    TextView termsDescription,acceptButton,cancelButton;
    private com.android.a.o requestQueue;
    c_2 billingClient;
    private ScrollView termsScrollView;
    private LinearLayout bottomBar;

    private String priceTag;
    private static String billingPublicKey;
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

        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                // priceTag stays null when the intent has no extras or no "priceTag" key.
                priceTag = bundle.getString("priceTag");
            }
        }

        // Must run before the accept key listener is registered, because DPAD_CENTER there calls
        // billingClient.
        onNoData();
        // requestQueue has to exist before checkUserAccount enqueues its request.
        requestQueue = m.a(this);

        termsScrollView=(ScrollView)findViewById(R.id.terms_condition_scrollview);
        termsDescription = (TextView)findViewById(R.id.terms_conditons_discription);
        bottomBar=(LinearLayout)findViewById(R.id.ll_bottom_bar);
        acceptButton=(TextView)findViewById(R.id.bAccept);
        cancelButton=(TextView)findViewById(R.id.bCancel);


        // Runs after the view lookups because its response callback writes to termsDescription and
        // termsScrollView.
        checkUserAccount();

        acceptButton.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                // Only key-down events act, so one press triggers one action. Key-up events fall
                // through to return false.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            termsDescription.requestFocus();
                            return true;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            cancelButton.requestFocus();
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            billingClient.a(InAppTermsAndConditions.this, ApplicationController.getInstance().getUserEmail());
                            return true;

                        // Accept is the left button, so LEFT is consumed to keep focus from
                        // leaving the pair.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;

                        default:
                            break;
                    }
                }
                // Unhandled keys are left to the default focus and key handling.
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

                        // Cancel is the right button, so RIGHT is consumed to keep focus in place.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            return true;

                        // Closes the screen without touching billingClient.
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
     * Fetches the terms with a GET request and keeps the progress dialog up until the response or
     * the error arrives.
     */
    public void checkUserAccount()
    {
        ArrayList faavModelArrayList = new ArrayList();
        String strURL="";
        strURL ="https://appfeeds.newsportal.example/appapi/privacypolicy";

        showProgress();

        // 0 is the GET request method
        i request = new i(0,
                strURL, new p.b_2<JSONObject>()
                {
                    @Override
                    public void a(JSONObject response)
                    {
                        runOnUiThread(new Runnable()
                        {
                            // These fields are set when the Runnable is constructed, on the thread
                            // delivering the response. The "data" string is therefore converted
                            // before the post to the UI thread. Converting through Html.fromHtml
                            // and then toString keeps only the plain text.
                            String str = JsonUtils.getStringSafe(response,"data");
                            String discription = Html.fromHtml(str).toString();
                            @Override
                            public void run()
                            {
                                progressDialog.dismiss();
                                termsDescription.setText(discription);
                                // The scroll view is made visible only on success.
                                termsScrollView.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }, new p.a_2()
        {

            @Override
            public void a(u error)
            {
                // A failed load is reported as a toast tagged "readTermsandConditions". The scroll
                // view visibility is left unchanged.
                progressDialog.dismiss();
                ErrorDialogManager.getInstance(InAppTermsAndConditions.this)
                .showError(error, "readTermsandConditions",
                        ErrorDialogManager.DisplayMode.TOAST);
            }
        });
        requestQueue.a(request);
    }

    /**
     * Reuses an existing dialog and re-applies its layout and window settings on each call. Any
     * exception is logged and swallowed so onCreate continues.
     */
    private void showProgress()
    {
        try
        {
            if (progressDialog == null)
            {
                // The cancelable=false passed here is overridden to true a few lines below.
                progressDialog = ProgressDialog.show(this, null, null, true, false);
            }

            progressDialog.setContentView(R.layout.progress_layout);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);

            // A transparent window background lets only progress_layout show, centred.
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
     * Losing visibility marks the network as lost and replaces any open error dialog with the
     * no-internet dialog. Regaining it only dismisses; this method never clears isNetworkLost.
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

    void onNoData()
    {
        // c_2.a(this) is called before the client is constructed.
        c_2.a(this);

        billingClient = new c_2(this,
                ApplicationController.getInstance().getUserPhone(),
                billingPublicKey,
                new c_2.b_2()
                {


                    @Override
                    public void a(String content, e details) {
                        // This callback always sends the user back to the launcher.
                        AppUtils.getInstance().restartToLauncher(InAppTermsAndConditions.this);
                    }

                    @Override
                    public void a(int errorCode, Throwable error) {

                    }

                    @Override
                    public void b() {
                        // A true result for the configured subscription id restarts to the
                        // launcher. Otherwise the owned entries are logged and billingClient.a is
                        // called with the same id.
                        boolean value = billingClient.b(ApplicationController.getInstance().getUserEmail());
                        if (value) {
                            AppUtils.getInstance().restartToLauncher(InAppTermsAndConditions.this);
                        } else {
                            List owned = billingClient.g();
                            Iterator iterator = owned.iterator();
                            while (iterator.hasNext()) {
                                Object product = iterator.next();
                                Log.d(logTag, "Sub Owned Subscription: " + product);
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            billingClient.a(ApplicationController.getInstance().getUserEmail(), new c_2.d_2() {

                                @Override
                                public void a(List<h> list) {

                                }

                                @Override
                                public void a_(String error) {
                                }
                            });
                        }

                    }

                    @Override
                    public void a() {
                        List owned = billingClient.f();
                        Iterator iterator = owned.iterator();
                        while (iterator.hasNext()) {
                            Object product = iterator.next();
                            Log.d(logTag, "Sub Owned Managed Product: " + product);
                        }

                        owned = billingClient.g();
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

        // Records this screen in the shared lastScreen marker on every stop.
        AppConstants.MOVE_FROM_KEY = "termsandcondition";
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

}
