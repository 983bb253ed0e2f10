/*
 * Shows search results for a key from the launching intent as a grid paged eight items at a time,
 * under a row of header icons. onCreate resets static flags and the shared selected-page number,
 * binds views and starts the presenter's search. onDataLoaded stores the whole list in the static
 * searchResults and shows the first page. loadPage then slices that list through loadPageRange and
 * records the page in ApplicationController, so searchResults must be filled before any page is
 * requested. Header icons swap images on focus and send D-pad down into the grid. On click they
 * reset the shared playback duration, navigate and log an analytics event.
 */
package com.quaronor.SearchViewAll.Ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.quaronor.SearchViewAll.adapter.SearchViewAllAdapter;
import com.quaronor.SearchViewAll.callbacks.SearchCallbacks;
import com.quaronor.SearchViewAll.presenter.SearchPresenter;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Finishable;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.NewsResponse;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;

public class SearchViewAllActivity extends BaseActivity implements View.OnFocusChangeListener, SearchCallbacks.SearchResultListener, Finishable {


  private static final String TAG2 = SearchViewAllActivity.class.getName();
  /**
   * Static, so these flags outlive any one instance and can be read by other code; onCreate resets
   * all three. While isBackNavigation is set, an empty result or empty page also turns
   * isMoreAvailable false.
   */
  public static boolean isBackNavigation = false;
  public static boolean isRefreshing = false;

  public static boolean isMoreAvailable = true;

  @BindView(R.id.ivNotification)
  ImageView mImgNotification;

  @BindView(R.id.iv_search)
  ImageView search_orb;

  @BindView(R.id.ivSetting)
  ImageView setting;

  @BindView(R.id.gv_view_all1)
  GridView mGridView;

  @BindView(R.id.tv_gridview_title)
  TextView mGridTextView;

  @BindView(R.id.ivwatchhistory)
  ImageView watchhistory;

  @BindView(R.id.ivbookmark)
  ImageView bookmark;

  @BindView(R.id.ivIndiatoday)
  ImageView IndiaToday;


  /**
   * Built in onCreate with this activity as both arguments, then registered with
   * ApplicationController as the view-all listener.
   */
  SearchPresenter presenter;
  private SearchViewAllAdapter adapter;
  /**
   * Search key from the "view_all_non_anchor" extra; it stays null when the intent has no extras
   * and is still passed to search.
   */
  private String viewAllKey;
  public boolean isSelected=false;
  /**
   * Full result list, replaced on every onDataLoaded and sliced by loadPageRange; it is null until
   * the first load, so a page can only be loaded after results have arrived.
   */
  public static ArrayList<NewsResponse.NewsData.NewsItem> searchResults;
  /**
   * The slice currently handed to the adapter, rebuilt on each load.
   */
  private ArrayList<NewsResponse.NewsData.NewsItem> pageResults;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The static flags keep values from an earlier instance, so they are reset before anything
    // reads them.
    isBackNavigation = false;
    isRefreshing = false;
    isMoreAvailable = true;
    setContentView(R.layout.viewall_search);

    ButterKnife.bind(this);
    ApplicationController.getInstance().setSearchViewAllActivity(this);
    // Paging restarts at page 0 for each new screen; onDestroy sets it back to 0 as well.
    ApplicationController.getInstance().setSelectedPageNumber(0);

