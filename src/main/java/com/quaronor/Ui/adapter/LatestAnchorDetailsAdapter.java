/*
 * Shows a grid of program episodes whose rows react to touch and to D-pad keys, passing choices
 * and panel changes to the listeners given at construction. onCreateViewHolder inflates focusable
 * rows, and onBindViewHolder fills each row and attaches its click, focus and key listeners. Each
 * of those listeners keeps the position it was bound with. The shared flag
 * AppConstants.isDialogShown is cleared when a row gains focus and set when left is pressed on the
 * first column of the four-wide grid. Binding the last position asks the LastItemListener for more
 * items.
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
import com.quaronor.model.ProgramListResponse;

import java.util.List;

public class LatestAnchorDetailsAdapter extends RecyclerView.Adapter<LatestAnchorDetailsAdapter.LatestAnchorViewHolder> {
    /**
     * The list is held by reference, and each handler reads from it by position, so the caller
     * must notify the adapter after changing it.
     */
    private List<ProgramListResponse.Program> items;
    private Context context;
    /**
     * Passed as the section argument of onOptionSelected, so the listener can tell which screen
     * the choice came from.
     */
    private String sectionName = "Program Episode";
    private String logTag = LatestAnchorDetailsAdapter.class.getName();
    private FocusEdgeListener edgeListener;
    private NavOptionListener navListener;
    private ProgrammesAdapter.LastItemListener lastItemListener;

    @Override
    public LatestAnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.latest_episode_item_view, parent, false);
        LatestAnchorViewHolder vh = new LatestAnchorViewHolder(view);
        // Focusable in touch mode too, so the D-pad can land on a row and the focus and key
        // listeners below fire.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return vh;
    }

    @Override
    public void onBindViewHolder(LatestAnchorViewHolder holder, final int position) {


        // The title may hold HTML markup or entities, which are shown as styled text rather than
        // raw tags.
        holder.titleView.setText(HtmlCompat.fromHtml(items.get(position).getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));

        holder.durationView.setText(items.get(position).getDuration());


        // Glide loads the thumbnail asynchronously, so the callback may run after this holder has
        // been recycled for another row.
        Glide.with(context).load(items.get(position).getSmallImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                // A recycled holder now shows a different item, so a late bitmap for the old
                // position is dropped and does not overwrite the new row's image.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                // The bitmap goes into the background, and the image is cleared so that nothing is
                // drawn over it.
                holder.programImage.setBackground(bitmapDrawable);
                holder.programImage.setImageDrawable(null);

                holder.playIcon.setVisibility(View.VISIBLE);
                holder.programImage.setAlpha((float) 1.0);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The streaming label is stored in the shared ApplicationController before the
                // selection is passed on.
                ApplicationController.getInstance().setCurrentLanguage(context.getString(R.string.anchors_detail_streaming));
                navListener.onOptionSelected(items.get(position), position, sectionName);

            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on a row means the panel is closing, so the flag is cleared before the
                    // panel is collapsed and the row is highlighted.
                    AppConstants.isDialogShown = false;
                    navListener.onPanelToggled(false, "LatestAnchorDetailsGridAdapter");
                    holder.itemTopContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.episode_selected_bg));
                } else {

                    holder.itemTopContainer.setBackground(null);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    // With four columns, positions 0, 4, 8 and so on sit at the left edge. For
                    // example, at position 5 this returns false and normal focus search moves to
                    // 4.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_LEFT");

                            if (items == null || items.size() == 0) {

                                return false;
                            }
                            // Open the navigation panel from the first column of the grid
                            if (position % 4 == 0) {
                                // The flag is set before the panel opens, and returning true stops
                                // the grid from also moving focus.
                                AppConstants.isDialogShown = true;
                                navListener.onPanelToggled(true, "continue_watch");
                                return true;
                            } else {
                                return false;
                            }
                        }

                    case KeyEvent.KEYCODE_BACK:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Reports the back press as a left-edge event and does not go back
                            // through the normal route.
                            edgeListener.onLeftEdge(true);
                        }
                        // The event is consumed on both key down and key up, so the activity never
                        // receives this back press.
                        return true;

                    default:
                        break;
                }

                return false;
            }
        });

        // Request more items once the last one is bound
        if (position >= getItemCount() - 1)
            lastItemListener.onLastItemReached();


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * navListener must also implement FocusEdgeListener, because the cast throws
     * ClassCastException otherwise.
     */
    public LatestAnchorDetailsAdapter(Context context, List<ProgramListResponse.Program> items, NavOptionListener navListener, ProgrammesAdapter.LastItemListener lastItemListener) {
        this.navListener = navListener;
        this.lastItemListener = lastItemListener;
        this.context = context;
        this.items = items;
        this.edgeListener = (FocusEdgeListener) navListener;
    }


    /**
     * Looks up the row's views once, so that binding does not call findViewById again.
     */
    public static class LatestAnchorViewHolder extends RecyclerView.ViewHolder {
        private ImageView programImage, playIcon;
        private LinearLayout programIconContainer, itemTopContainer;
        private TextView titleView, durationView;

        public LatestAnchorViewHolder(View itemView) {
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
     * Implemented by the navListener passed in. It is called when back is pressed on a row.
     */
    public interface FocusEdgeListener {
        void onLeftEdge(boolean isEdge);
    }

}
