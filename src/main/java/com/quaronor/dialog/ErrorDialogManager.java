/*
 * Shows error feedback for network and playback failures through one shared instance. Volley and
 * Retrofit HTTP errors become toasts; a no-internet dialog can open system settings; a
 * playback-error dialog retries through LauncherActivity; a limit dialog reports the choice to a
 * VisibilityListener. Every toast and dialog is built from the static context, which getInstance
 * replaces on each call, so callers should fetch the instance from a live UI context before
 * showing anything. The no-internet and playback dialogs share the dialog field, so opening the
 * playback dialog first closes the other, and dismissErrorDialog closes either one. The playback
 * dialog's OK button needs setActivity called beforehand, and the limit dialog's buttons need
 * setFavoritesCallback.
 */
package com.quaronor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quaronor.R;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.Activities.SearchActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Tagged;
import com.quaronor.favorites.listener.VisibilityListener;
import com.quaronor.focus.AppConstants;

import retrofit2.HttpException;

public class ErrorDialogManager {
    private static final String TAG = ErrorDialogManager.class.getName();
    /**
     * Created lazily by getInstance; public and static, so every caller shares this one object and
     * its dialog fields.
     */
    public static ErrorDialogManager instance;
    /**
     * Static so the static showToast can use it; getInstance overwrites it on every call, so it
     * holds the most recent caller's context.
     */
    static Context context;
    /**
     * Holds the most recently created toast, which cancelToast and the next showToast act on.
     */
    static Toast toast = null;
    private static Tagged playerViews;
    Activity activity;
    private Dialog dialog;
    private Dialog secondaryDialog;
    boolean isErrorShown = false;
    VisibilityListener favoritesCallback;

    /**
     * Synchronized so two threads can't both see null and build two instances. The context is
     * swapped outside the null check, so it changes on every call, including when the instance
     * already exists.
     */
    public static synchronized ErrorDialogManager getInstance(Context c) {
        if (instance == null) {

            instance = new ErrorDialogManager();
        }
        context = c;
        return instance;
    }