    // notificationView is inherited from BaseActivity; the badge is attached to the notification
    // icon.
    notificationView = new BadgeView(getApplicationContext(), mImgNotification);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      viewAllKey = extras.getString("view_all_non_anchor");
    }

    mGridTextView.setText(getString(R.string.Search_Results));
    mGridTextView.setVisibility(View.VISIBLE);
    presenter=new SearchPresenter(this,this);
    presenter.setContext(getApplicationContext());
    presenter.search(viewAllKey);
    ApplicationController.getInstance().setSearchViewAllListener(presenter);


    // Only the five header icons get focus handling; IndiaToday has none.
    mImgNotification.setOnFocusChangeListener(this);
    watchhistory.setOnFocusChangeListener(this);
    setting.setOnFocusChangeListener(this);
    search_orb.setOnFocusChangeListener(this);
    bookmark.setOnFocusChangeListener(this);

    notificationView = new BadgeView(getApplicationContext(), mImgNotification);
    // Passes the controller's playback position as the count; onUnreadCountChanged decides whether
    // the badge shows.
    onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());

    // Down moves focus to the grid's first visible child when one exists; up and right are
    // consumed so focus stays on this icon; other keys return false and get default handling. The
    // three switches act as one.
    setting.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mGridView.getChildAt(0) != null) {
              mGridView.getChildAt(0).requestFocus();
            }
            return true;
        }
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP:
            return true;
        }
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            return true;
        }
        return false;
      }
    });
    // Same as the settings icon except that right is not consumed, so it moves focus normally.
    mImgNotification.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mGridView.getChildAt(0) != null) {
              mGridView.getChildAt(0).requestFocus();
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_UP:
            return true;

          default:
            break;
        }
        return false;
      }
    });

    // The watch history, search and bookmark icons below use the same D-pad handling as the
    // notification icon.
    watchhistory.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mGridView.getChildAt(0) != null) {
              mGridView.getChildAt(0).requestFocus();
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_UP:
            return true;

          default:
            break;
        }
        return false;
      }
    });

    search_orb.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mGridView.getChildAt(0) != null) {
              mGridView.getChildAt(0).requestFocus();
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_UP:

            return true;

          default:
            break;
        }
        return false;
      }
    });

    bookmark.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mGridView.getChildAt(0) != null) {
              mGridView.getChildAt(0).requestFocus();
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_UP:

            return true;

          default:
            break;
        }
        return false;
      }
    });
  }


  /**
   * Posted to the UI thread so callers on other threads can use it. The badge shows only when the
   * controller's playback position is above 0, whatever the count: count 5 with position 0 changes
   * nothing, and nothing here hides a badge already shown.
   */
  @Override
  public void onUnreadCountChanged(final int count) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (ApplicationController.getInstance().getPlaybackPosition() > 0) {
          notificationView.setText(String.valueOf(count));
          notificationView.show();
        }
      }
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Leaves the shared selected page at 0 once this screen is gone.
    ApplicationController.getInstance().setSelectedPageNumber(0);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Copies every item into a new searchResults, then shows at most eight. Example: 20 items show
   * items 0 to 7, and loadPage(1) and loadPage(2) later show 8 to 15 and 16 to 19. With 1 to 8
   * items the whole list is shown; with none, onNoData runs and, during back navigation,
   * isMoreAvailable turns false.
   */
  @Override
  public void onDataLoaded(NewsResponse response) {
    searchResults = new ArrayList<>();
    for (int i = 0; i < response.getData().getNews().size(); ++i) {
      searchResults.add(response.getData().getNews().get(i));
    }
    if (searchResults.size()>8){
      pageResults = new ArrayList<>();
      for (int i = 0; i <8; ++i) {
        pageResults.add(response.getData().getNews().get(i));
      }
      if (pageResults.size() > 0) {
        // Each display builds a new adapter and logs the same analytics event.
        adapter = new SearchViewAllAdapter(this);
        mGridView.setAdapter(adapter);
        adapter.setItems(pageResults);
        Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");
      }
      else {
        if(isBackNavigation){
          isMoreAvailable = false;
        }
        onNoData();
      }

    }
    else if (searchResults.size() > 0) {
      adapter = new SearchViewAllAdapter(this);
      mGridView.setAdapter(adapter);
      adapter.setItems(searchResults);
      Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");
    }
    else {
      if(isBackNavigation){
        isMoreAvailable = false;
      }
      onNoData();
    }


  }
  /**
   * Copies indices pageFirst up to pageLast minus 1, or just pageFirst when the two are equal,
   * skipping null items. Indices past the end throw and are caught, so the last page can be short:
   * 20 results with bounds 16 and 24 give items 16 to 19.
   */
  void loadPageRange(Boolean refresh, int selectedPageIndex, int pageFirst, int pageLast) {
    pageResults = new ArrayList<>();

    // When the list does not reach pageFirst, e.g. page 3 of 20 results, nothing is shown and the
    // grid keeps its previous page; onNoData runs then only for page 0.
    if (searchResults.size() > pageFirst) {
      // Equal bounds load exactly one item, since this loop is inclusive.
      if(pageLast == pageFirst){
        for (int i = pageFirst; i <= pageLast; ++i) {
          try {
            if(searchResults.get(i) != null) {

              pageResults.add(searchResults.get(i));
            }
          }catch (Exception e){
          }

        }
      }else {
        for (int i = pageFirst; i < pageLast; ++i) {
          try {
            if(searchResults.get(i) != null) {

              pageResults.add(searchResults.get(i));
            }
          }catch (Exception e){
          }
        }
      }

      if (pageResults.size() > 0) {
        adapter = new SearchViewAllAdapter(this);
        mGridView.setAdapter(adapter);
        adapter.setItems(pageResults);
        Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");
      }
      else {
        if(isBackNavigation){
          isMoreAvailable = false;
        }
        onNoData();
      }
      if((pageResults.size()==0) && (selectedPageIndex==0)){
        onNoData();
      }
    }else if((pageResults.size()==0) && (selectedPageIndex==0)){
      onNoData();
    }
  }

  // Each page shows eight results of the search list.
  public void loadPage(int selectedPageIndex, Boolean refresh) {
    // Recorded before loading, even for an index no case handles.
    ApplicationController.getInstance().setSelectedPageNumber(selectedPageIndex);
    // Page n covers indices 8n to 8n+7, e.g. page 5 loads 40 to 47. Only pages 0 to 12 are mapped,
    // so at most 104 results can be reached; any other index loads nothing.
    switch (selectedPageIndex) {
      case 0:
        loadPageRange(refresh, selectedPageIndex, 0, 8);
        break;
      case 1:
        loadPageRange(refresh, selectedPageIndex, 8, 16);
        break;
      case 2:
        loadPageRange(refresh, selectedPageIndex, 16, 24);
        break;
      case 3:
        loadPageRange(refresh, selectedPageIndex, 24, 32);
        break;
      case 4:
        loadPageRange(refresh, selectedPageIndex, 32, 40);
        break;
      case 5:
        loadPageRange(refresh, selectedPageIndex, 40, 48);
        break;
      case 6:
        loadPageRange(refresh, selectedPageIndex, 48, 56);
        break;
      case 7:
        loadPageRange(refresh, selectedPageIndex, 56, 64);
        break;
      case 8:
        loadPageRange(refresh, selectedPageIndex, 64, 72);
        break;
      case 9:

        loadPageRange(refresh, selectedPageIndex, 72, 80);
        break;
      case 10:
        loadPageRange(refresh, selectedPageIndex, 80, 88);
        break;
      case 11:
        loadPageRange(refresh, selectedPageIndex, 88, 96);
        break;
      case 12:
        loadPageRange(refresh, selectedPageIndex, 96, 104);
        break;
      default:
        break;
    }
  }
  /**
   * The message is ignored and the screen is left unchanged.
   */
  @Override
  public void onError(String error) {

  }

  /**
   * Empty, so every no-data path above leaves the grid showing whatever it held before.
   */
  @Override
  public void onNoData() {

  }

  @Override
  public void onFinished() {

  }

  /**
   * GridView only has children for visible cells, so the adapter position is shifted by the first
   * visible position. Example: with 4 to 11 visible, pos 6 gives child 2 and pos 12 gives null.
   */
  public View getViewAtPosition(int pos) {

    int firstListItemPosition = mGridView.getFirstVisiblePosition();
    int lastListItemPosition = mGridView.getLastVisiblePosition();

    if (pos < firstListItemPosition || pos > lastListItemPosition) {
      return null;
    } else {
      final int childIndex = pos - firstListItemPosition;
      return mGridView.getChildAt(childIndex);
    }
  }




  /**
   * Each header click below resets the controller's playback duration to 0, navigates through a
   * BaseActivity helper, then logs a "Menu Header" event with its own label.
   */
  @OnClick(R.id.ivSetting)
  public void onClickSettings() {

    ApplicationController.getInstance().setPlaybackDuration(0);
    navigateToSettings(); Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);

  }

  @OnClick(R.id.ivNotification)
  public void OnclickNotification() {

    ApplicationController.getInstance().setPlaybackDuration(0);
    navigateToNotification();
    Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");
  }

  @OnClick(R.id.ivwatchhistory)
  public void onClickHistory() {

    ApplicationController.getInstance().setPlaybackDuration(0);
    navigateToHistory();
    Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "watch_history");
  }

  @OnClick(R.id.ivbookmark)
  public void OnclickBookMark() {

    ApplicationController.getInstance().setPlaybackDuration(0);
    navigateToBookMark();
    Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");
  }

  @OnClick(R.id.iv_search)
  public void OnClickSearch() {

    ApplicationController.getInstance().setPlaybackDuration(0);
    navigateToSearch();
    Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
  }


  /**
   * Only moves focus to the search icon; the null check covers calls made after the views are
   * unbound.
   */
  public void checkUserAccount() {



    if (search_orb != null) {
      search_orb.requestFocus();
    }

  }

  /**
   * Gaining focus sets the focused image of that icon alone; losing focus resets all five icons to
   * their unfocused images, not only the one that lost it.
   */
  @Override
  public void onFocusChange(View view, boolean isFocused) {

    if (isFocused) {

      switch (view.getId()) {
        case R.id.ivNotification:
          if (mImgNotification != null) {
            mImgNotification.setImageResource(R.drawable.noti_focused_withoutnum);
          }
          break;

        case R.id.iv_search:
          if (search_orb != null) {
            search_orb.setImageResource(R.drawable.search_focused);
          }
          break;

        case R.id.ivSetting:
          if (setting != null) {
            setting.setImageResource(R.drawable.setting_focused);
          }
          break;
        case R.id.ivwatchhistory:
          if (watchhistory != null) {
            watchhistory.setImageResource(R.drawable.watch_history_focused);
          }
          break;

        case R.id.ivbookmark:
          if (bookmark != null) {
            bookmark.setImageResource(R.drawable.bookmark_focused);
          }
          break;

        default:
          break;
      }
    } else {

      search_orb.setImageResource(R.drawable.search_unfocused);
      mImgNotification.setImageResource(R.drawable.noti_unfocused_withoutnum);
      setting.setImageResource(R.drawable.setting_unfocused);
      bookmark.setImageResource(R.drawable.bookmark_unfocused);
      watchhistory.setImageResource(R.drawable.watch_history_unfocused);

    }

  }
  /**
   * Marks in a shared static that the user left this screen by going back, then cancels any
   * pending toast.
   */
  @Override
  public void onBackPressed() {

    super.onBackPressed();
    AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
    ErrorDialogManager.cancelToast();

  }
}
