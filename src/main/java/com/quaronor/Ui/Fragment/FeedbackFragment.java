/*
 * Settings page for feedback, with a button that opens a feedback form in an external app and a
 * focusable contact-email line driven by the D-pad. On that line, center logs an analytics event,
 * down is consumed, and left hands focus back to the SettingFragment through refreshRows(true) and
 * then greys the text. requestScrollFocus and removeFocus move focus into and out of the email
 * line and switch its colour between white and grey.
 */
package com.quaronor.Ui.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quaronor.R;
import com.quaronor.Utils.Analytics;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;

public class FeedbackFragment extends Fragment implements View.OnFocusChangeListener, Finishable {

    View rootView;

    TextView feedbackEmailTv;
    /**
     * Static, so it refers to the button from the most recently created view of any instance.
     */
    public static Button feedbackButton;
    private static String TAG = "feedback";
    /**
     * Null after the no-argument constructor; D-pad left then only removes focus.
     */
    private SettingFragment callback;

    public FeedbackFragment() {

    }

    public FeedbackFragment(SettingFragment callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback_fragment, container, false);
        feedbackButton = rootView.findViewById(R.id.feedback);
        feedbackEmailTv = (TextView) rootView.findViewById(R.id.feedbackContactEmailTv);
        feedbackEmailTv.setFocusable(true);
        // Opens the feedback form in whichever app handles a view intent for the URL.
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("https://forms.example/feedback");
            }
        });
        // Down is consumed so focus cannot leave downward; left notifies the settings rows before
        // greying this view; keys not listed fall through.
        feedbackEmailTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        Analytics.getInstance().logEvent("Poor", AppConstants.SELECT_LABEL, "Feedback");
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Log.d(TAG, "KEYCODE_DPAD_LEFT");
                        if (callback != null) {
                            callback.refreshRows(true);
                        }
                        removeFocus();
                        return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * If no app can handle the URL, startActivity throws and a toast is shown instead.
     */
    public void openUrl(String URL) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(URL)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "internet browser not available", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            view.getId();
        }
    }

    @Override
    public void onFinished() {

    }

    /**
     * White text marks the email line as focused; removeFocus restores the grey.
     */
    public void requestScrollFocus() {
        Log.d(TAG, "requestScrollView");
        feedbackEmailTv.requestFocus();
        feedbackEmailTv.setFocusable(true);
        feedbackEmailTv.setFocusableInTouchMode(true);
        feedbackEmailTv.setTextColor(Color.WHITE);
    }

    public void removeFocus() {
        Log.d(TAG, " removeFocus");
        feedbackEmailTv.clearFocus();
        feedbackEmailTv.setTextColor(getResources().getColor(R.color.livetv_text_gray));
    }

}
