/*
 * Shows the activity_main layout on creation, then calls initHelper to build an ExitAppFragment
 * and keep it in the errorHelper field.
 */
package com.quaronor.Ui.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.quaronor.R;
import com.quaronor.dialog.ExitAppFragment;

public class BrowseErrorActivity extends Activity{
    private ExitAppFragment errorHelper;
    private static int SPACING_X = 100 ;
    private static int SPACING_Y = 100 ;
    private static int DELAY_MS = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initHelper();
    }

    private void initHelper() {
        errorHelper = new ExitAppFragment();
    }
}
