/*
 * Supplies card views for a grid of anchor entries and drives its D-pad navigation, four cards to
 * a row. getView inflates a card, fills in its title and queues a Volley image load. It then
 * attaches two listeners: a focus listener that swaps the bottom bar's drawable and scales the
 * card, and a key listener. The key listener moves focus between visible children, or asks the
 * hosting ViewAnchorActivity for the next or previous page and passes the result to populateGrid.
 * The list comes from outside through setItems, and the adapter's context must be that activity,
 * because both listeners cast to it.
 */
package com.quaronor.ViewallAnchor.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import butterknife.BindView;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.quaronor.Ui.Activities.DetailsActivity;
import com.quaronor.ViewallAnchor.Ui.ViewAnchorActivity;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.SectionResponse;
import com.quaronor.network.VolleyManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The item id is the position, and all key handling below works on that position, so the indexes
 * in the listeners are adapter positions, not row or column numbers.
 */
public class ViewAnchorAdapter extends BaseAdapter implements Finishable {

    private static final String TAG = ViewAnchorAdapter.class.getName();
     @BindView(R.id.viewall_play_icon_focused)  ImageView playicon;
     /**
      * Null until setItems is called; getCount then reports zero, so the grid shows nothing.
      */
     private List<SectionResponse.Anchor> items = null;
    Context context;
    /**
     * Holds the same activity as context; inflation, drawable lookups, the image queue, finish and
     * startActivity all read it through get().
     */
    WeakReference<Activity> activityRef;


