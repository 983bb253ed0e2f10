/*
 * Drives a vertical menu of text labels in which focusing a label opens the matching detail
 * fragment and pressing D-pad right moves focus into it. Each bound row gets a focus listener and
 * a key listener. The focus listener clears the other items' open flags and launches a fragment
 * through the FragmentMenuLauncher unless that item's flag says it is already showing. The key
 * listener finds the showing fragment by tag through the SettingFragment host and hands it focus.
 * The launcher must be set with setSettingAdapter before the first bind, because binding row 0 can
 * launch a fragment at once; skipFocusChange carries a one-shot signal from the key listener to
 * the next focus loss.
 */
package com.quaronor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.Fragment.AboutUsFragment;
import com.quaronor.Ui.Fragment.FeedbackFragment;
import com.quaronor.Ui.Fragment.SettingFragment;
import com.quaronor.Ui.Fragment.TermsFragment;
import com.quaronor.Utils.Analytics;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.history.WatchHistoryFragment;

public class FragmentMenuAdapter extends RecyclerView.Adapter implements Finishable {
    /**
     * Tag used only for the debug log lines in the focus and key listeners.
     */
    private static final String TAG = FragmentMenuAdapter.class.getName();

    private boolean firstBind = true;
    // set when focus moves into the opened fragment, so the label keeps its highlight
    private boolean skipFocusChange = false;
    Context context;
    String[] menuItems = null;
    Activity activity;
    /**
     * Receives every launch request from launchFragment, which calls it with no null check, so it
     * must be set before any row is bound or focused.
     */
    FragmentMenuLauncher settingAdapter;
    ViewGroup parent;
    /**
     * One flag per fragment type; while a flag is true, focusing that label does not launch its
     * fragment again. Inside this class the flags are only ever cleared, so the only way one
     * becomes true is through its public setter.
     */
    private boolean termsOpen = false, aboutOpen = false, feedbackOpen = false, watchHistoryOpen = false;
    /**
     * Passed into every fragment this adapter creates, and used with findFragment to look up a
     * fragment already showing under its tag.
     */
    private SettingFragment fragmentHost;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always builds a FragmentMenuItemHolder, which is what lets onBindViewHolder cast without
        // a type check.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FragmentMenuItemHolder) viewHolder, position);
    }


    /**
     * Wraps one inflated row: the root view, which takes focus and key events, and its label
     * TextView with id textview.
     */
    public class FragmentMenuItemHolder extends RecyclerView.ViewHolder {
        View root;
        TextView label;

        public FragmentMenuItemHolder(View root) {
            super(root);
            this.root = root;
            label = (TextView) root.findViewById(R.id.textview);
        }
    }

    /**
     * The context is cast to Activity here, so a non-Activity context throws ClassCastException at
     * construction. The items array is kept by reference and read by getItemCount and by every
     * label comparison.
     */
    public FragmentMenuAdapter(Context context, String[] items, SettingFragment fragmentHost) {
        this.context = context;
        menuItems = items;
        activity = (Activity) context;
        this.fragmentHost = fragmentHost;
    }

    public FragmentMenuItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.adapter_setting,
                        parent,
                        false);
        FragmentMenuItemHolder holder = new FragmentMenuItemHolder(itemView);
        // The listeners set in bindItem capture position, so keeping holders out of the recycle
        // pool ties each holder to the one position it was bound for.
        holder.setIsRecyclable(false);
        this.parent = parent;
        return holder;
    }

    /**
     * Implemented by whatever actually shows fragments; the tag passed here is the same string
     * later given to findFragment.
     */
    public interface FragmentMenuLauncher {
        void showFragment(Fragment fragment, String tag);
    }

    public void setSettingAdapter(FragmentMenuLauncher settingAdapter) {
        this.settingAdapter = settingAdapter;
    }

    /**
     * The four setters below are the only way to set an open flag from outside; the focus listener
     * calls them with false for every item except the one focused.
     */
    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }

    public void setAboutOpen(boolean aboutOpen) {
        this.aboutOpen = aboutOpen;
    }

    public void setFeedbackOpen(boolean feedbackOpen) {
        this.feedbackOpen = feedbackOpen;
    }

    public void setWatchHistoryOpen(boolean watchHistoryOpen) {
        this.watchHistoryOpen = watchHistoryOpen;
    }

    /**
     * Sets the label text, makes row 0 the initial selection, then attaches the listeners. For
     * items {Watch History, Feedback}, binding position 0 requests focus, colours the label white
     * and launches WatchHistoryFragment tagged with the watch_history string, while binding
     * position 1 only colours its label gray.
     */
    public void bindItem(FragmentMenuItemHolder holder, int position) {
        holder.label.setText(menuItems[position]);

        if (position == 0) {

            firstBind = false;
            // Focusable in touch mode as well, so requestFocus on row 0 succeeds even when the
            // device is in touch mode.
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.requestFocus();
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
            // Labels are matched case-insensitively against string resources, so the menu array
            // must use those same texts; a label that matches none opens nothing.
            if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.watch_history))) {
                launchFragment(new WatchHistoryFragment(fragmentHost), context.getResources().getString(R.string.watch_history));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "watch_history");
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                launchFragment(new FeedbackFragment(fragmentHost), context.getResources().getString(R.string.feedback));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "Feedback");
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                launchFragment(new AboutUsFragment(fragmentHost), context.getResources().getString(R.string.about_us));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "about_us");
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                launchFragment(new com.quaronor.Ui.Fragment.TermsFragment(fragmentHost), context.getResources().getString(R.string.Terms_and_conmditions));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "terms_and_conditions");
            }
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.livetv_text_gray));
        }

        // Focus gain highlights the label and opens or refreshes the item's fragment; focus loss
        // turns the label gray unless a right-key press just moved focus into the fragment.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d(TAG, "hasFocus " + menuItems[position] + " feedBackLeftPress " + feedbackOpen);
                    // Shared static recording the index of the last focused item; the right-key
                    // handler writes it too.
                    AppConstants.bookmarkCount = position;
                    holder.label.setTextColor(context.getResources().getColor(R.color.white));
                    // Focusing an item first clears the other items' flags, so moving back to one
                    // of them later launches its fragment afresh.
                    if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.watch_history))) {
                        setTermsOpen(false);
                        setAboutOpen(false);
                        setFeedbackOpen(false);
                        if (!watchHistoryOpen) {
                            launchFragment(new WatchHistoryFragment(fragmentHost), context.getResources().getString(R.string.watch_history));
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "Feedback");
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                        setAboutOpen(false);
                        setTermsOpen(false);
                        setWatchHistoryOpen(false);
                        if (!feedbackOpen) {
                            // Launched under the feedback string resource, which the lookups
                            // also use.
                            launchFragment(new FeedbackFragment(fragmentHost), context.getResources().getString(R.string.feedback));
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "Feedback");
                        } else {
                            Fragment fragment = fragmentHost.findFragment(context.getResources().getString(R.string.feedback));
                            // instanceof is false for null, so a fragment missing from the host is
                            // skipped without error.
                            if (fragment instanceof FeedbackFragment) {
                                FeedbackFragment frag = (FeedbackFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.removeFocus();
                                }
                            }
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                        setTermsOpen(false);
                        setWatchHistoryOpen(false);
                        setFeedbackOpen(false);
                        // Already-open About Us is not relaunched; its visible fragment just gets
                        // a gray divider.
                        if (!aboutOpen) {
                            launchFragment(new AboutUsFragment(fragmentHost), context.getResources().getString(R.string.about_us));
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "about_us");
                        } else {
                            Fragment fragment = fragmentHost.findFragment(context.getResources().getString(R.string.about_us));
                            if (fragment instanceof AboutUsFragment) {
                                AboutUsFragment frag = (AboutUsFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                        setAboutOpen(false);
                        setWatchHistoryOpen(false);
                        setFeedbackOpen(false);
                        if (!termsOpen) {
                            // The launch here and the lookups below and in the key listener use
                            // the same literal tag, so they must stay identical or the lookups
                            // find nothing.
                            launchFragment(new com.quaronor.Ui.Fragment.TermsFragment(fragmentHost), "Terms and Conditions");
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "terms_and_conditions");
                        } else {
                            Fragment fragment = fragmentHost.findFragment("Terms and Conditions");
                            if (fragment instanceof com.quaronor.Ui.Fragment.TermsFragment) {
                                com.quaronor.Ui.Fragment.TermsFragment frag = (com.quaronor.Ui.Fragment.TermsFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    }
                } else {
                    // skipFocusChange is consumed by exactly one focus loss, during which the
                    // label keeps its colour; every other focus loss turns the label gray.
                    if (skipFocusChange) {
                        skipFocusChange = false;
                    } else {
                        holder.label.setTextColor(context.getResources().getColor(R.color.livetv_text_gray));
                    }
                }
            }
        });

        // Reacts only to ACTION_DOWN of D-pad right. For a known label it records the index, moves
        // focus into the visible fragment, keeps the label white and returns true so RecyclerView
        // does not move focus itself; any other key or label returns false, leaving default
        // navigation to run.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Cleared first so a press that finds no visible fragment leaves no
                            // skip pending from an earlier press.
                            skipFocusChange = false;
                            if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = fragmentHost.findFragment("Terms and Conditions");
                                if (fragment instanceof TermsFragment) {
                                    TermsFragment frag = (TermsFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        // Set only when the fragment is found and isVisible() is true,
                                        // just before it receives focus.
                                        skipFocusChange = true;
                                        frag.focusScrollView();
                                        Log.d(TAG, " TermsandConditions " + AppConstants.bookmarkCount);
                                    }
                                }
                                // The label is whitened and the event consumed even when no
                                // fragment was found, so right never leaves the menu on these
                                // items.
                                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = fragmentHost.findFragment(context.getResources().getString(R.string.about_us));
                                if (fragment instanceof AboutUsFragment) {
                                    AboutUsFragment frag = (AboutUsFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.focusScrollView();
                                        Log.d(TAG, " AboutusFragment " + AppConstants.bookmarkCount);
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = fragmentHost.findFragment(context.getResources().getString(R.string.feedback));
                                if (fragment instanceof FeedbackFragment) {
                                    FeedbackFragment frag = (FeedbackFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.requestScrollFocus();
                                        Log.d(TAG, " FeedbackFragment " + AppConstants.bookmarkCount);
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.watch_history))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = fragmentHost.findFragment(context.getResources().getString(R.string.watch_history));
                                if (fragment instanceof WatchHistoryFragment) {
                                    WatchHistoryFragment frag = (WatchHistoryFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.requestScrollFocus();
                                        Log.d(TAG, " WatchHistoryNewFragment " + AppConstants.bookmarkCount);
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                                return true;
                            }
                            break;
                        default:
                            break;
                    }

                }
                return false;
            }
        });

    }

    /**
     * The second argument is the tag the launcher shows the fragment under, which findFragment
     * later looks up.
     */
    private void launchFragment(Fragment notificationToggleFragment, String s) {
        settingAdapter.showFragment(notificationToggleFragment, s);
    }


    @Override
    public int getItemCount() {
        // Row count is the array length, so the array given to the constructor must not be null.
        return menuItems.length;
    }

    @Override
    public void onFinished() {

    }
}
