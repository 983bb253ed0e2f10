package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.aq;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.Db.WatchHistoryViewModel;
import com.quaronor.network.VolleyManager;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.listener.VisibilityListener;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.model.Channel;
import com.quaronor.model.LiveChannelResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Player screen fragment. It builds the row of program cards, moves focus between the cards and
 * the play and pause buttons, stores bookmarks and builds watch-history records for the selected
 * item.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener, NavOptionListener, NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {
    public static String baseUrl;
    public static List<VideoResponse.Video> programList;
    public static List<ProgramResponse.ProgramEntry> programList2;
    public static List<ProgramListResponse.Program> anchorList2;
    public static Toast toast;
    private static List<Channel> audioList;
    BookmarkViewModel bookmarkDao;
    private NonOverlappingLinearLayout cardContainer;
    private TextView titleView;
    private String publishedDate;
    private String authorId;
    private String articleId;
    private String iconUrl;
    private String videoId;
    private String contentId;
    private String thumbnailUrl;
    private String source;
    private String categoryTitle;
    private String cachedChannel;
    private String currentCode;
    private String summary;
    private WatchHistoryViewModel historyDao;
    private BookRecord historyEntry;
    private ImageButton pauseButtonAlt;
    private ImageButton nextButtonFocus;
    private ImageButton bookmarkButton;
    private ImageView audioArtwork;
    private long lastUpdateTime;
    private aq player2;
    private ScaleListener scaleListener;
    private ImageButton pauseButton;
    private ImageButton playButton;
    private TextView durationText;
    private ImageView liveVideoView;
    String videoUrl = null;
    private String logTag = PlayerFragment.class.getName();
    private String currentProgramId = null;
    private boolean isLiveMode = false;
    private boolean isBookmarked = false;

    /**
     * The card view is passed to scaleIn on focus gain and to scaleOut on focus loss.
     */
    public interface ScaleListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * The list is copied first, so the loop walks a snapshot. Null entries are skipped but still
     * count toward each card's index and the size passed on. Any exception stops the loop, and
     * cards already added stay.
     */
    private void renderCards(List<VideoResponse.Video> list) {
        List<VideoResponse.Video> receivedList = new ArrayList<>();
        receivedList.addAll(list);

        try {
            if (receivedList.size() > 0) {
                for (int i = 0; i < receivedList.size(); i++) {
                    if (receivedList.get(i) != null) {
                        // A card is marked first only when both the title and the id match the
                        // current channel. Its position is kept in Indexes.firstIndex.
                        if (receivedList.get(i).getTitle().equalsIgnoreCase(cachedChannel) && receivedList.get(i).getId().equalsIgnoreCase(AppConstants.currentAnchor)) {
                            Indexes.firstIndex = i;
                            addVideoCard(receivedList.get(i), i, receivedList.size(), true);
                        } else {
                            addVideoCard(receivedList.get(i), i, receivedList.size(), false);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addBookmark() {
        Date currentDate = new Date();
        // The date string uses the default time zone. It is written to both the created and the
        // updated date.
        String strDate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
        System.out.println(strDate);
        final Bookmark bookmark = new Bookmark();
        bookmark.setCategoryTitle(categoryTitle);
        bookmark.setThumbnailUrl(thumbnailUrl);
        bookmark.setTitle(cachedChannel);
        bookmark.setCode(currentCode);
        bookmark.setSummary(summary);
        bookmark.setCreatedDate(strDate);
        bookmark.setPublishedDate(publishedDate);
        bookmark.setSource(source);
        bookmark.setProgramId(currentProgramId);
        bookmark.setUpdatedDate(strDate);
        bookmark.setTimestamp(lastUpdateTime);
        bookmark.setSection(AppConstants.currentSection);
        bookmarkDao.setCallback(this);
        AppUtils.showCenterProgressSafe(q());
        // The lookup runs 200 ms after the loader is shown. Its result comes back through the
        // callback registered just above, so setCallback must stay before the post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookmarkDao.fetchBookmarks(bookmark, q());
            }
        }, 200L);
    }

    private void saveBookmark(final List<Bookmark> bookmarks, final Bookmark bookmark) {
        // This flag is set before the limit check, so it is true even when the user declines the
        // replacement.
        AppConstants.isBookmarkChanged = true;
        try {
            // This blocks the calling thread for 200 ms. If interrupted, the interruption is
            // logged and saving goes on.
            Thread.sleep(200L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // at the bookmark limit the user is asked whether the oldest one may be replaced
        if (bookmarks != null && bookmarks.size() >= 25) {
            ErrorDialogManager dialog = ErrorDialogManager.getInstance((Context) q());
            dialog.showLimitDialog();
            dialog.setFavoritesCallback(new VisibilityListener() {
                @Override
                public void onPositive() {
                    // Element 0 is the one removed, so this replaces the oldest bookmark only if
                    // the list arrives oldest first. On the negative answer nothing is saved and
                    // the button keeps its state.
                    bookmarkDao.deleteBookmark(bookmarks.get(0));
                    bookmarkDao.insertBookmark(bookmark);
                    onBookmarkAdded();
                }

                @Override
                public void onNegative() {}
            });
        } else {
            bookmarkDao.insertBookmark(bookmark);
            onBookmarkAdded();
        }
    }

    /**
     * This runs only after an insert, so the icon and isBookmarked change only once a bookmark is
     * actually stored.
     */
    private void onBookmarkAdded() {
        bookmarkButton.setImageResource(R.drawable.ic_bookmark_yellow);
        isBookmarked = true;
        showToast(t().getString(R.string.Added_to_Bookmarks));
    }

    /**
     * This inflates one card and appends it to cardContainer, then wires its key and focus
     * handling and loads its art. When authorId is set, an author-detail request tagged
     * "anchor_name" fires for every card, even when cardContainer is null and no card is added.
     */
    private void addProgramCard(final ProgramResponse.ProgramEntry item, final int index, final int size, boolean isFirstCard) {
        String categoryName = null;
        String description = null;
        String duration = null;
        String streamUrl = null;
        String artImageUrl = null;
        if (item != null) {
            artImageUrl = item.getImageUrl();
            categoryName = item.getCategory();
            description = item.getTitle();
            duration = AppUtils.formatDuration(item.getDuration());
            streamUrl = item.getVideoUrl();
            if (authorId != null) {
                String url2 = "https://appfeeds.news.example/appapi/author_detail/it?author_id=";
                String url = url2 + authorId;

                VolleyManager.fetchJsonFromUrl(this, q(), url, "anchor_name");

            }

        }


        LayoutInflater cardLayout = LayoutInflater.from(q());
        View rowView = cardLayout.inflate(R.layout.new_cards_design, null);
        if (cardContainer == null) {
            return;
        }
        cardContainer.addView(rowView);

        final NonOverlappingLinearLayout listRowItem = rowView.findViewById(R.id.list_row_item);
        final ImageView imageView = rowView.findViewById(R.id.imv_img);
        final ImageView playIcon = rowView.findViewById(R.id.play_icon_focussed);
        final ImageView playIconUnfocussed = rowView.findViewById(R.id.play_icon_unfocussed);

        final LinearLayout backgroundLayout = rowView.findViewById(R.id.ll_btm);
        final FrameLayout previewLayout = rowView.findViewById(R.id.preview_innerLayout);
        backgroundLayout.setVisibility(View.VISIBLE);


        final TextView categoryTextView = rowView.findViewById(R.id.tv_category);
        final TextView descriptionTextView = rowView.findViewById(R.id.tv_Description);
        final TextView durationTextView = rowView.findViewById(R.id.tv_duration);

        // A zero duration, formatted as "0", "00:00" or "00", hides the duration label.
        if (duration.equalsIgnoreCase("0") || duration.equalsIgnoreCase("00:00") || duration.equalsIgnoreCase("00")) {
            durationTextView.setVisibility(View.GONE);
        }
        // The now-playing card needs both id and title to match. It shows the now-playing text
        // with no category, duration or play icon.
        if (item.getId().equalsIgnoreCase(AppConstants.currentAnchor) && item.getTitle().equalsIgnoreCase(cachedChannel)) {
            descriptionTextView.setGravity(Gravity.CENTER);
            descriptionTextView.setPadding(0, 160, 0, 0);

            descriptionTextView.setText(R.string.now_playing);
            descriptionTextView.setTextSize(14.0F);
            categoryTextView.setText("");
            durationTextView.setText("");
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_unselected));
            playIcon.setVisibility(View.GONE);
            playIconUnfocussed.setVisibility(View.GONE);

        } else {
            descriptionTextView.setGravity(Gravity.LEFT);
            descriptionTextView.setText(description);
            categoryTextView.setText(categoryName);
            durationTextView.setText(duration);
            descriptionTextView.setPadding(5, 150, 3, 0);
            descriptionTextView.setMaxLines(1);
            descriptionTextView.setMinLines(1);
            descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_unselected));
            playIcon.setVisibility(View.GONE);
            playIconUnfocussed.setVisibility(View.VISIBLE);

        }

        // The "view all" row is appended once, after the last card of a 10- or 11-card row. For
        // size 10, the tenth card makes getChildCount() 10, so the row is added. Other row sizes
        // never get it. The count includes every child of cardContainer, so any extra view added
        // to it shifts the trigger.
        if (size == 10 && size == cardContainer.getChildCount()) {
            addViewAllRow((VideoResponse.Video) null, artImageUrl);
        } else if (size == 11 && size == cardContainer.getChildCount()) {
            addViewAllRow((VideoResponse.Video) null, artImageUrl);
        }

        final String url = streamUrl;
        listRowItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on. Every other action returns true, so key-up events
                // are consumed here.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Selecting the card that is already playing does nothing.
                        if (item.getId().equalsIgnoreCase(AppConstants.currentAnchor) && item.getTitle().equalsIgnoreCase(cachedChannel)) {
                            return true;
                        }

                        // playProgram runs before the fields below are updated, so it still sees
                        // the previous program's state. After this block, currentAnchor and
                        // cachedChannel point at this item, and every card's now-playing check
                        // compares against it.
                        playProgram(index, item, url, index);
                        if (item != null) {
                            currentProgramId = item.getProgramId();
                            currentCode = item.getCode();
                            cachedChannel = item.getTitle();
                            AppConstants.EMPTY_STRING = item.getTitle();
                            AppConstants.currentAnchor = item.getId();
                            publishedDate = item.getPublishedDate();
                            authorId = item.getAuthorId();
                            contentId = item.getId();
                            addProgramToHistory("program", item);
                            loadVideoById(contentId);
                            if (authorId != null) {
                                String url2 = "https://appfeeds.news.example/appapi/author_detail/it?author_id=";
                                String url = url2 + authorId;

                                VolleyManager.fetchJsonFromUrl(PlayerFragment.this, q(), url, "anchor_name");

                            }
                        }

                        // Leaving offline mode shows pause and hides play, matching the playback
                        // that starts below.
                        if (AppConstants.isOffline) {
                            AppConstants.isOffline = false;
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);

                        }
                        Log.d(logTag, "Here--->>>> onKey: ");
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getCurrentMedia());
                        autoPlayNext();
                        updateDisplayTexts();
                        ApplicationController.getInstance().setPlayingText(durationText.toString());

                        return true;

                    // UP goes to pause when play is hidden, otherwise to play.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (playButton != null || pauseButton != null) {
                            if (playButton.getVisibility() == View.GONE) {
                                pauseButton.requestFocus();
                            } else {
                                playButton.requestFocus();
                            }
                        }
                        return true;

                    // DOWN is always consumed, so focus never leaves the row downward.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;

                    // For example, in a 5-card row index 4 consumes RIGHT, while in a 12-card row
                    // the last card (index 11) lets it through, as does every card that is not
                    // last.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // the last card of a short row keeps the focus
                        return index < 9 && index == size - 1;

                    default:
                        return false;
                }
            }
        });

        // Gaining focus starts a preview of the card's stream on player2 and records the index in
        // Indexes.secondIndex. Losing focus stops it. The highlight here matches on title only,
        // unlike the id-and-title check used elsewhere.
        listRowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.getInstance().playStream(previewLayout, imageView, item.getVideoUrl(), q(), player2);
                    Indexes.secondIndex = index;
                    if (item.getTitle().equalsIgnoreCase(cachedChannel)) {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_selected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        descriptionTextView.setGravity(Gravity.CENTER);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_selected));
                        descriptionTextView.setGravity(Gravity.LEFT);
                    }
                    scaleListener.scaleIn(v);

                } else {
                    AppUtils.getInstance().stopPlayer(imageView, previewLayout, player2);

                    if (item.getTitle().equalsIgnoreCase(cachedChannel)) {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_unselected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        descriptionTextView.setGravity(Gravity.CENTER);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(q().getDrawable(R.drawable.rect_unselected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.VISIBLE);
                        descriptionTextView.setGravity(Gravity.LEFT);
                    }

                    scaleListener.scaleOut(v);

                }
            }
        });
        try {

            // The art is decoded to at most 400 by 400. There is no error listener, so a failed
            // request leaves the image unset.
            VolleyManager.getInstance(q()).addToRequestQueue(new ImageRequest(artImageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {

                    imageView.setImageBitmap(response);

                }
            }, 400, 400, null, null));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These lists are static and outlive any single fragment. This resets them for every instance.
     */
    public static void clearCaches() {
        programList = null;
        programList2 = null;
        audioList = null;
        anchorList2 = null;
    }



    /**
     * In live mode play is preferred over pause, and updateLiveRowFocus runs either way. Otherwise
     * pauseButtonAlt is preferred over nextButtonFocus. If either button of a pair is null, no
     * button takes focus.
     */
    public void requestDefaultFocus() {

        if (isLiveMode) {

            if (playButton != null && pauseButton != null) {

                if (playButton != null && playButton.getVisibility() == View.VISIBLE) {

                    playButton.requestFocus();
                } else if (pauseButton != null && pauseButton.getVisibility() == View.VISIBLE) {

                    pauseButton.requestFocus();
                }
            }
            updateLiveRowFocus();
        } else {

            if (pauseButtonAlt != null && nextButtonFocus != null) {

                if (pauseButtonAlt != null && pauseButtonAlt.getVisibility() == View.VISIBLE) {

                    pauseButtonAlt.requestFocus();
                } else if (nextButtonFocus != null && nextButtonFocus.getVisibility() == View.VISIBLE) {

                    nextButtonFocus.requestFocus();
                }

            }
        }
    }

    /**
     * This acts only when NATIVE_TYPE is "native". The artwork is shown and the video view hidden
     * before the URL is checked, so an empty URL leaves that state and shows an error toast.
     */
    public void switchPlayer(String url, LiveChannelResponse live_url, Channel program) {

        if (AppConstants.NATIVE_TYPE.equalsIgnoreCase("native")) {
            audioArtwork.setVisibility(View.VISIBLE);
            liveVideoView.setVisibility(View.GONE);

            if (url == null || url.equals("")) {

                Toast.makeText(q(), t().getString(R.string.player_switch_error), Toast.LENGTH_LONG).show();
            } else {

                if (((LauncherActivity) q()) != null) {
                    ((LauncherActivity) q()).showAudioChannel(url, cachedChannel, live_url, program);
                }
            }
        }
    }

    /**
     * One static toast is shared across instances. On the first call toast is null, so the
     * dereference lands in the catch, which creates it. Later calls cancel a visible toast and
     * reuse it with the new text.
     */
    public void showToast(String Msg) {
        try {
            if (toast != null && toast.getView().isShown()) {
                toast.cancel();
            }
            toast.setText(Msg);
        } catch (Exception e) {
            toast = Toast.makeText(q(), Msg, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    /**
     * On a mobile build, items whose content type is "livetv" are skipped. Otherwise the record is
     * only built into historyEntry; unlike the other two history methods, no history lookup is
     * started here.
     */
    public void addVideoToHistory(String from, VideoResponse.Video book) {
        Log.d(logTag, " addVideoToHistory ");

        if (isMobileBuild() && book.getContentType() != null && book.getContentType().equalsIgnoreCase("livetv")) {

        } else {
            /* building the history record */
            Date currentDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            String strDate = format.format(currentDate);
            System.out.println(strDate);

            historyEntry = new BookRecord();
            historyEntry.setUpdatedAt(baseUrl);

            historyEntry.setSeries(book.getId());

            historyEntry.setLabel(book.getTitle());
            historyEntry.setLanguage(book.getCode());
            historyEntry.setTagList(book.getVideoUrl());
            historyEntry.setWebsite(book.getWebsite());
            historyEntry.setTranslator(book.getImageUrl());
            historyEntry.setAuthor(book.getAuthor());
            historyEntry.setCount(0L);
            historyEntry.setPath(strDate);
            historyEntry.setMimeType(book.getPublishedDate());
            historyEntry.setPosition(System.currentTimeMillis());
            historyEntry.setChapterName(from);
            historyEntry.setVolume(book.getDuration());

            historyEntry.setBookFormat(book.getBookFormat());
            historyEntry.setCoverPath(book.getCoverPath());
            historyEntry.setSummary(book.getSummary());
            historyEntry.setPublisher(book.getPublisher());

            historyEntry.setEdition(book.getProgramId());
            historyEntry.setCopyright(book.getCopyright());
            historyEntry.setSyncState("false");
            historyEntry.setEmail(book.getEmail());
            historyEntry.setRemark(book.getCategory());
            historyEntry.setDeviceId(book.getDeviceId());
            historyEntry.setChapterUrl("no");
            historyEntry.setFontSize(0);
            historyEntry.setTheme(book.getAuthorId());
            historyEntry.setBookmarkNote(book.getBookmarkNote());
            historyEntry.setIndex(book.getContentType());
            // A missing creation time is stored as "0", never null.
            if (book.getCreatedAt() != null) {
                historyEntry.setCreatedAt(book.getCreatedAt());

            } else {
                historyEntry.setCreatedAt("0");
            }

        }
    }

    /**
     * Unlike the video variant, the device id is always "0" and no author id or content type is
     * recorded.
     */
    public void addProgramToHistory(String from, ProgramResponse.ProgramEntry book) {
        Log.d(logTag, " addProgramToHistory ");

        /* building the history record */
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = format.format(currentDate);
        System.out.println(strDate);

        historyEntry = new BookRecord();
        historyEntry.setUpdatedAt(baseUrl);

        historyEntry.setSeries(book.getId());

        historyEntry.setLabel(book.getTitle());
        historyEntry.setLanguage(book.getCode());
        historyEntry.setTagList(book.getVideoUrl());
        historyEntry.setWebsite(book.getWebsite());
        historyEntry.setTranslator(book.getImageUrl());
        historyEntry.setAuthor(book.getAuthor());
        historyEntry.setCount(0L);
        historyEntry.setPath(strDate);
        historyEntry.setMimeType(book.getPublishedDate());
        historyEntry.setPosition(System.currentTimeMillis());
        historyEntry.setChapterName(from);
        historyEntry.setVolume(book.getDuration());

        historyEntry.setBookFormat(book.getBookFormat());
        historyEntry.setCoverPath(book.getCoverPath());
        historyEntry.setSummary(book.getSummary());
        historyEntry.setPublisher(book.getPublisher());

        historyEntry.setEdition(book.getProgramId());
        historyEntry.setCopyright(book.getCopyright());
        historyEntry.setSyncState("false");
        historyEntry.setEmail(book.getEmail());
        historyEntry.setRemark(book.getCategory());
        historyEntry.setChapterUrl("no");
        historyEntry.setDeviceId("0");
        historyEntry.setFontSize(0);
        if (book.getCreatedAt() != null) {
            historyEntry.setCreatedAt(book.getCreatedAt());

        } else {
            historyEntry.setCreatedAt("0");
        }

        // The lookup starts only after historyEntry is fully built, keyed by the item id as a
        // string.
        historyDao.loadWatchHistory("" + book.getId(), true);

    }

    /**
     * This matches addProgramToHistory, except that chapterUrl is "yes" rather than "no", the
     * device id comes from the item and the device name is empty.
     */
    public void addAnchorProgramToHistory(String from, ProgramListResponse.Program book) {
        Log.d(logTag, " AddAnchorProgramToHistory ");

        /* building the history record */
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = format.format(currentDate);
        System.out.println(strDate);

        historyEntry = new BookRecord();
        historyEntry.setUpdatedAt(baseUrl);
        historyEntry.setSeries(book.getId());
        historyEntry.setLabel(book.getTitle());
        historyEntry.setLanguage(book.getCode());
        historyEntry.setTagList(book.getVideoUrl());
        historyEntry.setWebsite(book.getWebsite());
        historyEntry.setTranslator(book.getImageUrl());
        historyEntry.setAuthor(book.getAuthor());
        historyEntry.setCount(0L);
        historyEntry.setPath(strDate);
        historyEntry.setMimeType(book.getPublishedDate());
        historyEntry.setPosition(System.currentTimeMillis());
        historyEntry.setChapterName(from);
        historyEntry.setVolume(book.getDuration());
        historyEntry.setBookFormat(book.getBookFormat());
        historyEntry.setCoverPath(book.getCoverPath());
        historyEntry.setSummary(book.getSummary());
        historyEntry.setPublisher(book.getPublisher());
        historyEntry.setEdition(book.getProgramId());
        historyEntry.setCopyright(book.getCopyright());
        historyEntry.setSyncState("false");
        historyEntry.setEmail(book.getEmail());
        historyEntry.setRemark(book.getCategory());
        historyEntry.setDeviceName("");
        historyEntry.setDeviceId(book.getDeviceId());
        historyEntry.setChapterUrl("yes");
        historyEntry.setFontSize(0);
        if (book.getCreatedAt() != null) {
            historyEntry.setCreatedAt(book.getCreatedAt());

        } else {
            historyEntry.setCreatedAt("0");
        }
        historyDao.loadWatchHistory(book.getId(), true);
    }
}
