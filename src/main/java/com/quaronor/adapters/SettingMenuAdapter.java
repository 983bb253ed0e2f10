/*
 * Drives the settings menu of a SettingActivity: focusing a label launches the matching fragment
 * through a SettingFragmentLauncher, D-pad right moves focus into that fragment, up on the first
 * row returns focus to the activity's title_settings view, and back finishes the activity.
 * bindItem attaches a focus listener and a key listener to every row; both read the shared open
 * flags and skipFocusChange. Fragments are found with SettingActivity.findFragmentByTag, so the
 * context must be a SettingActivity. Labels show white by default, yellow while focused and red
 * after focus has been handed to a fragment; setLauncher must be called before the first bind,
 * since binding row 0 can launch a fragment.
 */
package com.quaronor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.Activities.SettingActivity;
import com.quaronor.Ui.Fragment.AboutUsFragment;
import com.quaronor.Ui.Fragment.FeedbackFragment;
import com.quaronor.Ui.Fragment.NotificationToggleFragment;
import com.quaronor.Ui.Fragment.ScorecardFragment;
import com.quaronor.Ui.Fragment.TermsFragment;
import com.quaronor.Utils.Analytics;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;

public class SettingMenuAdapter extends RecyclerView.Adapter implements Finishable {
    /**
     * Tag for logging.
     */
    private static final String TAG = SettingMenuAdapter.class.getName();

    private boolean firstBind = true;
    // set when focus moves into the opened fragment, so the label keeps its highlight
    private boolean skipFocusChange = false;
    Context context;
    String[] menuItems = null;
    Activity activity;
    /**
     * One flag per fragment type; while set, focusing that label refreshes the showing fragment
     * instead of launching a new one. Inside this class the flags are only cleared, so only the
     * public setters can set them true.
     */
    private boolean termsOpen = false, aboutOpen = false, feedbackOpen = false, scorecardOpen = false;
    /**
     * Receives every launch through launchFragment, which calls it with no null check; set it with
     * setLauncher before binding.
     */
    SettingFragmentLauncher launcher;
    ViewGroup parent;

    /**
     * Implemented by the caller that shows fragments; title doubles as the tag later passed to
     * findFragmentByTag.
     */
    public interface SettingFragmentLauncher {
        void showFragment(Fragment fragment, String title);
    }

    public void setLauncher(SettingFragmentLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always returns a SettingMenuItemHolder, which the cast in onBindViewHolder depends on.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((SettingMenuItemHolder) viewHolder, position);
    }

    /**
     * Holds the row root, which takes focus and keys, and its label TextView with id textview.
     */
    public class SettingMenuItemHolder extends RecyclerView.ViewHolder {
        View root;
        TextView label;

        public SettingMenuItemHolder(View root) {
            super(root);
            this.root = root;
            label = (TextView) root.findViewById(R.id.textview);
        }
    }

    /**
     * Casting the context to Activity makes construction throw ClassCastException for any other
     * context; the items array is kept by reference.
     */
    public SettingMenuAdapter(Context context, String[] items) {
        this.context = context;
        menuItems = items;
        activity = (Activity) context;
    }

