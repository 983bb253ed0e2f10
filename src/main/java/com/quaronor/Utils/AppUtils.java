/*
 * Provides shared helpers for the app's screens. Static ProgressDialog slots are filled by the
 * show methods and cleared by the dismiss methods. Text, duration and colour helpers, gradient
 * builders and a muted preview player support row display. Navigation and billing methods reset
 * global flags in AppConstants and ApplicationController before starting the launcher, terms or
 * subscription screens. Instance state lives on the lazily created singleton from getInstance, and
 * stopPlayer only acts after playStream has shown a player.
 */
package com.quaronor.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quaronor.R;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.InAppBilling.Activity.InAppTermsAndConditions;
import com.quaronor.InAppBilling.Activity.SubscriptionLauncherActivity;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.PlayerViews.PlayerView;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.network.ServerSetting;
import com.quaronor.preferences.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class AppUtils {

    /**
     * Tag for the log lines that report a missing dialog; other log lines use a fixed "TAG".
     */
    private static final String logTag = AppUtils.class.getName();
    /**
     * Assigned in initBilling and read back inside its own callbacks, so those callbacks see the
     * processor built by the most recent initBilling call.
     */
    BillingProcessor bp;
    public static final String publicKey = null;
    static AppUtils instance;
    /**
     * Shared by every center, loading-dialog and view-all show method, and by
     * showBottomProgressDialog, so showing any of them replaces the one before; dismissProgress
     * and hideProgress close it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Used only by showBottomProgress and dismissBottomProgress, so it can be open at the same
     * time as the other two dialogs.
     */
    private static ProgressDialog bottomProgressDialog;
    /**
     * Used only by showLoadingOverlay and dismissLoadingProgress.
     */
    private static ProgressDialog loadingDialog;
    /**
     * Recreated on every playStream call; stopPlayer removes whichever one was created last.
     */
    private PlayerView playerView;
    private CountDownTimer autoHideTimer;
    /**
     * Set to true by showPlayerView and checked by stopPlayer, so stopPlayer does nothing until a
     * preview has been shown.
     */
    private Boolean playerShown = false;
    private int minBufferMs = 500, maxBufferMs = 500, targetBufferMs = 500, retryCount = 0;

    /**
     * Writes the index to the global Indexes state that other screens read.
     */
    public static void setActiveMode(int index){
        Indexes.firstIndex=index;
    }

    /**
     * Forgets the selected row and the focused card, as a row is rebuilt.
     */
    public static void clearSelection(){
        // Only firstIndex is reset here; secondIndex is reset separately by clearFocus.
        Indexes.firstIndex=0;
    }

    public static void clearFocus(){
        Indexes.secondIndex=0;
    }

    private AppUtils(){
    }

    /**
     * Synchronized so two threads calling this on first use cannot each create a separate
     * instance.
     */
    public static synchronized AppUtils getInstance(){
        if(instance==null){
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * The context must be an Activity, because the cast happens before the try block and a
     * ClassCastException would reach the caller. Nothing is shown while the activity is finishing.
     */
    public static void showBottomProgress(final Context context){

        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {
                // A bottom dialog that is already showing is dismissed and dropped, so every call
                // shows a fresh dialog instead of stacking windows.
                if (bottomProgressDialog != null && bottomProgressDialog.isShowing()) {
                    bottomProgressDialog.dismiss();
                    bottomProgressDialog = null;
                }
                if (bottomProgressDialog == null)
                    bottomProgressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                // The custom layout replaces the default spinner content, and the transparent
                // background leaves only that layout visible.
                bottomProgressDialog.setContentView(R.layout.progress_layout);
                bottomProgressDialog.setIndeterminate(true);
                bottomProgressDialog.setCancelable(true);
                bottomProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomProgressDialog.show();
                Log.d("TAG", "showprogressbottom");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "showprogressbottom catch");
            }
        }
    }

    /**
     * Despite its name, this method stores the dialog in the shared progressDialog slot, so
     * dismissProgress or hideProgress closes it, and any center or loading dialog shown later
     * replaces it.
     */
    public void showBottomProgressDialog(final Context context){


        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        // The previous dialog is dismissed before the finishing check, so a finishing activity
        // still clears the old dialog but gets no new one.
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {

                progressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                progressDialog.setContentView(R.layout.progress_layout);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                progressDialog.show();
                Log.d("TAG", "showprogressbottom1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showCenterProgress(final Context context) {

        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
        if(!((Activity)weakReference.get()).isFinishing()) {

            try {

                progressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                progressDialog.setContentView(R.layout.progress_layout);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setGravity(Gravity.CENTER);
                progressDialog.show();
                Log.d("TAG", "showprogresscenter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that exists but is
     * hidden stays referenced until a show method replaces it.
     */
    public static void dismissProgress() {
        try {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    Log.d("TAG", "dismissprogressdismissprogress");
                }
            } else {
                Log.d(logTag, "dismissprogress progressbar null");
            }        }
        catch (Exception w){
            w.printStackTrace();
        }
    }

    /**
     * Closes only the overlay from showLoadingOverlay; the dialog from showLoadingDialog lives in
     * progressDialog and is closed by dismissProgress.
     */
    public static void dismissLoadingProgress() {
        try {

            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    Log.d("TAG", "dismissprogressdismissprogress");
                }
            } else {
                Log.d(logTag, "dismissprogress progressbar null");
            }        }
        catch (Exception w){
            w.printStackTrace();
        }
    }

    /**
     * Unlike the other dismiss methods, an exception thrown by dismiss here reaches the caller.
     */
    public static void dismissBottomProgress() {
        if (bottomProgressDialog != null) {
            if (bottomProgressDialog.isShowing()) {
                bottomProgressDialog.dismiss();
                bottomProgressDialog = null;
                Log.d("TAG", "showprogressbottom-dismiss");


            }
        } else {
            Log.d(logTag, "dismissprogressbottom progressbar null");
        }
    }

    /**
     * Does the same work as dismissProgress without its try block, and is called through the
     * singleton.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
            Log.d(logTag, "dismissprogress progressbar null");
        }
    }

    /**
     * Gives the same result as showCenterProgress, but it is static and needs no instance.
     */
    public static void showCenterProgressSafe(final Context context){
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {


                progressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                progressDialog.setContentView(R.layout.progress_layout);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setGravity(Gravity.CENTER);
                progressDialog.show();
                Log.d("TAG", "showprogresscenter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Uses loading_layout but stores the dialog in progressDialog, so dismissProgress closes it
     * rather than dismissLoadingProgress.
     */
    public static void showLoadingDialog(final Context context){

        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {

                progressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                progressDialog.setContentView(R.layout.loading_layout);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);

                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setGravity(Gravity.CENTER);
                progressDialog.show();
                Log.d("TAG", "showprogresscenter1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the loading layout in its own slot, so it survives calls that replace or dismiss
     * progressDialog.
     */
    public static void showLoadingOverlay(final Context context){

        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        if(loadingDialog!=null&&loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {

                loadingDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                loadingDialog.setContentView(R.layout.loading_layout);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);

                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
                loadingDialog.show();
                Log.d("TAG", "showprogresscenter1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showViewAllProgress(final Context context){

        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        // The dismiss is wrapped in its own try block, so a failure there still lets a new dialog
        // be shown below. The reference is dropped only when the old dialog was showing, and the
        // assignment below then replaces it anyway.
        if(progressDialog!=null)
            try{
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                    progressDialog=null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        if(!((Activity)weakReference.get()).isFinishing()) {
            try {

                progressDialog = ProgressDialog.show(weakReference.get(), null, null, true, false);
                progressDialog.setContentView(R.layout.loading_layout_viewall);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);

                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setGravity(Gravity.CENTER);
                progressDialog.show();
                Log.d("TAG", "showprogresscenter2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Capitalizes the first character of each word and lowercases the rest, where words are
     * separated by any whitespace. For example, "hELLO  wORLD" becomes "Hello  World", and the
     * spacing is kept. Null gives null.
     */
    public static String toTitleCase(String s) {
        if (s == null) {
            return null;
        }

        boolean capitalizeNext = true;
        StringBuilder sb = new StringBuilder(s);
        int n = sb.length();

        for (int i = 0; i < n; i++) {
            char c = sb.charAt(i);
            if (capitalizeNext) {
                // Runs of whitespace keep capitalizeNext set until the first non-whitespace
                // character is reached.
                if (!Character.isWhitespace(c)) {
                    // capitalize current letter
                    sb.setCharAt(i, Character.toTitleCase(c));
                    capitalizeNext = false;
                }
            } else if (Character.isWhitespace(c)) {
                // begin capitalization of next word
                capitalizeNext = true;
            } else {
                sb.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    public static Gson createGson(){
        GsonBuilder builder = new GsonBuilder();
        // Dates in serialized and parsed JSON use this pattern, so a payload in any other date
        // format fails to parse.
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();
        return gson;
    }

    /**
     * Null falls back to the default colour. A string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public static int parseColorOrDefault(String color) {
        if (color == null) {
            color = "#fbca00";
        }
        return Color.parseColor(color);
    }

    /**
     * Removes all whitespace and lowercases the result, so "Breaking News" becomes "breakingnews".
     * Null and empty input are returned unchanged.
     */
    public static String normalizeTitle(String str) {
        if (str != null && !str.equalsIgnoreCase("")) {
            Log.d("Tak title : ", str);
            String wtSpaces = str.replaceAll("\\s+", "");
            Log.d("Tak after formatting :", wtSpaces.toLowerCase());
            return wtSpaces.toLowerCase();
        } else {
            return str;
        }
    }

    /**
     * Turns a count of seconds into a clock string. "3725" gives 3725 % 60 = 5 seconds, 62
     * minutes, 1 hour and 2 remaining minutes, so "01:02:05". "75" has no hours and gives "01:15".
     * Empty text and text that already contains ":" are returned unchanged. Input must not be
     * null, and non-numeric text throws NumberFormatException.
     */
    public static String formatDuration(String input) {
        if (!input.equalsIgnoreCase("") && (input.indexOf(":") == -1)) {
            int duration = Integer.parseInt(input);
            int seconds = duration % 60;

            int minutes = duration / 60;
            int hours = minutes / 60;
            minutes = minutes % 60;

            return (hours == 0) ? String.format("%02d", minutes) + ":" + String.format("%02d", seconds) : String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {

            return input;
        }

    }

    /**
     * Builds a 390 by 240 left-to-right gradient from the given colour, or the default colour for
     * null, to a fixed dark end colour.
     */
    public static GradientDrawable createRoundedGradient(String titleColor) {
        GradientDrawable drawable = new GradientDrawable();
        String startColor;
        if (titleColor == null) {
            startColor = "#fbca00";
        } else {
            startColor = titleColor;
        }

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setSize(390, 240);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(new int[]{Color.parseColor(startColor), Color.parseColor("#454545")});
        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the bottom two corners are rounded by 5.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 5, 5, 5, 5});
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return drawable;
    }

    /**
     * Stacks two layers: a faint tint fills the whole drawable, and a coloured gradient band sits
     * over its lower part.
     */
    public static LayerDrawable createGradientLayer(String titleColor) {
        String startColor;
        if (titleColor == null) {
            startColor = "#fbca00";
        } else {
            startColor = titleColor;
        }
        GradientDrawable firstLayer = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor),
                        Color.parseColor("#80000000")});
        firstLayer.setShape(GradientDrawable.RECTANGLE);
        firstLayer.setSize(390, 20);
        firstLayer.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable video_bottom = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#10000000"), Color.parseColor("#10000000")});
        video_bottom.setShape(GradientDrawable.RECTANGLE);
        video_bottom.setSize(390, 240);
        video_bottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{video_bottom, firstLayer});
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // A top inset of 160 on layer 1 pushes the coloured band down, and it is drawn above layer
        // 0 because it comes later in the array.
        layerDrawable.setLayerInset(1, 0, 160, 0, 0);
        return layerDrawable;
    }

    /**
     * Reads the device's Google accounts and returns only the first one's name. The name is
     * returned only when splitting on "@" yields more than one part, meaning some text follows an
     * @. Otherwise, or with no accounts, the result is null.
     */
    public String getGoogleAccountName(Context context) {
        String accountName = null;
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();

        for (Account account : accounts) {
            possibleEmails.add(account.name);
        }
        if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
            String email = possibleEmails.get(0);
            String[] parts = email.split("@");

            if (parts.length > 1)
                accountName = email;
        }
        return accountName;
    }
    /**
     * The media item is built from the rewritten url before the null check. The player is only
     * started and attached when url is not null, and it plays muted with no on-screen controls.
     */
    public void playStream(FrameLayout layout, ImageView thum, String url, Context context, SimpleExoPlayer player) {
        playerView = new PlayerView(context);
        playerView.setResizeMode(3);
        // ServerSetting.rewrite runs on the url before parsing, so the player receives the
        // rewritten address.
        MediaItem mediaItem = buildMediaSource(Uri.parse(ServerSetting.rewrite(url)));
        player.setMediaItem(mediaItem);
        playerView.setUseController(false);
        playerView.setPlayer(player);
            if(url!=null) {
                player.setPlayWhenReady(true);
                player.prepare();
                player.play();
                // Volume is set to zero after play starts, so the preview stays silent.
                player.setVolume(0f);
                showPlayerView(layout, thum, playerView);
            }
    }

    /**
     * The player view is added to the layout immediately, while the thumbnail is hidden and the
     * selected background applied only when the 5.5 second timer finishes. This gives the stream
     * time to start behind the thumbnail.
     */
    private void showPlayerView(FrameLayout layout, ImageView thum, PlayerView playerView) {
        layout.addView(playerView);
        playerView.requestFocus();
        playerView.setVisibility(View.VISIBLE);
        playerView.setAlpha(1);
        playerShown = true;
        // onTick does nothing; only onFinish matters, so the interval of 1000 has no visible
        // effect.
        autoHideTimer = new CountDownTimer(5500, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish(){
                thum.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                layout.setBackgroundDrawable(FacebookSdk.getApplicationContext().getDrawable(R.drawable.live_row_selected));
            }
        }.start();
    }

    /**
     * Reverses playStream: it stops playback, cancels the pending timer so it cannot hide the
     * thumbnail again, removes the view, and restores the thumbnail and the unselected background.
     */
    public void stopPlayer(ImageView thum,FrameLayout layout,SimpleExoPlayer player) {
        if (playerShown) {
            player.stop();
            autoHideTimer.cancel();
            layout.removeView(playerView);
            layout.setVisibility(View.GONE);
            layout.setBackgroundDrawable(FacebookSdk.getApplicationContext().getDrawable(R.drawable.live_row_unselected));
            thum.setVisibility(View.VISIBLE);
        }
    }

    // Picks the MIME type from the content type inferred for the uri
    private MediaItem buildMediaSource(Uri uri) {
        // Util.inferContentType works from the uri's extension or path. Types 0 to 3 each get a
        // matching MIME type, and any other value throws IllegalStateException.
        int type = Util.inferContentType(uri);
        MediaItem.Builder factory = new MediaItem.Builder();
        factory.setUri(uri);

        switch (type) {
            case 0:
                factory.setMimeType("application/dash+xml");
                return factory.build();

            case 1:
                factory.setMimeType("application/vnd.ms-sstr+xml");
                return factory.build();

            case 2:
                factory.setMimeType("application/x-mpegURL");
                return factory.build();

            case 3:
                factory.setMimeType("application");
                return factory.build();

            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
    /**
     * Uppercases the first character and lowercases the rest, so "hELLO" gives "Hello". The text
     * must be non-null and non-empty, or substring throws.
     */
    public static String capitalizeFirst(String text){
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Resets the global launch, language, player and reload flags first, so the launcher starts as
     * on a first run. It then opens the launcher on top of a cleared stack and finishes the
     * caller.
     */
    public void restartToLauncher(Activity activity) {

        AppConstants.isRestarting = true;
        AppConstants.isLaunchComplete = false;
        AppConstants.MOVE_FROM_KEY = "SplashScreen";
        ApplicationController.getInstance().setCurrentLanguage("");
        AppConstants.isPlayerReady = false;
        AppConstants.reloadHome = true;
        AppConstants.reloadData = true;
        ApplicationController.getInstance().setFirstRun(true);
        Intent intent = new Intent(activity, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

    }
    /**
     * Both branches set the same flags; shouldFinish only decides whether the calling activity is
     * finished. The price is passed as the "priceTag" extra when present.
     */
    public void openTermsAndConditions(Activity activity, String price, boolean shouldFinish) {
        ApplicationController.getInstance().setFirstRun(false);
        Intent intent = new Intent(activity, InAppTermsAndConditions.class);
        if(price!=null)
            intent.putExtra("priceTag",price);
        if (shouldFinish) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
    public void openSubscriptionLauncher(Activity activity, String price, boolean shouldFinish) {
        ApplicationController.getInstance().setFirstRun(false);
        Intent intent = new Intent(activity, SubscriptionLauncherActivity.class);
        if(price!=null)
            intent.putExtra("priceTag",price);
        // From the landing screen the launcher opens with no flags and the caller is never
        // finished, whatever shouldFinish says.
        if(ApplicationController.getInstance().getCurrentPlaylist().equalsIgnoreCase("LandingFragment"))
        {
            activity.startActivity(intent);
        }
        else {
            if (shouldFinish) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
        }
    }
    /**
     * Each call creates a new BillingProcessor. The handler reads bp back, so bp must already hold
     * this processor when the callbacks run.
     */
    public void initBilling(final Activity activity) {

        bp = new BillingProcessor(activity, ApplicationController.getInstance().getUserPhone(), publicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingError(int i, Throwable throwable) {

            }

            @Override
            public void onProductPurchased(String s, PurchaseInfo e) {
                // A completed purchase restarts the app through restartToLauncher, which rebuilds
                // everything from the launcher.
                restartToLauncher(activity);
            }

            @Override
            public void onBillingInitialized() {
                // A one-element array, because the anonymous listener below cannot assign a local
                // variable but can write into its slot.
                final SkuDetails[] product = new SkuDetails[1];
                if(bp.isSubscribed(ApplicationController.getInstance().getUserEmail()))
                    restartToLauncher(activity);
                else{
                    bp.getSubscriptionListingDetailsAsync(ApplicationController.getInstance().getUserEmail(), new BillingProcessor.ISkuDetailsResponseListener(){

                        @Override
                        public void onSkuDetailsResponse(List<SkuDetails> orderedProducts) {
                            if(orderedProducts!=null){
                                // Only the first listed product is kept. An empty, non-null list
                                // makes get(0) throw.
                                product[0] = orderedProducts.get(0);
                            }
                        }

                        @Override
                        public void onSkuDetailsError(String message) {

                        }
                    });
                    // The playlist is set to "SplashScreen" first, so openSubscriptionLauncher
                    // takes its flagged branch and, with true passed, finishes this activity.
                    try {
                        ApplicationController.getInstance().setCurrentPlaylist("SplashScreen");
                        openSubscriptionLauncher(activity, product[0].priceText, true);
                    } catch (Exception e) {
                        ApplicationController.getInstance().setCurrentPlaylist("SplashScreen");
                        openSubscriptionLauncher(activity, "Price not available.", true);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                for (String sku : bp.listOwnedProducts()) {
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                }
            }
        });


    }

    /**
     * Accepts whatever Double.parseDouble accepts, so "12.5", "1e3", "NaN" and text padded with
     * spaces all count as numeric. Null and unparseable text give false.
     */
    public static boolean isNumeric(final String str) {

        if (str == null) {
            return false;
        }

        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }

        return true;
    }

    public static String firstWord(final String str) {
        // Splits on single spaces only. "Breaking news" gives "Breaking", a leading space gives
        // "", and null gives "null" through string concatenation.
        // The limit of -1 keeps the empty parts, so an empty text gives "" too.
        return (str + " ").split(" ", -1)[0];
    }

    /**
     * Clears the stored preferences, then asks the package manager to clear the app's data through
     * a shell command. Runtime.exec throws only when the command cannot be started; on that error
     * a toast shows the error text. The app directory is then cleared and the activity finished.
     */
    public void clearAppData(Activity activity) {
        AppPreferences.clearAll();
        try {
            String packageName = FacebookSdk.getApplicationContext().getPackageName();
            Runtime.getRuntime().exec("pm clear "+packageName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,"Error in clearing data - "+e.toString(),Toast.LENGTH_SHORT).show();
        }
        ApplicationController.getInstance().clearAppDirectory(FacebookSdk.getApplicationContext().getPackageName());
        activity.finish();
    }
}
