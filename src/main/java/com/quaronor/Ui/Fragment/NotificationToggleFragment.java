/*
 * A settings row with one switch, bound to the weather-widget permission in AppPreferences. The
 * view is inflated from the weather widget layout and the switch is set from the stored value.
 * From then on, each checked change writes the preference back and logs an analytics event. A left
 * D-pad press returns focus to the settings list through SettingActivity, while requestScrollFocus
 * and setDividerColor let the settings screen highlight this row when it is entered.
 */
package com.quaronor.Ui.Fragment;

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
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.preferences.AppPreferences;

public class NotificationToggleFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, Finishable {
    private static final String TAG = NotificationToggleFragment.class.getName();
    /**
     * Static, so it refers to the switch of whichever instance last created its view; the key,
     * checked and click handlers all reach the switch through this field.
     */
    public static SwitchCompat notificationToggle;
    public View dividerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateViewtest");
        View view = inflater.inflate(R.layout.fragment_weatherwidget, container, false);
        TextView txt_notifi = (TextView) view.findViewById(R.id.tv_notifi);
        notificationToggle = (SwitchCompat) view.findViewById(R.id.tog_btn_weather);
        dividerView = view.findViewById(R.id.divider);
        notificationToggle.setOnFocusChangeListener(this);
        // Only the checked state depends on the preference; both branches apply the same white
        // tint and black text. The state is set before the checked-change listener is attached, so
        // this initial sync neither logs an event nor writes the preference.
        if (AppPreferences.isWeatherWidgetAllowed(ApplicationController.getInstance())) {
            //  Yes
            Log.d(TAG, "enabled");
            notificationToggle.setChecked(true);
            notificationToggle.setBackgroundTintList(getResources().getColorStateList(R.color.white));
            notificationToggle.setTextColor(getResources().getColor(R.color.black));
        } else {
            //  No
            Log.d(TAG, "not enabled");
            notificationToggle.setChecked(false);
            notificationToggle.setBackgroundTintList(getResources().getColorStateList(R.color.white));
            notificationToggle.setTextColor(getResources().getColor(R.color.black));
        }
        notificationToggle.setOnKeyListener(new View.OnKeyListener() {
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
                        // On ACTION_DOWN, focus is handed back and stop stays false, so the press
                        // also continues to default handling; the matching ACTION_UP is consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                            setNotificationEnabled(true);
                        else
                            stop = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    default:
                        break;
                }
                return stop;

            }
        });
        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the stored preference equal to the switch: checked writes true and
                // unchecked writes false. Both branches log the same analytics label.
                if (isChecked) {
                    Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "dont_allow_notification");
                    Log.d(TAG, "toggleScorecard.isChecked()" + notificationToggle.isChecked());

                    AppPreferences.setWeatherWidgetAllowed(ApplicationController.getInstance(), true);
                } else {
                    Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "dont_allow_notification");
                    Log.d(TAG, "toggleScorecard.isChecked()" + notificationToggle.isChecked());

                    AppPreferences.setWeatherWidgetAllowed(ApplicationController.getInstance(), false);
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // For the button with id btn_Allow_notifi_No, the preference is set to false and the
        // checked listener is replaced. After this, toggling only switches the on-text between
        // "ON" and "OFF" and no longer writes the preference.
        switch (view.getId()) {
            case R.id.btn_Allow_notifi_No:
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "view_all_programs");
                AppPreferences.setWeatherWidgetAllowed(ApplicationController.getInstance(), false);

                notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {


                            notificationToggle.setTextOn("ON");
                        } else {


                            notificationToggle.setTextOn("OFF");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * The enabled argument is not read; every call asks a newly constructed SettingActivity to
     * focus its selected item.
     */
    public void setNotificationEnabled(Boolean enabled) {
        new SettingActivity().focusSelectedItem(true);
    }

    /**
     * Marks this row as active by turning its divider yellow, then moves focus onto the switch.
     */
    public void requestScrollFocus() {
        Log.d(TAG, "requestScrollView");
        dividerView.setBackgroundColor(Color.YELLOW);
        notificationToggle.requestFocus();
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
}