    /**
     * The context is cast to Activity here and later to ViewAnchorActivity, so the adapter must be
     * built with that activity.
     */
    public ViewAnchorAdapter(Context context) {
        activityRef = new WeakReference<>((Activity) context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Unlike getCount, this does not guard against a null list.
        return items.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(activityRef.get()).inflate(R.layout.cards_design_viewall, parent, false);
            final NonOverlappingLinearLayout non_over_ll = (NonOverlappingLinearLayout) view.findViewById(R.id.list_row_item);
            final ImageView img = (ImageView) view.findViewById(R.id.imv_img);
            final ImageView play_icon_focussed = (ImageView) view.findViewById(R.id.play_icon_focussed);
            final ImageView play_icon_unfocussed = (ImageView) view.findViewById(R.id.play_icon_unfocussed);
            final LinearLayout ll_btm = (LinearLayout) view.findViewById(R.id.ll_btm);
            final CardView cardView = (CardView) view.findViewById(R.id.cardview);

            final TextView tv_title = (TextView) view.findViewById(R.id.tv_category);
            final TextView imdb = (TextView) view.findViewById(R.id.tv_Description);
            final TextView tvDirector = (TextView) view.findViewById(R.id.tv_duration);

            // The thumbnail gets a fixed raw-pixel size of 395 by 240.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(395, 240);
            img.setLayoutParams(params);


            ll_btm.setVisibility(View.VISIBLE);

            // Every card starts with the unselected bottom bar; the focus listener switches it.
            ll_btm.setBackground(activityRef.get().getDrawable(R.drawable.rect_unselected));

            // Both play icons are hidden here and in every other state this adapter sets.
            play_icon_focussed.setVisibility(View.GONE);
            play_icon_unfocussed.setVisibility(View.GONE);

            String url = null;
            if (items != null) {
                url = items.get(i).getProfileImage();

                tv_title.setText(items.get(i).getTitle());
                tv_title.setTextSize(13);
                tv_title.setPadding(5,210,5,0);
                // Only the title is shown; the description and duration views are hidden.
                imdb.setVisibility(View.GONE);
                tvDirector.setVisibility(View.GONE);

                // The first card takes focus as soon as it is built: the activity's visible child
                // 0 is focused and scaled in, and this card's bar is drawn as selected.
                if (i==0){
                    View firstChild = ((ViewAnchorActivity)context).getVisibleChildView(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                        ((ViewAnchorActivity)context).scaleInAnimation(firstChild);

                    }

                    ll_btm.setVisibility(View.VISIBLE);
                    play_icon_focussed.setVisibility(View.GONE);
                    play_icon_unfocussed.setVisibility(View.GONE);
                    ll_btm.setBackground(activityRef.get().getDrawable(R.drawable.rect_selected));
                }



            }

            // url stays null when items is null; the bitmap is decoded to at most 250 by 250, and
            // with no error listener a failed load leaves the image view as inflated.
            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    img.setImageBitmap(response);
                }
            }, 250, 250, null, null);


            VolleyManager.getInstance(activityRef.get()).addToRequestQueue(imageRequest);
            // Gaining focus gives the selected bar and a scale-in; losing it gives the unselected
            // bar and a scale-out, both animations run by the activity.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(activityRef.get().getDrawable(R.drawable.rect_selected));
                        if (items != null) {
                            if (playicon != null) {
                                play_icon_focussed.setVisibility(View.GONE);
                                play_icon_unfocussed.setVisibility(View.GONE);
                            }

                        }
                        ((ViewAnchorActivity) context).scaleInAnimation(view);
                    } else {
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(activityRef.get().getDrawable(R.drawable.rect_unselected));
                        if (playicon != null) {
                            play_icon_focussed.setVisibility(View.GONE);
                            play_icon_unfocussed.setVisibility(View.GONE);
                        }




                        ((ViewAnchorActivity) context).scaleOutAnimation(view);
                    }
                }
            });

            // The grid shows four cards per row.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i2, KeyEvent keyEvent) {
                    switch (i2) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back acts on key down only, but both down and up are consumed.
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                goBack();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                if (items != null) {
                                    // The last four positions count as the bottom row; for 12
                                    // items, positions 8 to 11 qualify, and with fewer than 8
                                    // items no next page is requested and the key is consumed.
                                    if (i >= items.size() - 4 && i <= items.size() - 1) {
                                        if (items.size() < 8) {
                                            return true;
                                        }
                                        // checkUserAccount supplies the next page's items; a null
                                        // or empty result keeps the current grid.
                                        List<SectionResponse.Anchor> mediaItems = ((ViewAnchorActivity) context).checkUserAccount();
                                        if (mediaItems == null || mediaItems.size() == 0) {
                                            return true;
                                        } else {
                                            ((ViewAnchorActivity) context).populateGrid(mediaItems);
                                        }
                                    } else {
                                        // Anywhere else, focus jumps one row down, four positions
                                        // ahead; a missing child leaves focus where it is.
                                        View nextVieww = ((ViewAnchorActivity) context).getVisibleChildView(i + 4);
                                        if (nextVieww != null) {
                                            nextVieww.requestFocus();

                                        }
                                    }
                                }
                                return true;
                            } else {
                                // Key up is left to default handling.
                                return false;
                            }
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Top row: on the first page (lastPageStart 0) the activity's onNoData
                            // is called; otherwise the previous page is loaded, passing the
                            // current item count. Returning false lets default key handling run as
                            // well.
                            if (i < 4) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (((ViewAnchorActivity) context).lastPageStart == 0) {
                                        ((ViewAnchorActivity) context).onNoData();
                                        return true;
                                    }
                                    List<SectionResponse.Anchor> mediaItems = ((ViewAnchorActivity) context).loadPreviousPage(items.size());
                                    if (mediaItems != null && mediaItems.size() > 0)
                                        ((ViewAnchorActivity) context).populateGrid(mediaItems);
                                }
                                return false;
                            } else {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                                    // Below the top row, focus moves up four positions.
                                    View nextVieww = ((ViewAnchorActivity) context).getVisibleChildView(i - 4);
                                    if (nextVieww != null)
                                        nextVieww.requestFocus();

                                }
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 3 ends the first row, so Right moves focus to position
                                // 4 on the next row by hand; a null child throws, and the
                                // exception is only printed.
                                if (i == 3) {
                                    try {
                                        View nextVieww = ((ViewAnchorActivity) context).getVisibleChildView(i + 1);

                                        nextVieww.requestFocus();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                } else {
                                    // On the last item, as with Down, at least 8 items are needed
                                    // before the next page is requested.
                                    if (i == items.size() - 1) {
                                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                            if (items.size() < 8) {
                                                return true;
                                            }
                                            List<SectionResponse.Anchor> mediaItems = ((ViewAnchorActivity) context).checkUserAccount();
                                            if (mediaItems == null || mediaItems.size() == 0) {
                                                return true;
                                            } else {
                                                ((ViewAnchorActivity) context).populateGrid(mediaItems);
                                            }
                                        }
                                    }
                                }
                            }
                            // Cases not handled above return false, so default Right focus
                            // movement applies.
                            return false;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 4 starts the second row; Left goes back to position 3
                                // at the end of the first row.
                                if (i == 4) {
                                    try {
                                        View nextVieww = ((ViewAnchorActivity) context).getVisibleChildView(i - 1);
                                        nextVieww.requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;

                                } else if (i == 0) {
                                    // At position 0, Left asks for the previous page instead of
                                    // moving focus.
                                    List<SectionResponse.Anchor> mediaItems = ((ViewAnchorActivity) context).loadPreviousPage(items.size());
                                    if (mediaItems != null && mediaItems.size() > 0) {
                                        ((ViewAnchorActivity) context).populateGrid(mediaItems);
                                    }
                                    return true;
                                } else if (i == 1) {
                                    // Position 1 moves to position 0, or calls onNoData when that
                                    // child is not visible.
                                    View nextVieww = ((ViewAnchorActivity) context).getVisibleChildView(i - 1);
                                    if (nextVieww != null)
                                        nextVieww.requestFocus();
                                    else
                                        ((ViewAnchorActivity) context).onNoData();
                                    return true;
                                }

                            }
                            // Other positions leave Left to default focus handling.
                            return false;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                                // Center opens the details screen for this position; AUTH_ID_KEY
                                // carries the item id, and the title is sent both as Category and
                                // as Video_Title.
                                Intent movieDetail = new Intent(activityRef.get(), DetailsActivity.class);
                                movieDetail.putExtra(AppConstants.AUTH_ID_KEY, items.get(i).getId());
                                movieDetail.putExtra("Category", items.get(i).getTitle());
                                movieDetail.putExtra("Video_Title", items.get(i).getTitle());
                                movieDetail.putExtra("Description", items.get(i).getDescription());
                                movieDetail.putExtra("Thumbnail", items.get(i).getProfileImage());
                                activityRef.get().startActivity(movieDetail);

                            }
                            return true;
                    }
                    return false;
                }
            });
        } else {
            view = convertView;
        }
        return view;
    }
    @Override
    public void onFinished() {

    }

    /**
     * Records in the static AppConstants.MOVE_FROM_KEY that the user is leaving this screen, then
     * finishes the activity.
     */
    private void goBack() {
        AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
        activityRef.get().finish();
    }

    /**
     * Stores the caller's list by reference and notifies no observers, so the caller must refresh
     * the grid after calling it.
     */
    public void setItems(List<SectionResponse.Anchor> items) {
        this.items = items;
    }
}
