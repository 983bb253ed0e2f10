package com.quaronor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.l;

import com.quaronor.R;
import com.quaronor.Utils.AppUtils;

/**
 * Screen shown when there is no connection. Its only action closes the host activity.
 */
public class ExitAppFragment extends l {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a((CharSequence) getResources().getString(R.string.app_name));
        // Progress indicators are dismissed so they don't stay over this screen.
        AppUtils.dismissProgress();
        AppUtils.dismissBottomProgress();
        showExitMessage();
        b(false);

    }

    void showExitMessage() {

        a(getActivity().getDrawable(R.drawable.ic_nointernet));
        b("No Internet");
        a(getResources().getString(R.string.exit_application));
        b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

    }
}
