/*
 * Shows the user's notifications in a focusable grid. Creating the view binds the grid and an
 * empty-state label, builds a NotificationPresenter with this fragment as its view, and asks it to
 * fetch. The presenter answers through showNotifications or showEmptyState, which switch
 * visibility and D-pad focus between the grid and the label. The fragment also receives
 * navigation-panel events and uses them to drive the launcher's menu.
 */
package com.quaronor.Ui.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.adapter.NotificationAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ApiCallbacks;
import com.quaronor.notifications.contract.NotificationContract;
import com.quaronor.notifications.model.NotificationItem;
import com.quaronor.notifications.presenter.NotificationPresenter;
import com.quaronor.widgets.ProgramsGridView;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements View.OnFocusChangeListener, NavOptionListener, NotificationContract.NotificationView {
    private static final String TAG = NotificationFragment.class.getName();
    private Context context;
    int selectedPosition = 0;
    private ProgramsGridView gridView;
    private TextView emptyView;
    private NotificationPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_new, container, false);
        // Passes the notification feature key to ApplicationController.setCurrentLanguage before
        // any content loads.
        ApplicationController.getInstance().setCurrentLanguage("notification_feature");
        // Views are bound before the presenter is created and asked to fetch, so its callbacks
        // find gridView and emptyView already set.
        bindViews(view);
        initPresenter();
        loadNotifications();
        return view;
    }

    private void bindViews(View view) {
        gridView = (ProgramsGridView) view.findViewById(R.id.mNotificationGridView);
        emptyView  = (TextView) view.findViewById(R.id.emptyViewNotification);
    }

    private void loadNotifications() {
        presenter.fetchNotifications();
    }

    private void initPresenter() {
        presenter = new NotificationPresenter(this,getActivity());
    }



    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void onOptionSelected(Object type, int selectedPosition, String pageType) {
        Toast.makeText(context, "Notification item selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the panel state into the shared AppConstants.isDialogShown flag. On open the launcher
     * menu is shown at once; on close it is hidden after a delay. The cast requires the host to be
     * a LauncherActivity.
     */
    @Override
    public void onPanelToggled(boolean isOpen, String pageType) {
        if (isOpen) {
            AppConstants.isDialogShown = true;
            ((LauncherActivity)getActivity()).getLandingFragment().showMenu();
        } else {
            AppConstants.isDialogShown = false;
            ((LauncherActivity)getActivity()).getLandingFragment().hideMenuDelayed();
        }
    }

    @Override
    public void playVideo(ApiCallbacks.VideoItem error) {

    }


    @Override
    public void onWarning(String warningMessage) {

    }
    @Override
    public void showToast(String message) {

    }
    @Override
    public void showNotifications(ArrayList<NotificationItem> notificaitonList) {
        // The list must be non-null because size() is read. A non-empty list gets a fresh adapter
        // and takes focus in the grid; an empty one hands off to showEmptyState, which hides the
        // grid made visible here.
        gridView.setVisibility(View.VISIBLE);
        Log.d(TAG, " notificaitonList "+ notificaitonList.size());
        if (notificaitonList.size() > 0){
            // Pass notifiction list to show
            NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(),this, notificaitonList);
            gridView.setAdapter(notificationAdapter);
            gridView.requestFocus();
        }else {
            showEmptyState();
        }

    }

    @Override
    public void showEmptyState() {
        // Hides the grid and moves focus to the empty label, so D-pad input still has a target.
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.requestFocus();
    }
}
