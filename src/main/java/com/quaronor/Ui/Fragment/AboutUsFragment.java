/*
 * Shows an about-us text fetched from a server in a scroll view and manages its focus on a
 * key-driven screen. onCreateView binds the views, starts the fetch through the shared Volley
 * queue and installs two listeners: a scroll listener that records the current offset in scrollY,
 * and a key listener that reads it. The key listener, focusScrollView and removeFocus switch the
 * text between a white highlighted state and a gray one. A left press also tells the owning
 * SettingFragment to refresh its rows before focus is dropped.
 */
package com.quaronor.Ui.Fragment;

import android.content.Context;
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

import com.quaronor.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quaronor.Utils.AppUtils;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.model.DescriptionWrapper;

import org.json.JSONObject;

public class AboutUsFragment extends androidx.fragment.app.Fragment {
    private static final String TAG = AboutUsFragment.class.getName();
    private boolean hasFocusRequest;
    View rootView;
    TextView descriptionText;
    /**
     * Set only by the one-argument constructor. The no-argument constructor, which Android uses
     * when it recreates a fragment, leaves it null, so the left-key handler checks it first.
     */
    SettingFragment settingFragment;
    ScrollView scrollView;
    TextView aboutUsText;
    View dividerView;
    /**
     * Vertical offset of scrollView, kept current by the scroll listener so the key handler can
     * tell whether the text is at its top without querying the view.
     */
    private int scrollY;

    public AboutUsFragment() {
        this.hasFocusRequest = false;
    }

    public AboutUsFragment(final SettingFragment settingFragment) {
        this.hasFocusRequest = false;
        this.settingFragment = settingFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_aboutus_fragment, container, false);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.description);
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.aboutus_scrollview);
        this.aboutUsText = (TextView) this.rootView.findViewById(R.id.aboutUs);
        this.dividerView = this.rootView.findViewById(R.id.aboutus_divider);
        if (this.hasFocusRequest) {
            this.scrollView.requestFocus();
        }
        this.loadAboutUs();
        // Fires on every scroll in the view tree. Reading getScrollY here makes scrollY 0 exactly
        // when the text sits at its top.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                AboutUsFragment.this.scrollY = AboutUsFragment.this.scrollView.getScrollY();
            }
        });
        this.scrollView.setOnKeyListener((View.OnKeyListener) new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Action 0 is KeyEvent.ACTION_DOWN, so only presses are handled; releases fall
                // through to return false.
                if (event.getAction() == 0) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            // Consume "up" while the text is scrolled to the top
                            if (AboutUsFragment.this.scrollY == 0) {
                                return true;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            // Refreshes the settings rows and grays the text, then breaks to
                            // return false, so the left press itself is not consumed here.
                            if (AboutUsFragment.this.settingFragment != null) {
                                AboutUsFragment.this.settingFragment.refreshRows(true);
                            }
                            AboutUsFragment.this.removeFocus();
                            break;
                        }
                    }
                }
                // Keys not consumed here, including up when scrollY is above 0, go on to the
                // ScrollView's own handling.
                return false;
            }
        });
        return this.rootView;
    }

    private void loadAboutUs() {
        final RequestQueue mRequestQueue = com.quaronor.network.VolleyManager.getInstance(getActivity()).getRequestQueue();
        // The spinner shown here is hidden in both the success listener and the error listener.
        AppUtils.getInstance().showCenterProgress((Context) this.getActivity());
        String url;
        // The feed path depends on the app's package name. A match with either of the two
        // package-name string resources selects the first endpoint; any other package selects the
        // second.
        if (this.getContext().getPackageName().equalsIgnoreCase(this.getString(R.string.mobiletak_package)) || this.getContext().getPackageName().equalsIgnoreCase(this.getString(R.string.mobiletak_firetv_package))) {
            url = "https://mobilefeeds.example/appapi/mtv/aboutus";
        } else {
            url = "https://appfeeds.example/appapi/aboutus";
        }
        // Method 0 is a GET with no body. The chosen address passes through ServerSetting.rewrite
        // before the request is built.
        mRequestQueue.add(new com.android.volley.toolbox.JsonObjectRequest(0, com.quaronor.network.ServerSetting.rewrite(url), (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                AppUtils.getInstance().hideProgress();
                final Gson gson = new Gson();
                // Gson maps the response JSON onto DescriptionWrapper, whose data object carries
                // the description as HTML.
                final DescriptionWrapper wrapper = gson.fromJson(response.toString(), DescriptionWrapper.class);
                // Parsing the HTML and then calling toString removes the markup and styling, so
                // only plain text reaches the TextView.
                final Spanned description = Html.fromHtml(wrapper.getData().getDescription());
                final String stringData = description.toString();
                AboutUsFragment.this.descriptionText.setText((CharSequence) stringData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                AppUtils.getInstance().hideProgress();
                // Failures are reported as a toast tagged with this method's name; the description
                // text is left unchanged.
                ErrorDialogManager.getInstance((Context) AboutUsFragment.this.getActivity()).showError(error, "loadAboutUs", ErrorDialogManager.DisplayMode.TOAST);
            }
        }));
    }

    public void setDividerColor(final int color) {
    }

    public void focusScrollView() {
        // Highlights the text for focus. -1 is opaque white in ARGB and is applied to both the
        // divider and the description.
        this.scrollView.requestFocus();
        this.scrollView.setFocusable(true);
        this.scrollView.setFocusableInTouchMode(true);
        this.dividerView.setBackgroundColor(-1);
        this.descriptionText.setTextColor(-1);
    }

    /**
     * Undoes only the text color set by focusScrollView; the divider keeps the white it was given
     * there.
     */
    public void removeFocus() {
        Log.d(AboutUsFragment.TAG, " removeFocus");
        this.scrollView.clearFocus();
        this.descriptionText.setTextColor(this.getResources().getColor(R.color.livetv_text_gray));
    }
}
