/*
 * Fetches HTML text from a server endpoint and shows it as plain text in a scrollable pane on the
 * settings screen. Creating the view starts a Volley request whose JSON "data" field fills the
 * text view. A scroll listener keeps the current offset so the key handler knows whether the text
 * is at its top. A left D-pad press asks the owning SettingFragment, when one was given, to
 * refocus its menu and then greys the text; focusScrollView and setDividerColor let that menu
 * highlight this pane.
 */
package com.quaronor.Ui.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.quaronor.R;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.JsonUtils;
import com.quaronor.callbacks.Finishable;
import com.quaronor.dialog.ErrorDialogManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class TermsFragment extends Fragment implements Finishable {
    private static final String TAG = TermsFragment.class.getName();
    private TextView termsText;
    RequestQueue requestQueue;
    private SettingFragment settingFragment;
    private ScrollView scrollView;
    private View rootView;
    /**
     * Vertical offset of the scroll view in pixels, updated on every scroll; 0 means the text is
     * at its top.
     */
    private int scrollY;
    View dividerView;

    /**
     * When true at view creation, the scroll view requests focus immediately.
     */
    private boolean hasFocusRequest = false;

    public TermsFragment() {


    }

    /**
     * settingFragment is set only by this constructor. With the no-arg one it stays null, and the
     * left-key handler then skips the menu refresh.
     */
    public TermsFragment(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.terms_and_conditions, container, false);
        termsText = rootView.findViewById(R.id.terms_conditons_discription);
        scrollView = rootView.findViewById(R.id.terms_condition_scrollview);
        dividerView = rootView.findViewById(R.id.termsandconditions_divider);
        if (hasFocusRequest) {
            scrollView.requestFocus();
        }

        // The queue must exist before loadPrivacyPolicy runs, because that method adds its request
        // to it.
        requestQueue = com.quaronor.network.VolleyManager.getInstance(getActivity()).getRequestQueue();

        loadPrivacyPolicy();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {


                scrollY = scrollView.getScrollY();
                Log.d(TAG, "scrollTemsAndCOnditions: " + scrollY);
            }
        });

        scrollView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN events are examined. Every other action, and down or right
                // presses, return false and go to the ScrollView's own handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Example: with scrollY 240, the press returns false and the
                            // ScrollView scrolls upward. Once scrollY reads 0, the press is
                            // consumed, so focus does not move up out of the pane.
                            Log.d(TAG, "onKey" + scrollY);
                            // Keep focus in the text until it is scrolled back to the top
                            if (scrollY == 0) {

                                Log.d(TAG, "onKey - return true - " + scrollY);
                                return true;
                            } else {
                                Log.d(TAG, "onKey - return false - " + scrollY);
                                return false;
                            }

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Returns false after the refresh, so the left press still reaches
                            // default focus handling.
                            if (settingFragment != null) {
                                settingFragment.refreshRows(true);
                            }
                            clearScrollFocus();
                            return false;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            break;

                        default:
                            break;
                    }
                }

                return false;
            }
        });

        return rootView;
    }


    public void loadPrivacyPolicy() {
        new ArrayList<>();
        // show loader here
        AppUtils.showCenterProgressSafe(getActivity());
        // The endpoint depends on whether the package name matches either of two package strings,
        // ignoring case; the chosen URL is then passed through ServerSetting.rewrite.
        String url;
        if (getContext().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package))
                || getContext().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            url = "https://feeds-mobile.example/appapi/tv/privacypolicy";
        } else {
            url = "https://feeds.example/appapi/privacypolicy";
        }
        // Built with a null JSON body. The response and error listeners both run only after the
        // request completes, and each dismisses the two progress indicators first.
        final com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new com.android.volley.toolbox.JsonObjectRequest(0,
                com.quaronor.network.ServerSetting.rewrite(url), (JSONObject) null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.dismissProgress();
                AppUtils.dismissBottomProgress();
                // Html.fromHtml parses the "data" string and toString keeps only its text, so
                // links and styling are dropped before display.
                Spanned str = Html.fromHtml(JsonUtils.getStringSafe(jsonObject, "data"));
                String termsCondition = str.toString();

                termsText.setText(termsCondition);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, " onErrorResponse ");
                if (error != null) {
                    Log.d(TAG, " onErrorResponse !=null " + error.getMessage() + " toString " + error.toString());
                }
                AppUtils.dismissProgress();
                AppUtils.dismissBottomProgress();
                // Reports the failure as a toast through ErrorDialogManager, bound to the host
                // activity.
                ErrorDialogManager.getInstance((Context) TermsFragment.this.getActivity())
                        .showError(error, "readTermsandConditions", ErrorDialogManager.DisplayMode.TOAST);
            }
        });
        requestQueue.add(jsObjRequest);

    }




    /**
     * Makes the pane the focused, highlighted area by turning the divider and text white;
     * clearScrollFocus removes the focus and returns the text to gray.
     */
    public void focusScrollView() {
        scrollView.requestFocus();
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        dividerView.setBackgroundColor(Color.WHITE);
        termsText.setTextColor(Color.WHITE);
    }


    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void clearScrollFocus() {
        Log.d(TAG, " removeFocus");
        scrollView.clearFocus();
        termsText.setTextColor(getResources().getColor(R.color.livetv_text_gray));
    }

    @Override
    public void onFinished() {

    }
}
