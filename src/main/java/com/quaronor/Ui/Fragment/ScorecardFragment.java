/*
 * A settings row with one switch for the scorecard option, stored through
 * AppPreferences.isScoreCardAllowed and setScoreCardAllowed. It reuses the weather widget layout,
 * replaces the title and description with scorecard strings, and syncs the switch from the stored
 * value. Each later checked change logs an analytics event and writes the preference back.
 * Entering the row through requestScrollFocus highlights its divider and enlarges the switch, and
 * a left D-pad press shrinks the switch again and returns focus to the settings list.
 */
package com.quaronor.Ui.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.quaronor.R;
import com.quaronor.Ui.Activities.SettingActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.Analytics;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.preferences.AppPreferences;

public class ScorecardFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, Finishable {
    private static final String TAG = ScorecardFragment.class.getName();
    /**
     * Static, so it holds the switch of the instance that most recently created its view; the
     * listeners and requestScrollFocus read the switch through this field.
     */
    public static SwitchCompat scorecardToggle;
    public TextView titleView, enableTextView;
    public View dividerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateViewtest");
        View view = inflater.inflate(R.layout.fragment_weatherwidget, container, false);
        TextView txt_notifi = (TextView) view.findViewById(R.id.tv_notifi);
        scorecardToggle = (SwitchCompat) view.findViewById(R.id.tog_btn_weather);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        enableTextView = (TextView) view.findViewById(R.id.tv_enable_text);
        titleView.setText(R.string.scorecard_title);
        dividerView = view.findViewById(R.id.divider);
        enableTextView.setText(R.string.enable_scorecard);
        scorecardToggle.setOnFocusChangeListener(this);
        // Both branches apply the same tint and text colour; only the checked state follows the
        // preference. The state is set before the checked-change listener exists, so loading the
        // screen neither logs an event nor rewrites the preference.
        if (AppPreferences.isScoreCardAllowed(ApplicationController.getInstance())) {
            //  Yes
            Log.d(TAG, "enabled");
            scorecardToggle.setChecked(true);
            scorecardToggle.setBackgroundTintList(getResources().getColorStateList(R.color.white));
            scorecardToggle.setTextColor(getResources().getColor(R.color.black));
        } else {
            //  No
            Log.d(TAG, "not enabled");
            scorecardToggle.setChecked(false);
            scorecardToggle.setBackgroundTintList(getResources().getColorStateList(R.color.white));
            scorecardToggle.setTextColor(getResources().getColor(R.color.black));
        }
        scorecardToggle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Up/down are consumed; a left press hands focus back to the settings list
                Boolean stop = false;
                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        stop = true;
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // On ACTION_DOWN, the switch is scaled back to normal size and focus
                        // returns to the list. Stop is left false, so the event also goes on to
                        // default handling; the ACTION_UP is consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            animateScaleDown(scorecardToggle);
                            onEnableChanged(true);
                        } else {
                            stop = true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    default:
                        break;
                }
                return stop;

            }
        });
        scorecardToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Whichever way the switch moves, AppConstants.isLandscape is set to true and the
                // stored scorecard preference is set to the new checked value.
                if (isChecked) {
                    Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "dont_allow_notification");
                    Log.d(TAG, "toggleScorecard.isChecked()" + scorecardToggle.isChecked());
                    AppConstants.isLandscape = true;
                    AppPreferences.setScoreCardAllowed(ApplicationController.getInstance(), true);
                } else {
                    Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "dont_allow_notification");
                    Log.d(TAG, "toggleScorecard.isChecked()" + scorecardToggle.isChecked());
                    AppConstants.isLandscape = true;
                    AppPreferences.setScoreCardAllowed(ApplicationController.getInstance(), false);
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Ignores its argument; each call constructs a new SettingActivity and asks it to focus its
     * selected item.
     */
    public void onEnableChanged(Boolean enabled) {
        new SettingActivity().focusSelectedItem(true);
    }

    /**
     * The divider turns yellow to mark the active row, then the switch takes focus and grows.
     */
    public void requestScrollFocus() {
        Log.d(TAG, "requestScrollView");
        dividerView.setBackgroundColor(Color.YELLOW);
        scorecardToggle.requestFocus();
        if (scorecardToggle != null) {
            animateScaleUp(scorecardToggle);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    @Override
    public void onFinished() {

    }
    /**
     * Animates the view from normal size to 1.15 times wide and 1.2 times tall, using the default
     * ObjectAnimator duration. The view stays enlarged until animateScaleDown runs.
     */
    public void animateScaleUp(View v) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f);
        ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        AnimatorSet animation = new AnimatorSet();
        animation.play(in);
        animation.start();
    }

    /**
     * Both keyframes are 1, so a switch left at 1.15 by 1.2 by animateScaleUp jumps back to normal
     * size on the first frame and then holds there.
     */
    public void animateScaleDown(View v) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.00f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.0f);
        ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        AnimatorSet animation = new AnimatorSet();
        animation.play(in);
        animation.start();
    }
}
