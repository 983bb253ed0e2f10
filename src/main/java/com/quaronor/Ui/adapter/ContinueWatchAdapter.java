/*
 * Binds each BookRecord to a focusable grid tile for D-pad navigation, showing its label, a cover
 * image loaded asynchronously with Glide and a progress bar with the watched percentage. Items are
 * laid out in a grid of four columns, and the leftmost column is where focus can cross into the
 * navigation panel. The key and focus listeners set in onBindViewHolder report panel openings,
 * panel closings and item selections to the NavOptionListener given at construction, each tagged
 * "continue_watch". The adapter keeps the caller's list itself, so getItemCount and every bind
 * read that list directly.
 */
package com.quaronor.Ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.Db.BookRecord;
import com.quaronor.Ui.Fragment.continuewatch.ContinueWatchFragment;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.focus.AppConstants;

import java.util.ArrayList;

public class ContinueWatchAdapter extends RecyclerView.Adapter<ContinueWatchAdapter.ContinueWatchViewHolder> {
    private Context context;
    private ArrayList<BookRecord> items;
    private String tag = ContinueWatchAdapter.class.getName();
    /**
     * Receives panel toggles and item selections; the constructor fills it with the fragment that
     * created the adapter.
     */
    private NavOptionListener navPanel;

    private RecyclerView recyclerView;

    /**
     * Looks up the tile's label, image, icon container and progress bar once per view, so binds do
     * not search the view tree again.
     */
    public class ContinueWatchViewHolder extends RecyclerView.ViewHolder {

        private TextView detailsText;
        private ImageView iconImage;
        private ProgressBar progressBar;
        private LinearLayout iconContainer;



        public ContinueWatchViewHolder(View v) {
            super(v);

            detailsText = v.findViewById(R.id.continueWatchDetailsTv);

            iconImage = v.findViewById(R.id.continueWatchIv);

            iconContainer = v.findViewById(R.id.continueIconCont);

            progressBar = v.findViewById(R.id.continueWatchProgressBar);

        }

    }

    /**
     * Stores the list reference, not a copy, so the caller must notify the adapter after changing
     * the list.
     */
    public ContinueWatchAdapter(Context context, ContinueWatchFragment continueWatchFrag, ArrayList<BookRecord> items) {
        this.navPanel = continueWatchFrag;
        this.context = context;
        this.items = items;
    }

    @Override
    public ContinueWatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself; making the
        // root focusable lets D-pad focus land on whole tiles, which the key and focus listeners
        // below depend on.
        View v = LayoutInflater.from(context).inflate(R.layout.continue_watch_new_list_item, parent, false);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        return new ContinueWatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ContinueWatchViewHolder holder, final int position) {

        // Loads the address returned by getWebsite as a Bitmap and sets it as the view background
        // rather than its image source, clearing any source drawable and restoring full opacity.
        Glide.with(context)
                .load(items.get(position).getWebsite())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        // The holder may be recycled for another row before the bitmap arrives;
                        // comparing its current adapter position with the bound one drops such
                        // stale images.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                        holder.iconImage.setBackground(bitmapDrawable);
                        holder.iconImage.setImageDrawable(null);
                        holder.iconImage.setAlpha(1.0f);
                    }
                });

        holder.detailsText.setText(items.get(position).getLabel());

        Log.d(tag, " getVDuration " + items.get(position).getVolume() +
                " seekPosition " + items.get(position).count + " getIsWatched " + items.get(position).getFontSize());

        Log.d(tag, " onBindViewHolder pos = " + position + " " + items.get(position).getLabel());

        String progressAmount = items.get(position).getVolume();

        // watched share of the duration in percent, rounded
        int progressPercent = 0;
        // Here count is the watched amount and getVolume the total, as whole numbers; e.g. count
        // 1234 of "5000" gives 1234*100/5000 = 24.68, and adding 0.5 before truncation yields 25.
        // A null or empty total leaves 0.
        if (progressAmount != null && !items.get(position).getVolume().equals("")) {
            try {
                progressPercent = (int) ((double) items.get(position).count * 100 / Long.parseLong(items.get(position).getVolume()) + 0.5);
                Log.d(tag, "progressAmount " + progressPercent);
            } catch (Exception e) {
                // Reached when getVolume is not a parseable long; the bar then shows 0.
                Log.d(tag, " Exception " + e.getMessage());
            }
        }

        // The bar's range is fixed at 0 to 100 to match the percentage above.
        holder.progressBar.setProgress((int) progressPercent);
        holder.progressBar.setMax(100);
        // Returning false passes the key on so RecyclerView's default focus search moves focus;
        // returning true consumes it. The listeners capture the position at bind time and are
        // replaced on every rebind.
        holder.itemView.setOnKeyListener((view, keyCode, keyEvent) -> {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Only key-down acts. Outside the first column, false lets focus move one tile
                    // left; the key-up for LEFT is consumed.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(tag, position + " KEYCODE_DPAD_LEFT");
                        // items in the first column of the four-column grid open the navigation panel
                        if (items != null && items.size() != 0 && position % 4 == 0) {
                            navPanel.onPanelToggled(true, "continue_watch");
                            return true;
                        }
                        return false;
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Leaving a first-column tile closes the panel, but false is still returned so
                    // focus moves right as usual.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(tag, position + " KEYCODE_DPAD_RIGHT");

                        if (items != null && items.size() != 0) {
                            if (position % 4 == 0) {
                                navPanel.onPanelToggled(false, "continue_watch");

                            }
                        }
                        return false;

                    }

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        Log.d(tag, position + " ACTION_DOWN");
                        // Hands the chosen BookRecord and its position to the listener.
                        navPanel.onOptionSelected(items.get(position), position, "continue_watch");

                        return true;
                    }
                    break;


                // UP and DOWN take no action of their own on key-down, leaving movement between
                // rows to the RecyclerView, and they consume the matching key-up.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(tag, position + " KEYCODE_DPAD_UP");
                        return false;
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(tag, position + " KEYCODE_DPAD_DOWN");
                        return false;
                    }
                    return true;
            }

            return false;
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whenever a first-column tile gains focus, the panel is closed and the shared
                // AppConstants.isDialogShown flag is reset to false.
                if (hasFocus) {
                    if (items != null && items.size() != 0 && position % 4 == 0) {
                        AppConstants.isDialogShown = false;
                        navPanel.onPanelToggled(false, "continue_watch");
                    }
                }
            }

        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;

    }

}
