/*
 * Binds a list of BookRecord entries into a grid of focusable cards for D-pad (remote) navigation,
 * three cards to a row. Each card shows a Glide-loaded thumbnail, a label, a play container and a
 * delete icon. Focus is moved by hand in key listeners, which find neighbouring cards through the
 * RecyclerView captured in onAttachedToRecyclerView and mark the selected card by swapping
 * background drawables. Play and delete presses, and leaving the grid to the left, are reported to
 * the fragment through NavOptionListener; leaving the grid upward is reported through
 * LoadingListener. The adapter must be attached to its RecyclerView before any key event or focus
 * call, because every lookup goes through that field.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.Db.BookRecord;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.history.WatchHistoryFragment;
import com.quaronor.watchhisory.callbacks.LoadingListener;

import java.util.ArrayList;

public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.WatchHistoryViewHolder> {

    /**
     * Used to inflate rows, to resolve background drawables and as the Glide request context.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy, so changes the caller makes are seen by getItemCount
     * and the key handlers.
     */
    private ArrayList<BookRecord> items  ;
    /**
     * Receives panel toggles and play/delete selections; it is the fragment passed to the
     * constructor.
     */
    private NavOptionListener navListener;
    /**
     * Null until onAttachedToRecyclerView runs; every focus move looks up holders through it.
     */
    private RecyclerView recyclerView;
    private String tag = WatchHistoryAdapter.class.getName();
    /**
     * Told onLoadingChanged(true) when UP is pressed on a card that has no laid-out card three
     * positions above it.
     */
    private LoadingListener historyListener;

    /**
     * The fragment is stored only as a NavOptionListener; the list is kept by reference.
     */
    public WatchHistoryAdapter(Context context, WatchHistoryFragment watchHistoryFragment, ArrayList<BookRecord> bookRecord, LoadingListener historyListener) {
        this.navListener = watchHistoryFragment;
        this.context = context;
        this.items = bookRecord;
        this.historyListener = historyListener;
    }

    @Override
    public WatchHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the row itself; the parent is passed only so
        // the root's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.watch_history_new_list_item,viewGroup,false);
        view.setFocusable(true);
        // Being focusable in touch mode lets the key handlers' requestFocus calls land on the card
        // even when the device is in touch mode.
        view.setFocusableInTouchMode(true);
        return new WatchHistoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(WatchHistoryViewHolder watchHistoryViewHolder, int position) {
        // The record's getWebsite() value is loaded as a bitmap into an anonymous target rather
        // than straight into the ImageView, so the result can be checked before it is shown.
        Glide.with(context)
                .load(items.get(position).getWebsite())
                .asBitmap()

                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The holder may have been recycled for another position before the image
                        // arrived; the late bitmap is dropped so it does not appear on the wrong
                        // card.
                        if (watchHistoryViewHolder.getAdapterPosition() != position) {
                            return;
                        }
                        // The bitmap becomes the background, the foreground image is cleared so
                        // nothing covers it, and alpha is set back to fully opaque.
                        BitmapDrawable ob = new BitmapDrawable(context.getResources(), resource);
                        watchHistoryViewHolder.thumbnail.setBackground(ob);
                        watchHistoryViewHolder.thumbnail.setImageDrawable(null);
                        watchHistoryViewHolder.thumbnail.setAlpha(1.0f);
                    }
                });

        watchHistoryViewHolder.descText.setText(items.get(position).getLabel());
        // The inner play and delete views must be focusable or the requestFocus calls in the key
        // handlers below would have no effect.
        watchHistoryViewHolder.playContainer.setFocusable(true);
        watchHistoryViewHolder.deleteIcon.setFocusable(true);


        // A new listener is set on every bind and captures this bind's position, replacing the one
        // from the holder's previous position. Each D-pad case returns true for both key-down and
        // key-up, so the default focus search never also moves focus; other keys return false.
        watchHistoryViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(tag," position "+position+" object "+watchHistoryViewHolder.itemView+" view "+v);
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" KEYCODE_DPAD_LEFT");
                            if (items != null && items.size() != 0) {
                                // Items sit three to a row; the first column hands focus to the navigation panel
                                if (position%3 == 0) {
                                    // For example, position 3 is column 0, so focus goes to the
                                    // navigation panel, while position 4 moves focus to position
                                    // 3.
                                    navListener.onPanelToggled(true, "setting_feature");
                                    recyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();
                                }else{
                                    recyclerView.findViewHolderForAdapterPosition(position - 1).itemView.requestFocus();
                                    recyclerView.findViewHolderForAdapterPosition(position - 1).itemView.setBackground(ContextCompat
                                            .getDrawable(context, R.drawable.selected_vidio_list_bg));
                                }

                                // The current card is un-highlighted in both branches, whether
                                // focus went to the panel or to the card on the left.
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));


                            }
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" KEYCODE_DPAD_RIGHT");
                            // Moves only when the next card is laid out; on the last item nothing
                            // changes, but the key is still consumed. Because this is position+1
                            // with no column check, RIGHT on position 2 moves to position 3 at the
                            // start of the next row.
                            if (recyclerView.findViewHolderForAdapterPosition(position+1) != null) {
                                recyclerView.findViewHolderForAdapterPosition(position+1).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position+1).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));
                            }
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" KEYCODE_DPAD_DOWN");
                            // DOWN enters this card's own play container rather than the card
                            // below; moving down a row is handled from the play and delete
                            // listeners.
                            if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();

                                watchHistoryViewHolder.playContainer.requestFocus();
                                watchHistoryViewHolder.playContainer.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }

                        }

                        return true;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // With three cards per row, position-3 is the card directly above; for
                            // example, position 5 moves to 2.
                            if (recyclerView.findViewHolderForAdapterPosition(position - 3) != null) {
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();

                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));
                                recyclerView.findViewHolderForAdapterPosition(position - 3).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position - 3).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }else{
                                // Reached on the first row (positions 0 to 2) or when the card
                                // above is not laid out; focus is cleared from the grid, and the
                                // listener is left to decide where it goes.
                                historyListener.onLoadingChanged(true);
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));

                            }
                        }
                        return true;

                    default:
                        break;
                }

                return false;

            }
        });

        // Unlike the card listener, these cases consume only key-down; key-up of the same keys
        // breaks out and returns false.
        watchHistoryViewHolder.playContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" watchHistoryPlayTv KEYCODE_DPAD_LEFT");
                            // LEFT returns to the enclosing card without re-highlighting it, so
                            // the card keeps its current background.
                            watchHistoryViewHolder.playContainer.clearFocus();
                            watchHistoryViewHolder.playContainer.setBackground(null);
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" watchHistoryPlayTv KEYCODE_DPAD_RIGHT");
                            watchHistoryViewHolder.playContainer.clearFocus();
                            watchHistoryViewHolder.playContainer.setBackground(null);
                            // The delete icon is highlighted with selected_program_bg, a different
                            // drawable from the card and play highlight.
                            watchHistoryViewHolder.deleteIcon.requestFocus();
                            watchHistoryViewHolder.deleteIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_program_bg));
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" watchHistoryPlayTv KEYCODE_DPAD_DOWN");
                            watchHistoryViewHolder.playContainer.clearFocus();
                            watchHistoryViewHolder.playContainer.setBackground(null);
                            // Moves to the card in the next row, for example from 1 to 4; if that
                            // card is not laid out, as on the last row, focus goes back to this
                            // card with its highlight.
                            if (recyclerView.findViewHolderForAdapterPosition(position+3) != null) {
                                recyclerView.findViewHolderForAdapterPosition(position+3).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));
                                recyclerView.findViewHolderForAdapterPosition(position+3).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }else{
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }


                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" watchHistoryPlayTv KEYCODE_DPAD_UP");
                            watchHistoryViewHolder.playContainer.clearFocus();
                            watchHistoryViewHolder.playContainer.setBackground(null);
                            // UP leaves the play container for its own card, not for the row
                            // above.
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                    .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" watchHistoryPlayTv KEYCODE_DPAD_CENTER");
                            // Highlights and focus are cleared before the callback, so the card is
                            // left unselected whatever the fragment does next.
                            watchHistoryViewHolder.playContainer.setBackground(null);
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                    .getDrawable(context, R.drawable.unselected_video_list_bg));
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();
                            // The fragment receives the record, its position and the
                            // "watch_history_play" tag, and decides how to play it.
                            navListener.onOptionSelected(items.get(position), position, "watch_history_play");
                            return true;
                        }
                        break;


                }
                return false;
            }
        });
        // Mirrors the play container's handler: LEFT goes to play, RIGHT goes back to the card,
        // and DOWN and UP behave like play's.
        watchHistoryViewHolder.deleteIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" deleteWatchHistoryIv KEYCODE_DPAD_LEFT");
                            watchHistoryViewHolder.deleteIcon.clearFocus();
                            watchHistoryViewHolder.deleteIcon.setBackground(null);
                            watchHistoryViewHolder.playContainer.requestFocus();
                            watchHistoryViewHolder.playContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" deleteWatchHistoryIv KEYCODE_DPAD_RIGHT");
                            watchHistoryViewHolder.deleteIcon.clearFocus();
                            watchHistoryViewHolder.deleteIcon.setBackground(null);
                            // RIGHT returns focus to the card without setting its highlight,
                            // matching play's LEFT.
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" deleteWatchHistoryIv KEYCODE_DPAD_DOWN");
                            watchHistoryViewHolder.deleteIcon.clearFocus();
                            watchHistoryViewHolder.deleteIcon.setBackground(null);
                            // Same next-row move as the play container, falling back to this card
                            // when position+3 has no holder.
                            if (recyclerView.findViewHolderForAdapterPosition(position+3) != null) {
                                recyclerView.findViewHolderForAdapterPosition(position+3).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.unselected_video_list_bg));
                                recyclerView.findViewHolderForAdapterPosition(position+3).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }else{
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            }
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" deleteWatchHistoryIv KEYCODE_DPAD_UP");

                            watchHistoryViewHolder.deleteIcon.clearFocus();
                            watchHistoryViewHolder.deleteIcon.setBackground(null);

                            recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                            recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                                    .getDrawable(context, R.drawable.selected_vidio_list_bg));
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d(tag,position+" deleteWatchHistoryIv KEYCODE_DPAD_CENTER");
                            // Unlike play, delete leaves focus and backgrounds as they are; the
                            // "watch_history_delete" tag tells the fragment to act on this record.
                            navListener.onOptionSelected(items.get(position), position, "watch_history_delete");
                            return true;
                        }
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, although the focus methods below check it for null.
        return items.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the host view so the key handlers and focus methods can look up other cards; if
        // the adapter is attached again, the latest host replaces the earlier one.
        this.recyclerView = recyclerView;
    }

    /**
     * Caches the row's child views once per inflated row; as an inner class, its private fields
     * are read directly by onBindViewHolder.
     */
    public class WatchHistoryViewHolder extends RecyclerView.ViewHolder{
        private AppCompatImageView deleteIcon;
        private RelativeLayout playContainer;
        private TextView descText;
        private ImageView thumbnail;
        private LinearLayout bottomBar;

        public WatchHistoryViewHolder(View itemView) {
            super(itemView);
            deleteIcon = (AppCompatImageView) itemView.findViewById(R.id.deleteWatchHistoryIv);
            playContainer = (RelativeLayout) itemView.findViewById(R.id.watchHistoryPlayTv);
            descText = (TextView) itemView.findViewById(R.id.watchHistoryDescTv);
            thumbnail = (ImageView) itemView.findViewById(R.id.watchHistoryIv);
            bottomBar = (LinearLayout) itemView.findViewById(R.id.ll_btm);
        }
    }

    /**
     * Highlights and focuses the first card; it does nothing for an empty or null list, or while
     * position 0 has no laid-out holder.
     */
    public void focusFirstItem() {

        Log.d(tag," requestFocus");
        // The highlight is set before focus is requested, matching the order used when the
        // fragment moves focus into the grid.
        if (items != null && items.size() != 0) {
            if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
                recyclerView.findViewHolderForAdapterPosition(0).itemView.setBackground(ContextCompat
                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                recyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();
            }
        }
    }

    /**
     * Focuses the given card, or the one before it when the given card has no holder. For example,
     * if position 5 is requested but the list now ends at 4, item 4 is focused; if neither card is
     * laid out, nothing is focused.
     */
    public void focusItem(int position) {
        Log.d(tag," updateFocus");
        if (items != null && items.size() != 0) {
            if (recyclerView.findViewHolderForAdapterPosition(position)!= null) {
                recyclerView.findViewHolderForAdapterPosition(position).itemView.setBackground(ContextCompat
                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
            }else if (recyclerView.findViewHolderForAdapterPosition(position-1) != null) {
                recyclerView.findViewHolderForAdapterPosition(position-1).itemView.setBackground(ContextCompat
                        .getDrawable(context, R.drawable.selected_vidio_list_bg));
                recyclerView.findViewHolderForAdapterPosition(position-1).itemView.requestFocus();
            }
        }
    }
}