    /**
     * A null message creates nothing new. Exceptions from the checks are printed and swallowed,
     * and the finally block still runs afterwards.
     */
    public static void showToast(String message) {
        try {
            if (toast != null && toast.getView().isShown()) {
                toast.cancel(); // Close the toast if it's already showing
            }
            if (toast == null && message != null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs after the try even when it threw; with a stored toast and a non-null message it
            // replaces toast with a fresh one for this message, so toast always refers to the
            // newest message.
            if (toast != null && message != null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }

    }

    /**
     * Acts only in TOAST mode; a DIALOG call returns without showing anything. AuthFailureError is
     * matched and deliberately ignored, and error types outside these branches show nothing.
     */
    public void showError(VolleyError volleyError, String message, DisplayMode mode) {

        if (mode == DisplayMode.TOAST) {
            // Volley's NoConnectionError extends NetworkError, so this check has to come before
            // the NetworkError branch; with the order reversed, a lost connection would show the
            // generic network toast instead of the dialog.
            if (volleyError instanceof NoConnectionError) {
                showNoInternetDialog();
            } else if (volleyError instanceof com.android.volley.AuthFailureError) {
                // authentication failures are not reported
            } else if (volleyError instanceof ServerError) {
                showToast(context.getString(R.string.server_error));

            } else if (volleyError instanceof NetworkError) {
                showToast(context.getString(R.string.network_error));
            } else if (volleyError instanceof TimeoutError) {
                showToast(context.getString(R.string.timeout_error));
            } else if (volleyError instanceof ParseError) {
                // A parse failure goes to onDialogEvent with the caller's message and the
                // parsing-error text rather than to a toast.
                onDialogEvent(SearchActivity.class.getName(), message, context.getString(R.string.error_parsing));

            }
        }

    }

    public void showNoInternetDialog() {
        try {

            // The Dialog is built once and then reused. The window feature is requested only at
            // creation because Android requires it before any content is set.
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            // Setting the content view again on reuse replaces the old views, which is why the
            // texts and listeners below are bound afresh on each call.
            dialog.setContentView(R.layout.customized_dialog);

            TextView text = (TextView) dialog.findViewById(R.id.text);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_yes);
            dialogButton.setText(context.getResources().getString(R.string.go_to_settings));
            Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_no);
            dialogButtonCancel.setText(context.getResources().getString(R.string.cancel_button));
            dialogButtonCancel.setVisibility(View.VISIBLE);
            dialogButton.setVisibility(View.VISIBLE);

            text.setText(context.getString(R.string.no_internet));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system settings screen; the dialog itself stays open behind it.
                    final Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(settingsIntent);
                }
            });
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // if button is clicked, close the custom dialog
                    dialog.dismiss();

                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only source errors are acted on; every other type is just logged.
     */
    public void showPlayerError(ExoPlaybackException error) {

        // Exo Player Error Handling

        Log.d(TAG, " showExoPlayerError  isNoInternetPopupVisisble " + AppConstants.isPlaying + " shouldShowPlaybackErrorDialog " + AppConstants.isDarkTheme + " error type " + error.type + " message " + error.getMessage());

        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            // When the AppConstants.isPlaying flag is set, this error clears it and shows nothing,
            // so the next source error is the one that brings up the dialog. Otherwise the dialog
            // is shown in both branches below, and AppConstants.isDarkTheme ends up true.
            if (AppConstants.isPlaying) {
                AppConstants.isPlaying = false;
            } else {
                if (!AppConstants.isDarkTheme) {
                    AppConstants.isDarkTheme = true;
                    showPlaybackErrorDialog();
                } else {
                    showPlaybackErrorDialog();
                }
            }
        }
    }

    private void showPlaybackErrorDialog() {
        // Closes and drops whatever the shared dialog field holds, so the playback dialog always
        // starts from a new Dialog built with the current context.
        dismissErrorDialog();

        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customized_dialog);

            TextView text = (TextView) dialog.findViewById(R.id.text);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_yes);
            dialogButton.setText(context.getResources().getString(R.string.ok_button));
            Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_no);
            dialogButtonCancel.setText(context.getResources().getString(R.string.cancel_button));
            dialogButtonCancel.setVisibility(View.VISIBLE);
            dialogButton.setVisibility(View.VISIBLE);

            text.setText(context.getString(R.string.player_source_error));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no activity set, or one that isn't a LauncherActivity, OK does nothing
                    // and the dialog stays up.
                    if (activity instanceof LauncherActivity) {

                        dialog.dismiss();
                        // The AppConstants.isLoggedIn flag picks the recovery path and is cleared
                        // when that path is taken, so an OK press on a later dialog plays from the
                        // search source instead.
                        if (AppConstants.isLoggedIn) {
                            AppConstants.isLoggedIn = false;
                            ((LauncherActivity) activity).setChannelBackground(ApplicationController.getInstance().getLastQuery(), AppConstants.EMPTY_STRING);
                        } else {
                            ((LauncherActivity) activity).onPlayVideo(ApplicationController.getInstance().getSearchSource());
                        }
                    }
                }
            });
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // if button is clicked, close the custom dialog
                    dialog.dismiss();

                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showLimitDialog() {
        try {
            // Kept in a local rather than the shared field, so dismissErrorDialog and the playback
            // dialog never close it; the listeners capture it directly.
            final Dialog limitDialog = new Dialog(context);

            limitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            limitDialog.setContentView(R.layout.limitdialog);
            TextView text = limitDialog.findViewById(R.id.text);
            Button dialogButton = limitDialog.findViewById(R.id.btn_yes);
            Button dialogButtonCancel = limitDialog.findViewById(R.id.btn_no);
            dialogButton.setVisibility(View.VISIBLE);
            dialogButtonCancel.setVisibility(View.VISIBLE);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (limitDialog != null && limitDialog.isShowing()) {
                        limitDialog.dismiss();
                    }
                    // favoritesCallback must be set before either button is pressed. Yes reports
                    // onShow after dismissing; No reports onHide before dismissing.
                    favoritesCallback.onShow();
                }
            });
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoritesCallback.onHide();
                    if (limitDialog != null && limitDialog.isShowing()) {
                        limitDialog.dismiss();
                    }
                }
            });

            limitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulls the field after dismissing, so the next showNoInternetDialog builds a new Dialog with
     * whatever context is current then.
     */
    public void dismissErrorDialog() {

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismissSecondaryDialog() {
        if (secondaryDialog != null) {
            if (secondaryDialog.isShowing()) {
                secondaryDialog.dismiss();
            }
            secondaryDialog = null;
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlayerViews(Tagged playerViews) {
        ErrorDialogManager.playerViews = playerViews;
    }

    public void setFavoritesCallback(VisibilityListener favoritesCallback) {
        this.favoritesCallback = favoritesCallback;
    }

    /**
     * Only HttpExceptions are handled; anything else is ignored. 2xx and 401 stay silent,
     * 4xx shows the network error, and 5xx shows the server error. Any other code, e.g. 302, also
     * shows the network error.
     */
    public void showHttpError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();

            if (statusCode >= 200 && statusCode < 300) { //SUCCESS
                // Don't show toast for successful status codes
            } else if (statusCode == 401) { // UNAUTHORIZED
                // Don't show toast for unauthorized
            } else if (statusCode >= 400 && statusCode < 500) { // CLIENT ERROR
                showToast(context.getString(R.string.network_error));
            } else if (statusCode >= 500 && statusCode < 600) { // SERVER ERROR
                showToast(context.getString(R.string.server_error));
            } else {
                showToast(context.getString(R.string.network_error));
            }
        }
    }

    public void onDialogEvent(String view, String message, String title) {

    }

    /**
     * showError acts only on TOAST.
     */
    public enum DisplayMode {
        TOAST, DIALOG
    }
}
