package com.brarevan.sudoku;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;

import app.zalralix.TabPagerAdapter;
import storage.GameDatabase;

/**
 * The statistics screen: a tab for each page that TabPagerAdapter knows (array stat_keys, titled
 * by stat_titles). The extra "stattab" names, in any case, the tab shown first.
 */
public class Statistic extends AppCompatActivity {
    private GameDatabase database;
    private ColorScheme colorScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
        SudokuUtils.applyFullscreen(this);
        colorScheme = SudokuUtils.getColorTheme(this);
        // The pages get the store through their constructors, so they are made afresh rather than
        // restored from saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_statistic);
        SudokuUtils.applyStatusBarPadding(this);

        database = new GameDatabase(this);
        ArrayList<String> keys = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.stat_keys)));
        String[] titles = getResources().getStringArray(R.array.stat_titles);
        ViewPager2 pager = findViewById(R.id.viewPager);
        pager.setSaveEnabled(false);
        pager.setAdapter(new TabPagerAdapter(this, keys, database));
        TabLayout tabs = findViewById(R.id.tabLayout);
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(titles[position])).attach();

        String wanted = getIntent().getStringExtra("stattab");
        for (int i = 0; wanted != null && i < keys.size(); i++) {
            if (keys.get(i).equalsIgnoreCase(wanted)) {
                pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SudokuUtils.applyTheme(this, new ItemHolder(colorScheme));
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
