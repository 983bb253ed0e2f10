/*
 * Lays out notifications in a four-column grid, with an image, a message and a relative age for
 * each one ("just now", minutes, hours or days). Because the adapter keeps the RecyclerView given
 * in onAttachedToRecyclerView, the key listeners can move focus between holders that are on screen
 * by adding or subtracting 1 or 4 from the position. Pressing left on the first column opens the
 * navigation panel through the owning fragment. Moving right, or focusing a first-column row,
 * collapses it. The age is computed again from the current clock at each bind, so it only changes
 * when rows are bound again.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.Ui.Fragment.NotificationFragment;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.notifications.model.NotificationItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Held by reference and read by position at bind time and inside the handlers.
     */
    private ArrayList<NotificationItem> notifications;
    private Context context;
    /**
     * Set when the adapter is attached, and used by the key handlers to find neighbouring holders.
     */
    private RecyclerView mRecyclerView;

    private NavOptionListener navListener;
    private String tag = FavoritesAdapter.class.getName();


    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_new_row_ui, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        NotificationViewHolder vh = new NotificationViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {

        // The package name is compared with three string resources. Only those builds restore the
        // image's alpha after loading.
        if (context.getPackageName().equalsIgnoreCase(context.getString(R.string.aajtak_pakage))||context.getPackageName().equalsIgnoreCase(context.getString(R.string.aajtak_firetv_pakage))||context.getPackageName().equalsIgnoreCase(context.getString(R.string.aajtak_US_paid_version))) {

            Glide.with(context).load(notifications.get(position).getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // A holder recycled for another row drops this late bitmap, so it does not
                    // show a different notification's image.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                    // The bitmap becomes the background, and any image drawable is cleared so it
                    // does not cover it.
                    holder.imageView.setBackground(bitmapDrawable);
                    holder.imageView.setImageDrawable(null);
                    // Sets the image back to fully opaque, in case the layout or an earlier bind
                    // had dimmed it.
                    holder.imageView.setAlpha((float) 1.0);


                }
            });
        } else {

            // Same loading path, but the alpha is left unchanged.
            Glide.with(context).load(notifications.get(position).getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                            holder.imageView.setBackground(bitmapDrawable);
                            holder.imageView.setImageDrawable(null);


                        }
                    });

    }

        // Show how long ago the notification was published
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        // Stays null if the text does not match "yyyy-MM-dd HH:mm:ss". The parse uses the device's
        // default time zone.
        Date date = null;
        try {
            date = simpleDateFormat.parse(notifications.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The age is measured against the clock at bind time.
        Date mCurrentDate = Calendar.getInstance().getTime();

        // A date that did not parse shows no age.
        if (date == null) {
            holder.dateView.setText("");
        } else {
            long diff = mCurrentDate.getTime() - date.getTime();

            // Whole days, because the long division truncates before the result is stored in the
            // float. For example, 50 hours gives 2 and 23 hours gives 0.
            float dayCount = (diff / (1000 * 60 * 60 * 24));


            // Under a day old, so the age is shown in minutes or hours.
            if (Math.round(dayCount) == 0) {

                long millis = mCurrentDate.getTime() - date.getTime();
                long seconds = (millis / 1000);
                long mins = seconds / 60;
                // Within this branch mHrs is below 24, so the modulo leaves it unchanged. For
                // example, 3h20m gives mins 200 and hrs 3, which shows "3 hours ago".
                long mHrs = millis / (1000 * 60 * 60);
                long hrs = mHrs % 24;

                // Under an hour old. For example, 30 seconds shows "Just now", 90 seconds gives
                // mins 1, and 45 minutes shows "45 mins ago".
                if (hrs == 0) {
                    if (mins < 1) {

                        holder.dateView.setText(context.getResources().getString(R.string.Just_now));

                    } else if (mins == 1) {
                        holder.dateView.setText(context.getResources().getString(R.string.A_min_ago));

                    } else {
                        holder.dateView.setText(Math.round(mins) + " " + context.getResources().getString(R.string.mins_ago));
                    }
                } else {
                    if (hrs == 1)
                        holder.dateView.setText(context.getResources().getString(R.string.one_hours_ago));

                    else {
                        holder.dateView.setText(Math.round(hrs) + "  " + context.getResources().getString(R.string.hours_ago));
                    }
                }
            } else if (Math.round(dayCount) == 1) {
                // One day old. Older items below use the same string with their own day count, so
                // 50 hours reads "2 Day ago".
                holder.dateView.setText(Math.round(dayCount) + "  " + context.getResources().getString(R.string.Day_ago));
            } else {

                holder.dateView.setText(Math.round(dayCount) + "  " + context.getResources().getString(R.string.Day_ago));
            }
        }


        holder.descView.setText(notifications.get(position).getMessage());


        // The row and its date view are made focusable again at each bind, apart from
        // onCreateViewHolder.
        holder.itemView.setFocusable(true);
        holder.dateView.setFocusable(true);



        // Moves focus by hand across a grid that is four columns wide. Each handled key returns
        // true so that the RecyclerView's own focus search does not also move focus.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                Log.d(tag, " position " + position + " object " + holder.itemView + " view " + view);

                switch (keyCode) {


                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(tag, position + " KEYCODE_DPAD_LEFT");

                            // An empty list consumes the key without doing anything else.
                            if (notifications == null || notifications.size() == 0)
                                return true;

                            // Positions 0, 4, 8 and so on open the panel. Any other position moves
                            // to the row on its left, which must currently have a bound holder.
                            if (position % 4 == 0) {
                                navListener.onPanelToggled(true, "notification_feature");
                            } else
                                mRecyclerView.findViewHolderForAdapterPosition(position - 1).itemView.requestFocus();

                        }
                        return true;


                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(tag, position + " KEYCODE_DPAD_RIGHT");

                            // The panel is collapsed first, and then focus moves one row to the
                            // right if that row is on screen.
                            navListener.onPanelToggled(false, "notification_feature");


                            // findViewHolderForAdapterPosition returns null for rows that are not
                            // laid out, so the move is skipped at the end of the list or off
                            // screen.
                            if (mRecyclerView.findViewHolderForAdapterPosition(position + 1) != null)
                                mRecyclerView.findViewHolderForAdapterPosition(position + 1).itemView.requestFocus();
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(tag, position + " KEYCODE_DPAD_DOWN");

                            // For example, position 6 moves to 10. If 10 is not bound, focus is
                            // requested on the current row again, so it stays where it is.
                            if (mRecyclerView.findViewHolderForAdapterPosition(position + 4) != null) {
                                mRecyclerView.findViewHolderForAdapterPosition(position + 4).itemView.requestFocus();

                            } else
                                mRecyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                        }
                        return true;


                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(tag, position + " KEYCODE_DPAD_UP");
                            // Only moves when position - 4 is laid out. From the top row nothing
                            // changes, but the key is still consumed.
                            if (mRecyclerView.findViewHolderForAdapterPosition(position - 4) != null) {
                                // Focus is cleared first, and then the row above requests it.
                                mRecyclerView.findViewHolderForAdapterPosition(position).itemView.clearFocus();
                                mRecyclerView.findViewHolderForAdapterPosition(position - 4).itemView.requestFocus();
                            }
                        }
                        return true;
                }


                // Keys that are not handled go on to default processing.
                return false;


            }
        });

        // When a first-column row gains focus, for example by moving right out of the panel, the
        // panel is collapsed.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    if (notifications == null || notifications.size() == 0) {

                        return;
                    }

                    // Collapse the navigation panel when the first column gains focus
                    if (position % 4 == 0) {
                        navListener.onPanelToggled(false, "notification_feature");
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, which must be non-null before layout.
        return notifications.size();
    }

    /**
     * The fragment is stored as the NavOptionListener that receives panel changes.
     */
    public NotificationAdapter(Context context, NotificationFragment fragment, ArrayList<NotificationItem> notifications) {
        this.navListener = fragment;
        this.context = context;
        this.notifications = notifications;
    }


    /**
     * An inner class, so each holder is tied to an adapter instance.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {


        private ImageView imageView;

        private TextView descView;

        private AppCompatTextView dateView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            dateView = (AppCompatTextView) itemView.findViewById(R.id.notificationDateTv);
            descView = (TextView) itemView.findViewById(R.id.notificationDescTv);
            imageView = (ImageView) itemView.findViewById(R.id.notificationAdapterIv);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Needed by every key handler above, so the adapter has to be attached before any key
        // arrives.
        mRecyclerView = recyclerView;
    }

}
