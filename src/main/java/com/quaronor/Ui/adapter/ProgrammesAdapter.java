/*
 * Binds program entries into a grid that is four columns wide, with an HTML title, a duration, a
 * thumbnail loaded asynchronously and a focus highlight. Keys drive everything: the centre key
 * selects the entry, left on the first column opens the navigation panel, right and focus on the
 * first column collapse it, and back is reported through FocusEdgeListener. The shared flag
 * AppConstants.isDialogShown tracks whether the panel is open. Each bind of the last position
 * calls LastItemListener, which LatestAnchorDetailsAdapter also uses, so the owner can add entries
 * and notify the adapter.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramResponse;

import java.util.ArrayList;

public class ProgrammesAdapter extends RecyclerView.Adapter<ProgrammesAdapter.ProgrammesViewHolder> {
    /**
     * Held by reference, and the owner changes it when more entries are loaded.
     */
    private ArrayList<ProgramResponse.ProgramEntry> items;
    private Context context;
    /**
     * Sent with onOptionSelected to name where the selection came from.
     */
    private String sectionName = "Program Episode";
    private NavOptionListener navListener;
    private String logTag = ProgrammesAdapter.class.getName();
    private FocusEdgeListener edgeListener;
    /**
     * Called on each bind of the last position, so scrolling that row back into view calls it
     * again.
     */
    private LastItemListener lastItemListener;


    @Override
    public ProgrammesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.latest_episode_item_view, parent, false);
        ProgrammesViewHolder vh = new ProgrammesViewHolder(view);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return vh;
    }

    @Override
    public void onBindViewHolder(ProgrammesViewHolder holder, final int position) {

        holder.titleView.setText(HtmlCompat.fromHtml(items.get(position).getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));

        holder.durationView.setText(items.get(position).getDuration());


        Glide.with(context).load(items.get(position).getSmallImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                // A recycled holder drops the stale bitmap, so it does not overwrite the row it
                // now shows.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                // The bitmap is shown as the background, the image drawable is cleared, and the
                // play icon appears once the thumbnail is ready.
                holder.programImage.setBackground(bitmapDrawable);
                holder.programImage.setImageDrawable(null);

                holder.playIcon.setVisibility(View.VISIBLE);
                holder.programImage.setAlpha((float) 1.0);
            }
        });



        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Collapse the navigation panel when the first column gains focus
                    if (items == null || items.size() == 0) {}
                    else {

                        // Only first-column rows (positions 0, 4, 8, and so on) collapse the panel
                        // and clear the flag. Other rows leave it as it is.
                        if (position % 4 == 0) {
                            AppConstants.isDialogShown = false;
                            navListener.onPanelToggled(false, "programmes_feature");
                        }
                    }
                    // The highlight is applied even when the list is empty.
                    holder.itemTopContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.episode_selected_bg));
                } else {

                    holder.itemTopContainer.setBackground(null);
                }
            }
        });

        // Request more items once the last one is bound
        if (position >= getItemCount() - 1)
            lastItemListener.onLastItemReached();

        // Selection happens through the centre key, because no click listener is attached to these
        // rows.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_LEFT");

                            // An empty list returns false and leaves the key to default handling.
                            if (items == null || items.size() == 0) {

                                return false;
                            }
                            // Open the navigation panel from the first column of the grid
                            if (position % 4 == 0) {
                                AppConstants.isDialogShown = true;
                                navListener.onPanelToggled(true, "programmes_feature");
                                // For example, at position 4 the panel opens and the key is
                                // consumed, while at position 5 returning false lets focus move to
                                // 4.
                                return true;
                            } else {
                                return false;
                            }
                        }
                        // The key-up for left is consumed without any action.
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_RIGHT");

                            // Moving right always clears the flag and collapses the panel. It
                            // returns false so that focus can still move to the next row.
                            AppConstants.isDialogShown = false;

                            navListener.onPanelToggled(false, "programmes_feature");
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_CENTER");

                            // The streaming label is stored in the shared ApplicationController
                            // before the entry is passed to the listener.
                            ApplicationController.getInstance().setCurrentLanguage(context.getResources().getString(R.string.programmes_detail_streaming));
                            navListener.onOptionSelected(items.get(position), position, sectionName);
                            return true;
                        }

                    case KeyEvent.KEYCODE_BACK:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Reports the back press as a left-edge event, and returning true
                            // stops the activity's own back handling for both key down and key up.
                            edgeListener.onLeftEdge(true);
                        }
                        return true;

                    default:
                        break;
                }

                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * navListener must also implement FocusEdgeListener, because the cast throws
     * ClassCastException otherwise.
     */
    public ProgrammesAdapter(Context context, ArrayList<ProgramResponse.ProgramEntry> items, NavOptionListener navListener, LastItemListener lastItemListener) {
        this.navListener = navListener;
        this.lastItemListener = lastItemListener;
        this.context = context;
        this.items = items;
        this.edgeListener = (FocusEdgeListener) navListener;
    }


    /**
     * Caches a row's views once, so binding does not call findViewById again.
     */
    public static class ProgrammesViewHolder extends RecyclerView.ViewHolder {
        private ImageView programImage, playIcon;
        private LinearLayout programIconContainer, itemTopContainer;
        private TextView titleView, durationView;

        public ProgrammesViewHolder(View itemView) {
            super(itemView);

            programImage = (ImageView) itemView.findViewById(R.id.programImg);
            programIconContainer = (LinearLayout) itemView.findViewById(R.id.programIconCont);
            itemTopContainer = (LinearLayout) itemView.findViewById(R.id.itemTopCont);
            titleView = (TextView) itemView.findViewById(R.id.episodeTitleTv);
            playIcon = (ImageView) itemView.findViewById(R.id.videoPlayIcon);
            durationView = (TextView) itemView.findViewById(R.id.durationVideoTv);

        }
    }
    /**
     * Implemented by the navListener. It is called when back is pressed on a row.
     */
    public interface FocusEdgeListener {
        void onLeftEdge(boolean isEdge);
    }

    /**
     * The owner can load and append more entries when the last row is bound.
     */
    public interface LastItemListener {
        void onLastItemReached();
    }

}
