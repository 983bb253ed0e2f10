/*
 * Feeds a RecyclerView with one of three kinds of tile: program subcategories, videos or anchors.
 * The feature string given to the constructor picks the kind, and the constructor used decides
 * which list is filled. onCreateViewHolder and getItemCount read that string to choose a layout
 * and a list. onBindViewHolder branches on the holder type to load each image with Glide, set
 * click, focus and D-pad key listeners, and report to the shared NavOptionListener, with focus and
 * arrow keys at positions 0, 4, 8... calling onPanelToggled and writing the static
 * AppConstants.isDialogShown flag. Binding the last video asks the OnEndReachedListener for
 * another page.
 */
package com.quaronor.Ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaronor.PlayerSingleInstance.Fragment.LandingFragment2;
import com.quaronor.Ui.Fragment.video.VideoListFragment;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Category;
import com.quaronor.model.SectionResponse;
import com.quaronor.model.VideoResponse;

import java.util.ArrayList;

public class FeatureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the list matching the constructor used is set and the other two stay null, so each
     * feature branch reads just its own list.
     */
    private ArrayList<Category.Subcategory> programs;

    private ArrayList<VideoResponse.Video> videos;
    private ArrayList<SectionResponse.Anchor> anchors;
    private Context context;
    /**
     * Receives every click and panel toggle from all three tile kinds; each constructor takes a
     * type that is assigned to this NavOptionListener field.
     */
    private NavOptionListener clickListener;
    private RecyclerView recyclerView;
    private int unselectedColor = Color.GRAY;
    private int selectedIndex = -1;
    private Float scaleFactor = 1.2f;
    private Boolean isEnabled = true;
    private Boolean isVisible = isEnabled;
    /**
     * Chooses the layout in onCreateViewHolder and the list counted in getItemCount.
     * "programmes_feature" and "videos_feature" are compared ignoring case, and any other value
     * means anchors. The string must therefore match the list passed to the constructor, or
     * getItemCount reads a null list.
     */
    private String feature = "";
    private OnEndReachedListener loadMoreListener;
    /**
     * Set only by the video constructor; while false, D-pad left on a video tile never reports the
     * videos menu.
     */
    private boolean isMenuEnabled = false;

    /**
     * Video constructor, the only one that sets loadMoreListener, which the video branch of
     * onBindViewHolder calls when the last item binds.
     */
    public FeatureListAdapter(Context context, ArrayList<VideoResponse.Video> videos,
                              VideoListFragment clickListener, String feature, OnEndReachedListener endReachedListener, boolean isMenuEnabled) {

        this.clickListener = clickListener;
        this.context = context;
        this.videos = videos;
        this.feature = feature;
        this.loadMoreListener = endReachedListener;
        this.isMenuEnabled = isMenuEnabled;


    }


    /**
     * Program constructor; loadMoreListener stays null here and is only read in the video branch.
     */
    public FeatureListAdapter(Context context, ArrayList<Category.Subcategory> programs,
                              NavOptionListener clickListener, String feature) {

        this.clickListener = clickListener;
        this.context = context;
        this.programs = programs;
        this.feature = feature;


    }


    /**
     * Anchor constructor; any feature string other than the program and video ones routes binding
     * to anchor tiles.
     */
    public FeatureListAdapter(FragmentActivity context, ArrayList<SectionResponse.Anchor> anchors,
                              LandingFragment2 clickListener, String feature) {

        this.clickListener = clickListener;
        this.context = context;
        this.anchors = anchors;
        this.feature = feature;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Item views are made focusable, also in touch mode, so D-pad focus can land on each tile
        // and drive the focus and key listeners set in onBindViewHolder.
        if (feature.equalsIgnoreCase("programmes_feature")) {
            view = LayoutInflater.from(context).inflate(R.layout.program_list_item, parent, false);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            holder = new ProgramViewHolder(view);
        } else if (feature.equalsIgnoreCase("videos_feature")) {
            view = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            holder = new VideoViewHolder(view);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.anchor_list_item, parent, false);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            holder = new AnchorViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch follows the holder class made in onCreateViewHolder, so it stays in step with
        // the feature string. Listeners capture the bound position, and each rebind installs new
        // listeners, so the captured value matches the item now shown.
        if (holder instanceof ProgramViewHolder) {
            // Glide loads the image as a Bitmap into a SimpleTarget rather than straight into the
            // ImageView, so the callback can check for recycling before touching the view.
            Glide.with(context)
                    .load(programs.get(position).getImage())
                    .asBitmap()

                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Drops a stale result: if this holder was bound at 3 and then
                            // recycled to 10 before the bitmap arrived, getAdapterPosition returns
                            // 10, not 3, and the image is ignored.
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            // The bitmap becomes the background and the image drawable is cleared
                            // so no foreground drawable covers it; alpha is then reset to fully
                            // opaque.
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            ((ProgramViewHolder) holder).programImage.setBackground(bitmapDrawable);
                            ((ProgramViewHolder) holder).programImage.setImageDrawable(null);
                            ((ProgramViewHolder) holder).programImage.setAlpha(1f);
                        }
                    });

            ((ProgramViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_program_bg));
            // A click hands the subcategory, its position and the tag "Programmes" to the
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onOptionSelected(programs.get(position), position, "Programmes");
                }
            });
            // Focus swaps the border between the selected and unselected drawables. Gaining focus
            // also clears isDialogShown and reports the panel closed, but only with a non-empty
            // list and at positions 0, 4, 8...; position 8 triggers it, position 3 does not.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (programs != null && programs.size() != 0) {

                            if (position % 4 == 0) {
                                AppConstants.isDialogShown = false;
                                clickListener.onPanelToggled(false, "Programmes");
                            }
                        }
                        ((ProgramViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_program_bg));
                    } else {
                        ((ProgramViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_program_bg));
                    }
                }
            });
            // Returning true consumes the key so focus does not move; returning false lets the
            // system handle it. For both arrows only ACTION_DOWN does work, and the matching
            // ACTION_UP is consumed.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (programs != null && programs.size() != 0) {
                                    if (position % 4 == 0) {
                                        AppConstants.isDialogShown = false;
                                        clickListener.onPanelToggled(false, "Programmes");
                                    }
                                }
                                // False on key-down lets the default focus search move right to
                                // the next tile.
                                return false;
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (programs == null || programs.size() == 0) {
                                    return false;
                                } else {
                                    // Left from positions 0, 4, 8... marks the dialog as shown,
                                    // opens the panel and consumes the key, so focus stays on the
                                    // tile. For example, left at 4 opens the panel, while left at
                                    // 5 closes it and lets focus move to 4.
                                    if (position % 4 == 0) {
                                        AppConstants.isDialogShown = true;
                                        clickListener.onPanelToggled(true, "Programmes");
                                        return true;
                                    }
                                    // From any other position the panel is reported closed and the
                                    // key falls through so focus can move left.
                                    AppConstants.isDialogShown = false;
                                    clickListener.onPanelToggled(false, "Programmes");
                                }
                                return false;
                            }
                            return true;
                    }
                    return false;
                }
            });


        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).durationView.setText(videos.get(position).getDuration());
            // Duration text is set at once, but the thumbnail arrives when Glide finishes, and the
            // play icon is made visible only then, after the position check passes.
            Glide.with(context)
                    .load(videos.get(position).getExtraLargeImage())
                    .asBitmap()

                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Same stale-load guard as the program branch: a holder rebound to
                            // another position ignores this bitmap.
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            ((VideoViewHolder) holder).thumbnail.setBackground(bitmapDrawable);
                            ((VideoViewHolder) holder).thumbnail.setImageDrawable(null);
                            ((VideoViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                            ((VideoViewHolder) holder).thumbnail.setAlpha(1f);
                        }
                    });
            // A click reports the Video, its position and the tag "videoSubmenuItemClicked".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onOptionSelected(videos.get(position), position, "videoSubmenuItemClicked");
                }
            });

            // Unlike the other tiles, the whole item view's background shows focus. Every focus
            // gain on a non-empty list reports the panel closed with the "videos_feature" tag, at
            // any position.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {

                        if (videos != null && videos.size() != 0) {
                            clickListener.onPanelToggled(false, "videos_feature");
                        }
                        ((VideoViewHolder) holder).itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_vidio_list_bg));

                    } else {
                        ((VideoViewHolder) holder).itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_video_list_bg));


                    }
                }
            });
            // Both arrow keys always return false, so this listener never blocks focus movement
            // and only reports.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // With the menu enabled and a non-empty list, key-down left at
                                // positions 0, 4, 8... sends onPanelToggled(false, "videos_menu").
                                if (isMenuEnabled) {
                                    if (videos != null && videos.size() != 0) {

                                        if (position % 4 == 0) {
                                            clickListener.onPanelToggled(false, "videos_menu");
                                        }
                                    }
                                }

                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            }
                            return false;
                    }
                    return false;
                }
            });
            ((VideoViewHolder) holder).nameView.setText(videos.get(position).getTitle());
            // Last item bound: ask for the next page
            if (position >= getItemCount() - 1) {
                // With 20 videos this fires when position 19 binds, because 19 >= 20 - 1. It fires
                // again whenever that position is rebound, for example after scrolling away and
                // back.
                loadMoreListener.onEndReached();
            }

        } else {

            // The anchor branch mirrors the program branch, using the profile image, the title
            // text and the "anchors_feature" tag.
            Glide.with(context)
                    .load(anchors.get(position).getProfileImage())
                    .asBitmap()

                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
                                    bitmap);
                            ((AnchorViewHolder) holder).anchorImage.setBackground(bitmapDrawable);
                            ((AnchorViewHolder) holder).anchorImage.setImageDrawable(null);
                            ((AnchorViewHolder) holder).anchorImage.setAlpha(1f);
                        }
                    });

            ((AnchorViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_program_bg));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onOptionSelected(anchors.get(position), position, "anchors_feature");
                }
            });
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (anchors != null && anchors.size() != 0) {

                            // Focus at positions 0, 4, 8... reports the panel with true while
                            // still setting isDialogShown to false; the program branch passes
                            // false in the same spot.
                            if (position % 4 == 0) {
                                AppConstants.isDialogShown = false;
                                clickListener.onPanelToggled(true, "anchors_feature");
                            }
                        }
                        ((AnchorViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_program_bg));
                    } else {
                        ((AnchorViewHolder) holder).borderView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_program_bg));
                    }
                }
            });
            // Key handling matches the program branch. Right at positions 0, 4, 8... closes the
            // panel. Left there opens it and consumes the key, while left from other positions
            // closes it and lets focus move.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (anchors != null && anchors.size() != 0) {
                                    if (position % 4 == 0) {
                                        AppConstants.isDialogShown = false;
                                        clickListener.onPanelToggled(false, "anchors_feature");
                                    }
                                }
                                return false;
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (anchors == null || anchors.size() == 0) {
                                    return false;
                                } else {
                                    if (position % 4 == 0) {
                                        AppConstants.isDialogShown = true;
                                        clickListener.onPanelToggled(true, "anchors_feature");
                                        return true;
                                    }
                                    AppConstants.isDialogShown = false;
                                    clickListener.onPanelToggled(false, "anchors_feature");
                                }
                                return false;
                            }
                            return true;
                    }
                    return false;
                }
            });
            ((AnchorViewHolder) holder).nameView.setText(anchors.get(position).getTitle());

        }
    }

    @Override
    public int getItemCount() {
        if (feature.equalsIgnoreCase("programmes_feature")) {
            return programs.size();
        } else if (feature.equalsIgnoreCase("videos_feature")) {
            return videos.size();

        } else {
            return anchors.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the RecyclerView this adapter is attached to.
        this.recyclerView = recyclerView;
    }

    /**
     * Callback the video owner supplies to fetch the next page; onBindViewHolder calls it when the
     * last video position binds.
     */
    public interface OnEndReachedListener {
        void onEndReached();
    }

    /**
     * Holds the views of video_list_item, looked up once per inflated view so each bind skips
     * findViewById.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView thumbnail;
        private LinearLayout iconContainer;
        private ImageView playIcon;
        private TextView durationView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.videoNameTv);
            thumbnail = itemView.findViewById(R.id.videoImg);
            iconContainer = itemView.findViewById(R.id.videoIconCont);
            playIcon = itemView.findViewById(R.id.videoPlayIcon);
            durationView = itemView.findViewById(R.id.durationVideoTv);
        }
    }

    /**
     * Holds the views of anchor_list_item; borderView carries the selected and unselected focus
     * drawables.
     */
    public class AnchorViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView anchorImage;
        private LinearLayout iconContainer;
        private View borderView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            anchorImage = itemView.findViewById(R.id.anchorImg);
            iconContainer = itemView.findViewById(R.id.anchorIconCont);
            nameView = itemView.findViewById(R.id.anchorNameTv);
            borderView = itemView.findViewById(R.id.whiteBorderAnchorView);
        }
    }

    /**
     * Holds the views of program_list_item; program tiles bind only an image and a border, with no
     * title text.
     */
    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        private View borderView;
        private ImageView programImage;
        private LinearLayout iconContainer;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            borderView = itemView.findViewById(R.id.whiteBorderProgramView);
            programImage = itemView.findViewById(R.id.programImg);
            iconContainer = itemView.findViewById(R.id.programIconCont);
        }
    }

}
