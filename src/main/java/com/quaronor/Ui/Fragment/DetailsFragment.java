/*
 * Fills a details screen for one video from the hosting activity's intent extras and styles its
 * icons as they gain and lose focus. onViewCreated reads the category, title, HTML description,
 * thumbnail address and an optional mode value, and binds the views. It then trims the
 * description, decides whether a more button is needed and, when the mode value is present, hides
 * the count, share and title views. The thumbnail is fetched last through the shared Volley queue.
 * The fragment itself is the single focus listener for the icons and the more button: a focused
 * icon turns yellow, and when any of these views loses focus all icons return to white, with a
 * scale animation each way.
 */
package com.quaronor.Ui.Fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronor.R;
import com.android.volley.Response;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.focus.AppConstants;
import com.quaronor.network.VolleyManager;

public class DetailsFragment extends Fragment implements View.OnFocusChangeListener{

    private ImageView anchorIcon,viewCountIcon,shareIcon,thumbnailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.details_fragment,container,false);
        return rootView;
    }


    @Override
    public void onStart() {



        super.onStart();
    }

    private TextView categoryText,videoTitleText,descriptionText,anchorText,viewCountText,shareText,moreButton;
    /**
     * Filled from the activity intent in onViewCreated. description becomes an empty string when
     * its extra is missing, so the HTML parsing and the marker check below always have text to
     * work on.
     */
    String category=null,videoTitle=null,description=null,thumbnailUrl=null;

    /**
     * Non-null when the intent carries the AppConstants.AUTH_ID_KEY extra, which switches the
     * screen to the reduced layout below.
     */
    private String mode=null;
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);


        category=getActivity().getIntent().getStringExtra("Category");
        videoTitle=getActivity().getIntent().getStringExtra("Video_Title");
        description=getActivity().getIntent().getStringExtra("Description");
        if (description == null) description = "";
        thumbnailUrl=getActivity().getIntent().getStringExtra("Thumbnail");
        mode=getActivity().getIntent().getStringExtra(AppConstants.AUTH_ID_KEY);
        categoryText=(TextView)rootView.findViewById(R.id.category);
        videoTitleText=(TextView)rootView.findViewById(R.id.video_title);
        descriptionText=(TextView)rootView.findViewById(R.id.description_txt);

        // Parsed up front so the whole description is shown when it contains no link marker.
        Spanned desc=android.text.Html.fromHtml(description);

        descriptionText.setFocusable(false);

        descriptionText.setFocusableInTouchMode(false);
        // The event name joins the anchor prefix string with whatever AppUtils.firstWord returns
        // for category.
        Analytics.getInstance().logEvent(getString(R.string.anchor_prefix) + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "menu_anchor");
       
        categoryText.setText(category);
        videoTitleText.setText(videoTitle);
        // Only the part before the show's link is displayed
        if (description.contains("Show's link")) {
            // split takes a regular expression, but this marker has no special characters, so it
            // matches literally and element 0 is the text before the first marker. For example,
            // "Host bio<br>Show's link: xyz" keeps only "Host bio<br>", which is then parsed as
            // HTML.
            String[] fsdf = description.split("Show's link");

            desc = android.text.Html.fromHtml(fsdf[0]);

        }

        descriptionText.setText(desc);
        anchorIcon=(ImageView)rootView.findViewById(R.id.anchor);
        viewCountIcon=(ImageView)rootView.findViewById(R.id.view_count);
        shareIcon=(ImageView)rootView.findViewById(R.id.share);

        thumbnailView=(ImageView)rootView.findViewById(R.id.thumbnail);

        anchorText=(TextView)rootView.findViewById(R.id.anchor_text);
        viewCountText=(TextView)rootView.findViewById(R.id.view_count_text);
        shareText=(TextView)rootView.findViewById(R.id.share_text);

        moreButton=(TextView)rootView.findViewById(R.id.more_btn);
        moreButton.setOnFocusChangeListener(this);
        // Posted, so the line count is read on a later pass of the main thread, after
        // setMaxLines(7) below has already been applied. A count of 9 or more shows the more
        // button; anything less hides it.
        descriptionText.post(new Runnable() {
            @Override
            public void run() {

                int i=descriptionText.getLineCount();

                if ((i) >=9) {

                    moreButton.setVisibility(View.VISIBLE);
                }else{

                    moreButton.setVisibility(View.GONE);
                }

            }
        });

        descriptionText.setMaxLines(7);

        // The anchor icon and text become INVISIBLE, so they keep their space in the layout, while
        // the other hidden views are GONE and free theirs.
        if (mode != null) {
            categoryText.setTextSize(20);
            categoryText.setTextColor(this.getResources().getColor(R.color.white));
            categoryText.setTypeface(categoryText.getTypeface(), Typeface.BOLD);
            viewCountIcon.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
            anchorIcon.setVisibility(View.INVISIBLE);
            viewCountText.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            anchorText.setVisibility(View.INVISIBLE);
            videoTitleText.setVisibility(View.GONE);
        }

        anchorIcon.setOnFocusChangeListener(this);
        viewCountIcon.setOnFocusChangeListener(this);
        shareIcon.setOnFocusChangeListener(this);
        
        loadThumbnail(thumbnailUrl);
    }

    public void loadThumbnail(String thumbnailUrl) {
        // Volley decodes the bitmap to at most 800 by 800 pixels. No error listener is given, so a
        // failed load leaves thumbnailView as it was.
        VolleyManager.getInstance(this.getActivity()).addToRequestQueue(
                new com.android.volley.toolbox.ImageRequest(thumbnailUrl,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                thumbnailView.setImageBitmap(response);
                            }
                        }, 800, 800, null, null));
    }


    public void scaleIn(View v) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_tv);
        v.startAnimation(animation);
        // setFillAfter is set after start but before the animation's first frame is drawn, so the
        // view holds the end scale instead of snapping back.
        animation.setFillAfter(true);
    }


    public void scaleOut(View v) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_tv);
        v.startAnimation(animation);
        animation.setFillAfter(true);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gain, only the focused view changes. The thumbnail case only scales, and ids outside
        // the switch, such as the more button, get no change.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.thumbnail:
                    scaleIn(v);
                    break;
                case R.id.anchor:
                    anchorIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_anchor_yellow));
                    scaleIn(v);
                    break;
                case R.id.view_count:
                    viewCountIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_view_count_yellow));
                    scaleIn(v);
                    break;
                case R.id.share:
                    shareIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_share_yellow));
                    scaleIn(v);
                    break;

            }
        } else {
            // Losing focus on any registered view resets all three icons to white, not only the
            // one that lost it, and then scales that view back out.
            anchorIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_anchor_white));
            viewCountIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_view_count_white));
            shareIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_share_white));

            scaleOut(v);
        }
    }



}
