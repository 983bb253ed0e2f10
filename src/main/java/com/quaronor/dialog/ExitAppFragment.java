/*
 * Shows a full-screen leanback error page with the app name as its title, a no-internet image and
 * message, and one button that finishes the hosting activity.
 */
package com.quaronor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.ErrorFragment;

import com.quaronor.R;
import com.quaronor.Utils.AppUtils;

public class ExitAppFragment extends ErrorFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle((CharSequence) getResources().getString(R.string.app_name));
        // Any progress indicators still on screen are closed so they don't sit over the error
        // page.
        AppUtils.dismissProgress();
        AppUtils.dismissBottomProgress();
        showExitMessage();
        setDefaultBackground(false);

    }

    void showExitMessage() {

        setImageDrawable(getActivity().getDrawable(R.drawable.ic_nointernet));
        setMessage("No Internet");
        setButtonText(getResources().getString(R.string.exit_application));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }
}
