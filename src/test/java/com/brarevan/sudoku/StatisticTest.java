/*
 * Fills the game and event stores, opens the Statistic screen with a stattab extra, and reads each
 * ViewPager2 page as lines of visible text. page() clicks a tab, checks that the pager followed,
 * and finds the page's fragment by its tag. collect() walks the fragment's views and writes one
 * line for each TextView. With empty stores, page 0 shows month counts of zero, pages 1 to 3 are
 * empty and pages 4 to 19 show zero statistics. After the inserts, the expected wins, losses,
 * averages and journeys show on their pages.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import storage.EventDatabase;
import storage.GameDatabase;
import storage.GameRecord;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    /** Clicks tab i and gives the texts of its page, one a line. */
    static String page(AppDriver driver, int i) {
        // Clicking the tab's own view is what a user does, and settling lets the pager scroll and
        // create the page fragment.
        TabLayout tabs = (TabLayout) driver.find("tabLayout");
        tabs.getTabAt(i).view.performClick();
        driver.settle();
        ViewPager2 pager = (ViewPager2) driver.find("viewPager");
        assertEquals(i, pager.getCurrentItem());
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position.
        View view = ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("f" + i).getView();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as Button add their text too, one line each.
            out.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof test in the loop condition makes a leaf view stop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, milliseconds included. Months count from 0, so time(2023,
        // Calendar.MAY, 1) is noon on 1 May 2023 in the default zone, shown later as 2023-05-01.
        c.clear();
        c.set(year, month, day, 12, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void withAnEmptyStoreEveryPageOpensEmpty() throws Exception {
        AppDriver driver = AppDriver.start("Statistic", "stattab=trophy");
        assertTrue(page(driver, 0).startsWith("Jan\n0\nFeb\n0\n"));
        for (int i = 1; i <= 3; i++) {
            assertEquals("", page(driver, i));
        }
        int pages = ((ViewPager2) driver.find("viewPager")).getAdapter().getItemCount();
        // The screen has 20 pages: four summary pages followed by 16 statistics pages.
        assertEquals(20, pages);
        for (int i = 4; i < pages; i++) {
            // Each statistics page begins with its labels and then 0 wins, 0 losses, 0%, 00:00 and
            // 00:00 before the Easy block.
            assertTrue(page(driver, i).startsWith("All\nWins\nLosses\nWin rate\nAverage\nBest\n0\n0\n0%\n00:00\n00:00\nEasy\n"));
        }
    }

    @Test
    public void wonAndLostGamesAndFinishedJourneysShowOnEveryPage() throws Exception {
        GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());
        db.markSolved("asset:standard_n_1", 0, 60_000, 80, 0);
        db.saveGame("asset:standard_n_1", 1, "cells", 100_000, 90, 1);
        db.markSolved("asset:standard_n_1", 1, 120_000, 95, 1);
        db.markLost("asset:standard_n_2", 2, 30_000, 20, 3);
        db.markSolved("asset:squiggly_x_3", 0, 200_000, 81, 0);
        db.markSolved("asset:daily_n_1", 12, 50_000, 81, 0); // day 2: 2023-01-03
        db.markSolved("asset:journey_n_1", 3, 90_000, 81, 0); // journey 0, level 0
        db.markSolved("asset:journey_n_1", 4, 95_000, 81, 0); // the same level again
        db.markSolved("asset:journey_n_1", 105, 70_000, 81, 0); // journey 2, level 1
        // A saved game that is never solved or lost must leave every count unchanged, and so must
        // the save of puzzle 1 before it was solved.
        db.saveGame("asset:standard_n_1", 7, "cells", 5_000, 3, 0); // in progress: not counted
        EventDatabase events = new EventDatabase(RuntimeEnvironment.getApplication());
        events.insertRecord(new GameRecord(0, 0, "Meadow", time(2023, Calendar.MAY, 1)));
        events.insertRecord(new GameRecord(0, 2, "Ocean", time(2024, Calendar.MARCH, 2)));

        AppDriver driver = AppDriver.start("Statistic", "stattab=MEDALS");
        // stattab=MEDALS opens the screen on page 1.
        assertEquals(1, ((ViewPager2) driver.find("viewPager")).getCurrentItem());
        String medals = page(driver, 1);
        assertTrue(medals, medals.startsWith("All(All)\n3 Wins\n1 Wins\nAll(Easy)\n3 Wins\n1 Wins\nAll(Hard)\n1 Wins\n"));
        assertTrue(page(driver, 0).startsWith("Jan\n1\nFeb\n0\n"));
        // Journeys are grouped by year, with the newer year first.
        assertEquals("2024\nOcean Journey\n2024-03-02\n2023\nMeadow Journey\n2023-05-01\n", page(driver, 2));
        // Each stored event counts once for its journey, and a journey with no event shows 0.
        assertEquals("Meadow Journey\n1\nDesert Journey\n0\nOcean Journey\n1\n", page(driver, 3));
        String values = "Wins\nLosses\nWin rate\nAverage\nBest\n";
        // Page 5 holds the two standard_n_1 wins and the one standard_n_2 loss. The win rate 2/3
        // shows as 66%, so it is cut down, not rounded. The average (60 000 + 120 000) / 2 = 90
        // 000 ms is 01:30, and the best of 60 000 ms is 01:00.
        assertTrue(page(driver, 5).startsWith("All\n" + values + "2\n1\n66%\n01:30\n01:00\nEasy\n" + values
                + "2\n0\n100%\n01:30\n01:00\nMedium\n" + values + "0\n1\n0%\n00:00\n00:00\n"));
        // The single squiggly_x_3 win of 200 000 ms shows as 03:20 for both average and best.
        assertTrue(page(driver, 6).startsWith("All\n" + values + "1\n0\n100%\n03:20\n03:20\n"));
    }
}