    public SettingMenuItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.layout,
                        parent,
                        false);
        SettingMenuItemHolder holder = new SettingMenuItemHolder(itemView);
        // Listeners capture position in bindItem, so keeping holders out of the recycle pool ties
        // each holder to the position it was bound for.
        holder.setIsRecyclable(false);
        this.parent = parent;
        return holder;
    }

    /**
     * Sets the label, makes row 0 the initial selection and attaches listeners. For items
     * {Scorecard, About Us}, binding position 0 requests focus, turns it yellow, launches
     * ScorecardFragment tagged with the scorecard_title string and logs SCORECARD_TYPE; binding
     * position 1 just turns its label white.
     */
    public void bindItem(SettingMenuItemHolder holder, int position) {
        holder.label.setText(menuItems[position]);

        if (position == 0) {

            firstBind = false;
            // Also focusable in touch mode, so requestFocus succeeds regardless of input mode.
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.requestFocus();
            holder.label.setTextColor(context.getResources().getColor(R.color.yellow));
            // Matching is case-insensitive against string resources; a first label that matches
            // none is focused but opens no fragment.
            if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.weather_widget))) {
                launchFragment(new NotificationToggleFragment(), context.getResources().getString(R.string.weather_widget));
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.scorecard_title))) {
                launchFragment(new ScorecardFragment(), context.getResources().getString(R.string.scorecard_title));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, AppConstants.SCORECARD_TYPE);
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                launchFragment(new FeedbackFragment(), context.getResources().getString(R.string.feedback));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "Feedback");
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                launchFragment(new AboutUsFragment(), context.getResources().getString(R.string.about_us));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "about_us");
            } else if (menuItems[0].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                launchFragment(new com.quaronor.Ui.Fragment.TermsFragment(), context.getResources().getString(R.string.Terms_and_conmditions));
                Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "terms_and_conditions");
            }
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        }

        // On focus gain the label turns yellow and the item's fragment is launched or, if its flag
        // is set, the visible one gets a gray divider; on focus loss the label goes back to white
        // unless a right press just moved focus into the fragment.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Shared static holding the index of the last focused or right-pressed item.
                    AppConstants.bookmarkCount = position;
                    holder.label.setTextColor(context.getResources().getColor(R.color.yellow));
                    if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.weather_widget))) {
                        if (!feedbackOpen) {
                            launchFragment(new NotificationToggleFragment(), context.getResources().getString(R.string.weather_widget));
                            setTermsOpen(false);
                            setAboutOpen(false);
                            setScorecardOpen(false);
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "weather_widget");
                        } else {
                            // The cast requires the context to be a SettingActivity; the lookup
                            // uses the same string the fragment was launched under.
                            Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.weather_widget));
                            if (fragment instanceof NotificationToggleFragment) {
                                NotificationToggleFragment frag = (NotificationToggleFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.scorecard_title))) {
                        // Only on a fresh launch are the other items' flags cleared; refreshing an
                        // open scorecard leaves them as they are.
                        if (!scorecardOpen) {
                            launchFragment(new ScorecardFragment(), context.getResources().getString(R.string.scorecard_title));
                            setTermsOpen(false);
                            setAboutOpen(false);
                            setFeedbackOpen(false);
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, AppConstants.SCORECARD_TYPE);
                        } else {
                            Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.scorecard_title));
                            if (fragment instanceof ScorecardFragment) {
                                ScorecardFragment frag = (ScorecardFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                        // This branch has no already-open check: each focus launches a new
                        // FeedbackFragment under the literal tag Feedback and clears all four
                        // flags.
                        launchFragment(new FeedbackFragment(), "Feedback");
                        setTermsOpen(false);
                        setAboutOpen(false);
                        setFeedbackOpen(false);
                        setScorecardOpen(false);
                        Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "Feedback");
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                        if (!aboutOpen) {
                            launchFragment(new AboutUsFragment(), context.getResources().getString(R.string.about_us));
                            setTermsOpen(false);
                            setScorecardOpen(false);
                            setFeedbackOpen(false);
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "about_us");
                        } else {
                            Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.about_us));
                            if (fragment instanceof AboutUsFragment) {
                                AboutUsFragment frag = (AboutUsFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                        // Terms clears the other flags before checking its own, so they are
                        // cleared whether or not it relaunches.
                        setAboutOpen(false);
                        setScorecardOpen(false);
                        setFeedbackOpen(false);
                        if (!termsOpen) {
                            // Launch and both lookups of the terms fragment use this same literal,
                            // so they must stay equal.
                            launchFragment(new com.quaronor.Ui.Fragment.TermsFragment(), "Terms and Conditions");
                            Analytics.getInstance().logEvent(AppConstants.SETTINGS_KEY, AppConstants.SELECT_LABEL, "terms_and_conditions");
                        } else {
                            Fragment fragment = ((SettingActivity) context).findFragmentByTag("Terms and Conditions");
                            if (fragment instanceof com.quaronor.Ui.Fragment.TermsFragment) {
                                com.quaronor.Ui.Fragment.TermsFragment frag = (com.quaronor.Ui.Fragment.TermsFragment) fragment;
                                if (frag != null && frag.isVisible()) {
                                    frag.setDividerColor(Color.GRAY);
                                }
                            }
                        }
                    }
                } else {
                    // A pending skipFocusChange is spent on one focus loss, leaving the label's
                    // colour unchanged; otherwise the label returns to white.
                    if (skipFocusChange) {
                        skipFocusChange = false;
                    } else {
                        holder.label.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }
        });

        // Handles ACTION_DOWN only. Right on a known label consumes the event and returns true;
        // every other path ends in break and returns false so the view's default key handling
        // still runs.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Reset first so a press that finds no visible fragment leaves no
                            // stale skip for the next focus loss.
                            skipFocusChange = false;
                            if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.Terms_and_conmditions))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = ((SettingActivity) context).findFragmentByTag("Terms and Conditions");
                                if (fragment instanceof TermsFragment) {
                                    TermsFragment frag = (TermsFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        // Set only when the fragment is found under its tag and
                                        // isVisible() is true, right before focus is handed into it.
                                        skipFocusChange = true;
                                        frag.focusScrollView();
                                    }
                                }
                                // Red marks the label whose fragment was sent focus; it is set and
                                // the event consumed even when no visible fragment was found.
                                holder.label.setTextColor(context.getResources().getColor(R.color.red));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.about_us))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.about_us));
                                if (fragment instanceof AboutUsFragment) {
                                    AboutUsFragment frag = (AboutUsFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.focusScrollView();
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.red));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.feedback))) {
                                // Right on Feedback records the index and consumes the event
                                // without moving focus or recolouring the label.
                                AppConstants.bookmarkCount = position;
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.scorecard_title))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.scorecard_title));
                                if (fragment instanceof ScorecardFragment) {
                                    ScorecardFragment frag = (ScorecardFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.requestScrollFocus();
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.red));
                                return true;
                            } else if (menuItems[position].equalsIgnoreCase(context.getResources().getString(R.string.weather_widget))) {
                                AppConstants.bookmarkCount = position;
                                Fragment fragment = ((SettingActivity) context).findFragmentByTag(context.getResources().getString(R.string.weather_widget));
                                if (fragment instanceof NotificationToggleFragment) {
                                    NotificationToggleFragment frag = (NotificationToggleFragment) fragment;
                                    if (frag != null && frag.isVisible()) {
                                        skipFocusChange = true;
                                        frag.requestScrollFocus();
                                    }
                                }
                                holder.label.setTextColor(context.getResources().getColor(R.color.red));
                                return true;
                            }
                            // no item matched: fall through to the up-key handling
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Only the first row sends focus up to the activity's title_settings
                            // view; other rows leave up to default navigation.
                            if (position == 0) {
                                ((SettingActivity) context).title_settings.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_BACK:
                            // Back on any row finishes the hosting activity.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                activity.finish();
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
     * The second argument becomes the tag that findFragmentByTag later searches for.
     */
    private void launchFragment(Fragment notificationToggleFragment, String s) {
        launcher.showFragment(notificationToggleFragment, s);
    }

    @Override
    public int getItemCount() {
        // Row count is the array length; the array passed in must be non-null.
        return menuItems.length;
    }


    /**
     * The four setters are the only way to set an open flag from outside; the listeners call them
     * with false only.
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

    public void setScorecardOpen(boolean scorecardOpen) {
        this.scorecardOpen = scorecardOpen;
    }

    @Override
    public void onFinished() {
        // Forwards the Finishable callback to a newly constructed FeedbackFragment.
        new FeedbackFragment().onFinished();
    }
}
