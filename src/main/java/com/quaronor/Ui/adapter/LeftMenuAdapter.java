/*
 * Builds a navigation menu list from the parallel title and icon lists of a NavMenuItems source.
 * Clicks and D-pad keys are passed to a listener that must implement both NavOptionListener and
 * NavPositionListener. The adapter tracks the clicked row in selectedPosition, and each rebind
 * colours that row with selectedColor and the others with defaultColor. Focus changes recolour
 * rows directly and do not rebind them, while clicks and setSelectionEnabled rebind every row
 * through notifyDataSetChanged. A second constructor turns icons off, which switches rows to a
 * narrower text-only layout and changes the section name sent on click.
 */
package com.quaronor.Ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.navigation.menu.NavMenuItems;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuViewHolder> {
    private NavMenuItems menuSource;
    private Context context;
    private NavOptionListener navListener;
    private static String logTag = LeftMenuAdapter.class.getName();
    /**
     * -1 means no row has been clicked yet, so every row starts in defaultColor.
     */
    private int selectedPosition = -1;
    private Float focusScale = 1.2f;
    /**
     * When false, the focus listener does nothing, so focused rows keep the colour from their last
     * bind.
     */
    private Boolean focusEnabled = true;
    private NavPositionListener navPanelController;
    private int defaultColor;
    private int selectedColor = -1;

    /**
     * Fields are initialised in order, so this takes focusEnabled's value, which is true.
     */
    private Boolean selectionEnabled = focusEnabled;

    private boolean showIcons = true;

    /**
     * Rebinds every row, so each label is shown or hidden at once.
     */
    public void setSelectionEnabled (Boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        notifyDataSetChanged();
    }


    @Override
    public LeftMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_menu_row, parent, false);
        LeftMenuViewHolder vh = new LeftMenuViewHolder(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return vh;
    }

    @Override
    public void onBindViewHolder(LeftMenuViewHolder holder, final int position) {
        if (showIcons) {
            // Icons are given as drawable resource names and resolved by name at bind time. The
            // icon list must therefore have an entry for each title.
            int id = context.getResources().getIdentifier((String) menuSource.getIcons().get(position), "drawable", context.getPackageName());
            holder.iconView.setImageResource(id);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
            // Without icons, the container gets a fixed width of 280 pixels and the label gets an
            // 18sp text size.
            ViewGroup.LayoutParams params =  holder.containerView.getLayoutParams();
            params.width = 280;
            holder.containerView.setLayoutParams(params);
            holder.labelView.setTextSize(18);
        }
        holder.labelView.setText((CharSequence) menuSource.getTitles().get(position));


        if (selectionEnabled) {
            showView(holder.labelView);
        } else {
            hideView(holder.labelView);
        }

        // For example, after row 2 is clicked, a rebind gives row 2 selectedColor and gives every
        // other row defaultColor.
        int color;
        if (selectedPosition == position)
            color = selectedColor;
        else
            color = defaultColor;

        holder.labelView.setTextColor(color);
        holder.iconView.setColorFilter(color);


            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (focusEnabled) {

                        if (hasFocus) {
                            // A focused row takes the selected colour and the grey rounded
                            // background, whether or not it is the clicked row.
                            Float scale = focusScale;

                            holder.labelView.setTextColor(selectedColor);
                            holder.iconView.setColorFilter(selectedColor);
                            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner_bg_grey));
                        } else {

                            Float scale = 1.0f;
                            // The clicked row keeps its selected colour after it loses focus, and
                            // only the other rows fade back to default.
                            if(selectedPosition != position) {
                                holder.labelView.setTextColor(defaultColor);
                                holder.iconView.setColorFilter(defaultColor);
                            }
                            holder.itemView.setBackground(null);
                        }
                    }
                }
            });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is recorded first so that the rebind below can colour the new
                // selection and return the old one to default.
                selectedPosition = position;
                // The section name tells the listener which menu type was used: the icon menu or
                // the text-only menu.
                if(showIcons)
                    navListener.onOptionSelected(menuSource.getTitles().get(position), position, "Navigation Menu");
                else
                    navListener.onOptionSelected(menuSource.getTitles().get(position), position, "videos_feature");
                // Rebinds every row so that colours match the new selectedPosition.
                notifyDataSetChanged();
            }
        });


        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_RIGHT");
                           // Tells the panel controller to move to position 2 and returns false,
                           // so normal focus movement to the right still takes place.
                           navPanelController.onPositionSelected(2);


                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            Log.d(logTag, position + " KEYCODE_DPAD_LEFT");
                            // Moves the panel controller to position 1 and consumes the key press.
                            navPanelController.onPositionSelected(1);

                            return true;
                        }

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // Only logs the key, leaving the view's default handling in place.
                            Log.d(logTag, position + " KEYCODE_DPAD_CENTER");
                        }

                    default:
                        break;
                }

                return false;
            }
        });
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        view.getWidth();
        // GONE, unlike INVISIBLE, also frees the label's space in the layout.
        view.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The title list sets the row count, and the icon list is read at the same indexes.
        return menuSource.getTitles().size();
    }

    /**
     * navListener must also implement NavPositionListener, because the cast throws
     * ClassCastException otherwise. showIcons keeps its default of true.
     */
    public LeftMenuAdapter(Context context, NavMenuItems menuSource, NavOptionListener navListener) {
        this.navListener = navListener;
        this.context = context;
        this.menuSource = menuSource;
        this.navPanelController = (NavPositionListener)navListener;
        defaultColor = context.getResources().getColor(R.color.default_grey);

    }

    /**
     * Same as the other constructor, but lets the caller turn off icons and the text-only layout
     * that comes with them.
     */
    public LeftMenuAdapter(Context context, NavMenuItems menuSource, NavOptionListener navListener, boolean showIcons) {
        this.navListener = navListener;
        this.context = context;
        this.menuSource = menuSource;
        this.showIcons = showIcons;
        this.navPanelController = (NavPositionListener)navListener;
        defaultColor = context.getResources().getColor(R.color.default_grey);
    }

    /**
     * Caches the label, icon and container of a row. The container is used only to resize
     * text-only rows.
     */
    public static class LeftMenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView labelView;
        private LinearLayout containerView;


        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.header_label);
            iconView = (ImageView) itemView.findViewById(R.id.header_icon);
            containerView = (LinearLayout) itemView.findViewById(R.id.leftMenuLl);

        }
    }

}
