/*
 * Shows the player records screen as a set of sub-tabs, one per record category. The fragment
 * inflates its layout, creates a PlayerRecordStore only if none is set yet, and builds two lists:
 * category keys and their display titles, matched by position. The keys and the store go to a
 * RecordsPagerAdapter on the ViewPager2. A TabMediator then links the TabLayout to the pager,
 * using a TabTitleStrategy built from the title list.
 */
package com.brarevan.sudoku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.PlayerRecordStore;
import unnamed.RecordsPagerAdapter;
import unnamed.TabMediator;
import unnamed.TabTitleStrategy;

public class RecordsFragment extends BaseFragment {

    public RecordsFragment() {
    }

    public PlayerRecordStore recordStore;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);

        // Subfragments
        TabLayout subTabLayout = view.findViewById(R.id.sub_tab);
        ViewPager2 subViewPager = view.findViewById(R.id.sub_viewpager);

        // Load stored player records
        if (recordStore == null) {
            recordStore = new PlayerRecordStore(requireContext());
        }

        // Record categories of the subtabs
        ArrayList<String> subFragmentKeys = new ArrayList<>();
        // Key order sets tab order, and the title at the same index names each tab; for example,
        // index 2, "generated:4", is labelled "4x4". Both lists must stay the same length and in
        // the same order.
        subFragmentKeys.add("all");
        subFragmentKeys.add("standard_n");
        subFragmentKeys.add("generated:4");
        subFragmentKeys.add("generated:6");
        subFragmentKeys.add("variants");
        subFragmentKeys.add("daily_n");

        // Display names
        ArrayList<String> subFragmentTitles = new ArrayList<>();
        subFragmentTitles.add(getResources().getString(R.string.name_all));
        subFragmentTitles.add(getResources().getString(R.string.name_sudoku_standard));
        subFragmentTitles.add("4x4");
        subFragmentTitles.add("6x6");
        subFragmentTitles.add(getResources().getString(R.string.sudoku_variants));
        subFragmentTitles.add(getResources().getString(R.string.name_daily));

        // Fill in the subtabs w/ info from user records
        RecordsPagerAdapter subFragmentAdapter = new RecordsPagerAdapter(this, subFragmentKeys, recordStore);
        // The adapter is set before the mediator is attached, so the pager already has its pages
        // when the tabs are linked.
        subViewPager.setAdapter(subFragmentAdapter);
        TabMediator mediator = new TabMediator(subTabLayout, subViewPager, new TabTitleStrategy(1, subFragmentTitles));
        mediator.attach();

        // Select first tab on first display
        if (savedInstanceState == null) {
            subViewPager.setCurrentItem(0, false);
        }

        return view;
    }

    public RecordsFragment(int i) {
    }
}
