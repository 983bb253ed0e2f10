/*
 * Hosts a RecyclerView of program categories built with FeatureListAdapter under the
 * programmes_feature component. The recycler is bound in onCreateView, and the adapter is attached
 * in onActivityCreated, which runs afterwards. The adapter receives a fresh empty list rather than
 * the programs field. Both navigation callbacks have empty bodies, so selections and panel toggles
 * have no effect here.
 */
package com.quaronor.Ui.Fragment.programs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.Ui.adapter.FeatureListAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.model.Category;

import java.util.ArrayList;

public class ProgrammesFragment extends Fragment implements NavOptionListener {

    private RecyclerView programsRecycler;
    private ArrayList<Category.Subcategory> programs;

    public ProgrammesFragment() {
        programs = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_programmes, container, false);
        programsRecycler = view.findViewById(R.id.programmesRecycler);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so programsRecycler is already bound when the adapter is set.
        loadPrograms();
    }

    private void loadPrograms() {
        ArrayList<Category.Subcategory> data = new ArrayList<>();
        // This fragment is passed as the adapter's NavOptionListener, so item events reach the
        // empty callbacks below.
        FeatureListAdapter adapter = new FeatureListAdapter(getActivity(), data, this, "programmes_feature");
        programsRecycler.setAdapter(adapter);
    }

    @Override
    public void onOptionSelected(Object object, int printtimeMillis, String component) {
    }

    @Override
    public void onPanelToggled(boolean shouldPlay, String component) {
    }
}
