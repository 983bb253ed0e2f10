/*
 * Offers the subscription on a D-pad screen: it shows profile text and the priceTag extra, then
 * either opens the terms screen to subscribe or skips ahead. All view lookup and listener setup in
 * onCreate sits in one try block, so any exception stops the remaining setup and is only printed.
 * Skip just finishes when the current playlist is "LandingFragment". Otherwise it resets several
 * AppConstants flags and starts LauncherActivity. onResume marks the screen as shown in a global
 * flag, and connectivity changes show or dismiss the no-internet dialog.
 */
package com.quaronor.InAppBilling.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.player.VisibilityListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.focus.AppConstants;
import com.quaronor.dialog.ErrorDialogManager;

public class SubscriptionLauncherActivity extends com.quaronor.notifications.ui.BaseActivity implements VisibilityListener
{
    private static String billingPublicKey;
    TextView subscribeButton;
    private TextView headingView,descriptionOne,descriptionTwo,priceTagView,skipButton;
    private ImageView rightIcon;
    /**
     * The "" default is replaced by getString when extras exist, which gives null if the bundle
     * lacks the key.
     */
    private String priceTag = "";

    @Override
    public void onUnreadCountChanged(int count)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscription);
        setConnectivityListener(this);

            try {
                subscribeButton = (TextView) findViewById(R.id.bSubscription);
                skipButton = (TextView) findViewById(R.id.skip);
                priceTagView = (TextView) findViewById(R.id.price_tag);

                descriptionOne = (TextView) findViewById(R.id.tvDescription1);
                descriptionTwo = (TextView) findViewById(R.id.tvDescription2);
                headingView = (TextView) findViewById(R.id.txt_heading);
                rightIcon = (ImageView) findViewById(R.id.right_icon);

                if (getIntent() != null) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        priceTag = bundle.getString("priceTag");
                    }
                }

                // A non-empty user token selects the filled-in view: token as first description,
                // avatar as second, the extra's price, and the user name as heading. An empty
                // token sets only the fixed "Price Not available" text and leaves the rest at
                // layout defaults.
                if (!ApplicationController.getInstance().getUserToken().equalsIgnoreCase("")) {
                    descriptionOne.setText(ApplicationController.getInstance().getUserToken());
                    descriptionTwo.setText(ApplicationController.getInstance().getUserAvatar());
                    priceTagView.setText(priceTag);
                    headingView.setText(ApplicationController.getInstance().getUserName());
                } else {
                    priceTagView.setText("Price Not available");
                }

                subscribeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus)
                            subscribeButton.setBackground(getDrawable(R.drawable.selected_button_bg));
                        else
                            subscribeButton.setBackground(getDrawable(R.drawable.button_red_bg));
                    }
                });

                skipButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus)
                            skipButton.setBackground(getDrawable(R.drawable.selected_button_bg));
                        else
                            skipButton.setBackground(getDrawable(R.drawable.button_red_bg));
                    }
                });

                // Subscribe takes initial focus so a D-pad user lands on it first.
                subscribeButton.requestFocus();


                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the price along with a false flag; this screen is not finished,
                        // so it stays beneath the terms screen.
                        AppUtils.getInstance().openTermsAndConditions(SubscriptionLauncherActivity.this, priceTag, false);
                    }
                });

                skipButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // The comparison ignores case. Any other playlist value tags
                            // MOVE_FROM_KEY, clears the search term, the three pending launcher
                            // flags and first-run, then starts LauncherActivity and finishes this
                            // screen.
                            if (ApplicationController.getInstance().getCurrentPlaylist().equalsIgnoreCase("LandingFragment")) {
                                finish();
                            } else {
                                AppConstants.MOVE_FROM_KEY = "SubscriptionScreen";
                                ApplicationController.getInstance().setLastSearchTerm("");
                                AppConstants.pendingLauncherRedirect = false;
                                AppConstants.pendingLauncherReload = false;
                                AppConstants.pendingLauncherRestore = false;
                                ApplicationController.getInstance().setFirstRun(false);
                                Intent intent = new Intent(SubscriptionLauncherActivity.this, LauncherActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Same connectivity handling as the terms screen: loss sets isNetworkLost and shows the
     * no-internet dialog, and recovery only dismisses it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            AppConstants.isNetworkLost = true;
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
            ErrorDialogManager.getInstance(this).showNoInternetDialog();
        } else {
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on every resume and never cleared here, so it stays true after the first display.
        AppConstants.subscriptionScreenShown = true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Cancels any pending ErrorDialogManager toast so it does not linger after the screen
        // closes.
        ErrorDialogManager.cancelToast();
        finish();
    }
}
