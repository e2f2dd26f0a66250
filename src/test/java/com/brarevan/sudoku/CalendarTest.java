/*
 * Robolectric tests of the daily challenge calendar screen, opened with AppDriver and given two
 * seconds for delayed work. Helpers find a day's cell in the grid by its label text, read its text
 * colour and click grid items. Expected puzzle numbers are built from whole days counted since the
 * start of the earliest month the calendar shows. The tests use the real current date, so the
 * month shown and today's cell change from run to run.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.zalralix.CalendarAdapter;
import app.zalralix.IntentExtras;
import model.CellState;
import storage.GameDatabase;
import unnamed.Position;
import unnamed.PuzzleGrid;

/** The daily challenge calendar, on the current date as the screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * The two-second wait lets posted and delayed work finish before the screen is inspected.
     */
    private static AppDriver open() throws Exception {
        return AppDriver.start("CalendarActivity").waitMs(2000);
    }

    /**
     * Uses the default locale, matching the month title the screen shows.
     */
    private static String title(Calendar month) {
        return new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    private static GridView grid(AppDriver driver) {
        return (GridView) driver.find("calendar_grid_view");
    }

    /** The grid position of a day of the shown month. */
    private static int position(AppDriver driver, int day) {
        GridView grid = grid(driver);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label(grid, i).getText().toString().equals(String.valueOf(day))) return i;
        }
        return -1;
    }

    private static TextView label(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.textView);
    }

    private static int color(AppDriver driver, int day) {
        return label(grid(driver), position(driver, day)).getCurrentTextColor();
    }

    /**
     * The position is also passed as the item id, and settle follows whatever screen the click
     * opens.
     */
    private static void tap(AppDriver driver, int position) {
        GridView grid = grid(driver);
        grid.performItemClick(grid.getChildAt(position), position, position);
        driver.settle();
    }

    /**
     * Counts with LocalDate so daylight-saving hours cannot shorten a day; Calendar months are
     * zero-based, hence the + 1. The third day of the first month gives 2.
     */
    private static int daysSince2023(Calendar day) {
        return (int) ChronoUnit.DAYS.between(LocalDate.of(2023, 1, 1),
                LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The day is set to the first before stepping back, so the result is the first of the previous
     * month, the day that aChosenLevelOpensAPastDaysPuzzle taps.
     */
    private static Calendar lastMonth() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        return month;
    }

    @Test
    public void opensOnTheCurrentMonthWithTodayMarked() throws Exception {
        Calendar now = Calendar.getInstance();
        AppDriver driver = open();
        String text = driver.screenText();
        assertTrue(text, text.startsWith(title(now) + "\n" + title(now) + "\n"));
        // A count line of 0/7 is expected on a fresh install, with no puzzle solved.
        assertTrue(text, text.contains("\n0/7\n"));
        assertEquals(Color.GREEN, color(driver, now.get(Calendar.DAY_OF_MONTH)));
        driver.click("trophyButton");
        assertEquals(Statistic.class, driver.current().getClass());
        assertEquals("trophy", driver.current().getIntent().getStringExtra("stattab"));
    }

    @Test
    public void backAndNextMoveAMonthAndKeepTodayOnItsOwnDay() throws Exception {
        Calendar now = Calendar.getInstance();
        AppDriver driver = open().click("back_button");
        assertTrue(driver.screenText().startsWith(title(lastMonth())));
        // In the previous month no day is today, so every day must be white.
        for (int day = 1; day <= lastMonth().getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            assertEquals(Color.WHITE, color(driver, day));
        }
        // After changing months, day 1's label must still be bold and centred.
        TextView recycled = label(grid(driver), position(driver, 1));
        assertEquals(Typeface.BOLD, recycled.getTypeface().getStyle());
        assertEquals(Gravity.CENTER, recycled.getGravity());
        driver.click("next_button");
        assertTrue(driver.screenText().startsWith(title(now)));
        assertEquals(Color.GREEN, color(driver, now.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void backStopsAtJanuary2023() throws Exception {
        AppDriver driver = open();
        View back = driver.find("back_button");
        // Each month has at least 28 days, so days / 28 + 2 clicks is more than the months back to
        // the start; pressing beyond that must stay on the first month.
        for (int i = 0; i < daysSince2023(Calendar.getInstance()) / 28 + 2; i++) back.performClick();
        assertTrue(driver.settle().screenText().startsWith("Jan 2023\n"));
    }

    @Test
    public void eachMonthHasItsOwnTrophyArt() throws Exception {
        CalendarActivity calendar = (CalendarActivity) open().current();
        Set<Integer> art = new HashSet<>();
        for (int month = 0; month < 12; month++) {
            // An empty 35-slot state array with the first day of each month must give 12 different
            // icons.
            art.add(calendar.trophyIconFor(new CellState[35], new GregorianCalendar(2024, month, 1).getTime()));
        }
        assertEquals(12, art.size());
    }

    @Test
    public void dayCountsKeepWholeDaysAcrossDaylightSavingAndTheGridStartsOnTheFirst() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with daylight saving is set as default and restored in finally; the later time
        // sits 3 seconds past midnight, so both daysBetween methods must count whole days across
        // the shift.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar start = new GregorianCalendar(2023, 0, 1, 0, 0, 0);
            Calendar april = new GregorianCalendar(2026, 3, 1, 0, 0, 3);
            assertEquals(daysSince2023(april), CalendarActivity.daysBetween(start, april));
            assertEquals(daysSince2023(april), CalendarAdapter.daysBetween(start, april));
        } finally {
            TimeZone.setDefault(zone);
        }
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(),
                new GregorianCalendar(2026, 0, 1, 0, 0, 3), new CellState[32]);
        // The month moves to one that begins on a Wednesday: 34 cells are three blanks plus 31
        // days, and position 3 holds day 1.
        adapter.setMonth(new GregorianCalendar(2026, 6, 16, 0, 0, 3), new CellState[32], new Date());
        // July 2026 begins on a Wednesday: three blank cells, then the 1st and its puzzle day.
        assertEquals(34, adapter.getCount());
        assertEquals(1, adapter.dayOfMonth(3));
        assertEquals(daysSince2023(new GregorianCalendar(2026, 6, 1)), adapter.getItem(3));
    }

    @Test
    public void aChosenLevelOpensAPastDaysPuzzle() throws Exception {
        AppDriver driver = open();
        ((Spinner) driver.find("changeButton")).setSelection(3);
        driver.settle();
        // The spinner choice is stored under "user_selected_difficuty_level", spelled as the code
        // has it.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("user_selected_difficuty_level", -1));
        driver.click("back_button");
        tap(driver, position(driver, 1));
        assertEquals(AndokuActivity.class, driver.current().getClass());
        assertEquals("asset:daily_n_1", driver.current().getIntent().getStringExtra(IntentExtras.puzzleSourceIdKey));
        // Five puzzle numbers per day are expected, offset by the chosen level: days since the
        // start times 5, plus 3.
        assertEquals(daysSince2023(lastMonth()) * 5 + 3,
                driver.current().getIntent().getIntExtra(IntentExtras.puzzleNumberKey, -1));
    }

    @Test
    public void blankAndFutureCellsOpenNothing() throws Exception {
        // Day 1 of the next month lies in the future, so tapping it must leave the calendar open.
        AppDriver driver = open().click("next_button");
        tap(driver, position(driver, 1));
        assertEquals(CalendarActivity.class, driver.current().getClass());
        driver.click("back_button").click("back_button");
        while (!label(grid(driver), 0).getText().toString().isEmpty()) driver.click("back_button");
        tap(driver, 0);
        assertEquals(CalendarActivity.class, driver.current().getClass());
    }

    @Test
    public void aWonDayComesBackSolvedAndCounted() throws Exception {
        Calendar now = Calendar.getInstance();
        AppDriver driver = open();
        tap(driver, position(driver, now.get(Calendar.DAY_OF_MONTH)));
        AndokuActivity game = (AndokuActivity) driver.current();
        PuzzleGrid solution = game.puzzle.getSolution();
        // Enters the solution straight into all 81 cells, givens included, bypassing the buttons.
        for (int i = 0; i < 81; i++) game.enterValue(new Position(i / 9, i % 9), solution.getValue(i / 9, i % 9));
        driver.settle().back().waitMs(3000);
        assertEquals(CalendarActivity.class, driver.current().getClass());
        // Offset 1 is the level used when none was chosen, so today's puzzle number is days times
        // 5 plus 1.
        int number = daysSince2023(now) * 5 + 1;
        try (GameDatabase store = new GameDatabase(driver.current())) {
            assertEquals(GameDatabase.SOLVED, store.loadGame("asset:daily_n_1", number).state);
        }
        View cell = grid(driver).getChildAt(position(driver, now.get(Calendar.DAY_OF_MONTH)));
        // A solved day shows its image instead of the number, and the count line becomes 1/7.
        assertEquals(View.GONE, cell.findViewById(R.id.textView).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.calendar_image).getVisibility());
        assertTrue(driver.screenText(), driver.screenText().contains("\n1/7\n"));
    }
}
