package com.quaronor.PlayerSingleInstance.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Common superclass of the menu-content fragments hosted in the launcher.
 */
public class BaseFragment extends Fragment {

    /**
     * True while the fragment is added, not hidden and its view is attached and visible.
     */
    public boolean isFragmentVisible() {
        return isVisible();
    }
}
