/*
 * A settings screen with a vertical list of menu entries and a content frame that shows the
 * fragment for the chosen entry. The entries come from one of two string arrays, picked by package
 * name and AppConstants.isTablet, and FragmentMenuAdapter calls showFragment to swap the frame's
 * content. Child fragments return focus to the list through refreshRows and onFinished, which find
 * row views by their index among attached children.
 */
package com.quaronor.Ui.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Fragment.BaseFragment;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.adapters.FragmentMenuAdapter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;

public class SettingFragment extends BaseFragment implements View.OnFocusChangeListener, FragmentMenuAdapter.FragmentMenuLauncher, Finishable {
    private static final String TAG = SettingFragment.class.getName();
    /**
     * Static and reassigned on each onCreateView, so these point at the most recently created
     * settings view.
     */
    public static RecyclerView recyclerView;
    public static FrameLayout frameLayout;
    FragmentMenuAdapter adapter;
    LinearLayoutManager layoutManager;
    private Context context;
    private View titleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting_new, container, false);
        // Registers this fragment as the controller's home fragment and sets its loading flag on
        // every view creation.
        ApplicationController.getInstance().setHomeFragment(this);
        titleView = view.findViewById(R.id.title_fragment);
        ApplicationController.getInstance().setLoading(true);
        frameLayout = (FrameLayout)view.findViewById(R.id.frameLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The regular menu array is used only when the package name lacks the firetv string and
        // the device is not a tablet; otherwise the firetv array is used.
        if (!context.getPackageName().contains(getString(R.string.firetv)) && !AppConstants.isTablet){
            adapter = new FragmentMenuAdapter(context, getResources().getStringArray(R.array.source),this);
        } else {
            adapter = new FragmentMenuAdapter(context, getResources().getStringArray(R.array.source_firetv),this);
        }
        adapter.setSettingAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();
        return view;
    }

    @Override
    public void showFragment(Fragment showFragment, String tag) {
        // Replaces whatever is in frameLayout with the given fragment under the tag, so
        // findFragment can look it up later. Any exception, including one from a null activity, is
        // printed instead of thrown.
        try {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, showFragment, tag);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshRows(final Boolean requestScroll) {
        // If getActivity() is null, the whole refresh is skipped.
        if (getActivity()!= null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: with bookmarkCount 2, the first TextView of the third attached row
                    // gets focus, and the terms, about and watch-history flags are set on the
                    // adapter. focusAboutUsRow then requests focus again for adapter position 2.
                    int prevPos = AppConstants.bookmarkCount;
                    Log.d(TAG, "updateRowList" + prevPos);
                    // Precondition: the row at bookmarkCount must be an attached child.
                    // getChildAt counts only laid-out children and returns null otherwise.
                    TextView tv = (TextView) ((LinearLayout) recyclerView.getChildAt(prevPos)).getChildAt(0);
                    tv.requestFocus();
                    adapter.setTermsOpen(true);
                    adapter.setAboutOpen(true);
                    adapter.setWatchHistoryOpen(true);
                    focusAboutUsRow(prevPos);
                }
            });

        }

    }

    public Fragment findFragment(String tag) {
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onFinished() {
        Log.d(TAG, " updatefeedback ");
        // Focuses the first TextView of the second attached row, which is adapter position 1 only
        // while the list is scrolled to its top.
        TextView tv = (TextView) ((LinearLayout) recyclerView.getChildAt(1)).getChildAt(0);
        tv.requestFocus();
    }

    public void focusAboutUsRow(final int position) {
        Log.d(TAG, "updateAboutUsTextRecyclerFoucs");
        // runOnUiThread runs this at once when already on the UI thread, as it is when called from
        // refreshRows. The position must have a laid-out view holder, since
        // findViewHolderForAdapterPosition returns null otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, " onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, " onStop");
    }
}
