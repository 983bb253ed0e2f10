/*
 * Binds each FavoriteItem to a grid tile with a title, a duration, an image and a separate delete
 * control, and moves focus between tiles by hand instead of relying on default focus search. The
 * grid is treated as four columns: a tile's neighbours are at position ±1 horizontally and ±4
 * vertically, found through the RecyclerView stored in onAttachedToRecyclerView, so that method
 * must run before any key handling. Each tile's focus target is its label block (favIconLl), whose
 * background switches between a selected and an unselected drawable as focus moves. DOWN enters
 * the tile's delete control, and any direction leaves it again. Choices reach the
 * NavOptionListener tagged "fav_play" or "fav_delete", and panel toggles are tagged
 * "favorites_feature".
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.Ui.Fragment.FavoritesFragment;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.favorites.model.FavoriteItem;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoritesViewHolder> {
    private Context context;
    private ArrayList<FavoriteItem> items ;
    private String tag = FavoritesAdapter.class.getName();
    private NavOptionListener navPanel;
    /**
     * Set in onAttachedToRecyclerView and used to reach other tiles' views; it stays null until
     * then.
     */
    private RecyclerView recyclerView;

    /**
     * Holds the tile's sub-views: deleteFavLa, deleteFavIv and deleteText make up the delete
     * control, and labelLayout is the part that takes focus for the tile itself.
     */
    public class FavoritesViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView durationText;
        private ImageView image;
        private ImageView playIcon;
        private ImageView deleteFavIv;
        private TextView deleteText;
        private RelativeLayout deleteFavLa;
        private RelativeLayout playLa;
        private LinearLayout labelLayout;

        public FavoritesViewHolder(View v) {
            super(v);
            deleteFavLa = v.findViewById(R.id.deleteFavRl);
            playLa = v.findViewById(R.id.playTv);
            nameText = v.findViewById(R.id.favNameTv);
            image = v.findViewById(R.id.favImage);
            labelLayout = v.findViewById(R.id.favIconLl);
            playIcon = v.findViewById(R.id.videoPlayIcon);
            durationText = v.findViewById(R.id.durationVideoTv);
            deleteFavIv = v.findViewById(R.id.deleteIv);
            deleteText = v.findViewById(R.id.deleteTv);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy; the FavoritesFragment passed in serves as
     * the NavOptionListener.
     */
    public FavoritesAdapter(Context context, FavoritesFragment navPanel, ArrayList<FavoriteItem> arrData) {
        this.navPanel = navPanel;
        this.context = context;
        this.items = arrData;
    }

    @Override
    public FavoritesAdapter.FavoritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is made focusable so focus arriving on a tile can be caught by the focus
        // listener in onBindViewHolder and passed on to the label block.
        View v = LayoutInflater.from(context).inflate(R.layout.fav_list_item, parent, false);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        return new FavoritesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoritesViewHolder holder, final int position) {

        // The image arrives asynchronously as a Bitmap and is set as the background, and the play
        // icon is shown only once an image has loaded for this row.
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        // Drops the bitmap if the holder has since been rebound to another
                        // position, so a recycled tile never shows another item's image.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                        holder.image.setBackground(bitmapDrawable);
                        holder.image.setImageDrawable(null);
                        holder.playIcon.setVisibility(View.VISIBLE);

                        holder.image.setAlpha(1.0f);
                    }
                });

        // Title and duration are set on every bind and overwrite whatever a recycled holder
        // showed.
        holder.nameText.setText(items.get(position).getTitle());

        // The play area, delete control and label block are made focusable so that the
        // requestFocus calls in the manual navigation below can succeed.
        holder.playLa.setFocusable(true);

        holder. deleteFavLa.setFocusable(true);
        holder.labelLayout.setFocusable(true);


        holder.durationText.setText(items.get(position).getVDuration());

        // Key handling for the label block. Neighbours are found with
        // findViewHolderForAdapterPosition, which only finds tiles that are currently laid out, so
        // focus moves only between tiles on screen.
        holder.labelLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(tag, " position " + position +
                        " object " + holder.itemView + " view " + v);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // On key-down outside the first column, focus moves to the previous tile's
                        // label, which is marked selected while this tile is unmarked; e.g.
                        // position 5 hands focus to 4, while position 4 opens the panel instead.
                        // Both key-down and key-up are consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " KEYCODE_DPAD_LEFT");

                            if (items != null && items.size() != 0) {
                                // the first column of the four-column grid opens the navigation panel
                                if (position % 4 == 0) {
                                    navPanel.onPanelToggled(true, "favorites_feature");

                                } else {
                                    recyclerView.findViewHolderForAdapterPosition(position - 1).itemView.findViewById(R.id.favIconLl).requestFocus();

                                    recyclerView.findViewHolderForAdapterPosition(position - 1).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));
                                    recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                                }
                            }
                            return true;
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:

                        // RIGHT always closes the panel first. If the next tile is laid out, it
                        // receives focus and the selected background; otherwise focus stays here
                        // because the key is still consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " KEYCODE_DPAD_RIGHT");

                            navPanel.onPanelToggled(false, "favorites_feature");
                            if (recyclerView.findViewHolderForAdapterPosition(position + 1) != null) {

                                recyclerView.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.favIconLl).requestFocus();

                                recyclerView.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                            }


                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Selecting plays the item: the highlight is removed and focus cleared
                        // before the listener gets the FavoriteItem with "fav_play". A key-up for
                        // CENTER breaks out and returns false.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " mRecyclerView KEYCODE_DPAD_CENTER");
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).clearFocus();

                            navPanel.onOptionSelected(items.get(position), position, "fav_play");

                            return true;
                        }
                        break;


                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " KEYCODE_DPAD_UP");


                            // Moves to the tile four positions back, which is directly above in a
                            // four-column grid; e.g. from 6 focus goes to 2, while a first-row
                            // tile finds no holder above and keeps focus.
                            if (recyclerView.findViewHolderForAdapterPosition(position - 4) != null) {

                                holder.labelLayout.clearFocus();

                                holder.labelLayout.requestFocus(position - 4);
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).clearFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                                recyclerView.findViewHolderForAdapterPosition(position - 4).itemView.findViewById(R.id.favIconLl).requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position - 4).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            }
                            return true;


                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " KEYCODE_DPAD_DOWN");


                            // DOWN moves focus from the label into the same tile's delete control
                            // and styles it as selected with black text and the selected icon; the
                            // delete control's own listener undoes this styling.
                            if (recyclerView.findViewHolderForAdapterPosition(position) != null) {

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).clearFocus();

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                                holder.deleteFavLa.requestFocus();

                               holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.black));

                                holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_selected));

                            }
                            return true;


                        }
                        return true;
                }

                return false;
            }
        });

        // Key handling for the delete control. Each direction first resets its styling to the
        // unselected look (yellow text, unselected icon) and clears its focus, then gives focus to
        // a label block. Only key-down events act; other events break out and return false.
        holder.deleteFavLa.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // LEFT, like RIGHT below, returns focus to this tile's own label rather
                        // than to a neighbour.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " deleteFavIv KEYCODE_DPAD_LEFT");

                            holder.deleteFavLa.clearFocus();

                            holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.yellow));

                            holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_unselected));

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).findViewById(R.id.favIconLl).requestFocus();

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            return true;

                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " deleteFavIv KEYCODE_DPAD_RIGHT");

                            holder.deleteFavLa.clearFocus();

                            holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.yellow));

                            holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_unselected));

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).findViewById(R.id.favIconLl).requestFocus();

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            return true;

                        }
                        break;


                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Deletion is left to the listener, which receives the item and its
                        // position with "fav_delete"; the control is unstyled first.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            holder.deleteFavLa.clearFocus();

                            holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.yellow));

                            holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_unselected));

                            Log.d(tag, position + " deleteFavIv KEYCODE_DPAD_CENTER");

                            navPanel.onOptionSelected(items.get(position), position, "fav_delete");

                            return true;
                        }
                        break;


                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " deleteFavIv KEYCODE_DPAD_UP");

                            holder.deleteFavLa.clearFocus();

                            holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.yellow));

                            holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_unselected));


                            // UP goes to the label of the tile above if it is laid out, and
                            // otherwise back to this tile's label; e.g. from position 1 there is
                            // no tile above, so focus returns to tile 1.
                            if (recyclerView.findViewHolderForAdapterPosition(position - 4) != null) {

                                holder.labelLayout.requestFocus(position - 4);

                                recyclerView.findViewHolderForAdapterPosition(position - 4).itemView.findViewById(R.id.favIconLl).requestFocus();

                                recyclerView.findViewHolderForAdapterPosition(position - 4).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            } else {
                                holder.labelLayout.requestFocus(position);

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).requestFocus();

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            }
                            return true;


                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag, position + " deleteFavIv KEYCODE_DPAD_DOWN");


                            holder.deleteFavLa.clearFocus();

                            holder.deleteText.setTextColor(ContextCompat.getColor(context, R.color.yellow));

                            holder.deleteFavIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_unselected));


                            // DOWN goes to the label of the tile below (position + 4) if it is
                            // laid out, unmarking this tile; otherwise focus goes back to this
                            // tile's label. E.g. with six favourites, tile 3 finds no tile 7 and
                            // keeps focus.
                            if (recyclerView.findViewHolderForAdapterPosition(position + 4) != null) {

                                recyclerView.findViewHolderForAdapterPosition(position + 4).itemView.findViewById(R.id.favIconLl).requestFocus();

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));

                                recyclerView.findViewHolderForAdapterPosition(position + 4).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));


                            } else {
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).requestFocus();

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                            }
                            return true;


                        }
                        break;
                }


                return false;
            }
        });


        // A first-column tile that gains focus closes the panel. In every column, the root then
        // gives up focus, and the label block is highlighted as the focused part.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (items != null && items.size() != 0 && position % 4 == 0) {
                        navPanel.onPanelToggled(false, "favorites_feature");

                    }
                    // the row itself hands focus on to its label block
                    holder.itemView.clearFocus();

                    holder.labelLayout.requestFocus();

                    holder.labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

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
        // Stored so that the key listeners and focusItem can look up other tiles' holders by
        // position.
        this.recyclerView = recyclerView;

    }

    /**
     * Gives focus and the selected background to the label of the tile at index. It does nothing
     * if the adapter is not attached yet or if that tile is not laid out, for example because it
     * has been scrolled off screen.
     */
    public void focusItem(final int index) {

        if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(index) != null) {


            recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.favIconLl).requestFocus();

            recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.favIconLl).setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

        }
    }

}
