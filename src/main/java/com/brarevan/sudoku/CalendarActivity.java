/*
 * Shows one month of daily puzzles as a calendar grid, with a month flipper, a trophy image and a
 * solved-count ratio, and starts a day's puzzle when a current or past day is tapped. todayCal
 * holds the month on screen. onCreate, the back and next handlers and onResume each move it to a
 * month's first day, count whole days from the daily2023 reference to it, and pass that offset to
 * loadDayStates, which turns the database's daily events into one CellState per day. countSolved
 * reduces that array for trophyIconFor, updateWinRatio and the flipper adapter. A finished game's
 * result comes in through onActivityResult or the launching intent's extras, and onResume uses it
 * to pick the month and, after a win, to animate the trophy, the ratio and the day.
 */
package com.brarevan.sudoku;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.airbnb.lottie.LottieAnimationView;

import app.zalralix.CalendarAdapter;
import app.zalralix.IntentExtras;
import app.zalralix.MonthFlipperAdapter;
import app.zalralix.SoundPlayer;

import storage.GameDatabase;
import model.CellState;
import model.EventType;
import codec.PuzzleCodec;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {
    /**
     * Created in onCreate. The month handlers and onResume only call setMonth and
     * notifyDataSetInvalidated on it, so they rely on onCreate having run first.
     */
    CalendarAdapter calendarAdapter;
    ImageView trophyImage;
    ImageView arrowView;
    private AppCompatSpinner difficultySpinner;
    Animation zoomAnimation;
    final private boolean legacyFlag = false;
    private GameDatabase gameDatabase;
    /**
     * The four month-icon arrays are indexed by Calendar.MONTH, 0 for January through 11 for
     * December, so each must keep twelve entries in month order. trophyIconFor and the win branch
     * of onResume read these fields, while onCreate builds its own local copies for the flipper
     * adapter.
     */
    final Integer[] noneIcons = new Integer[] {
            R.drawable.jannone, R.drawable.febnone, R.drawable.marnone, R.drawable.aprnone, R.drawable.maynone,
            R.drawable.junnone, R.drawable.julynone, R.drawable.augnone, R.drawable.sepnone,
            R.drawable.octnone, R.drawable.novnone, R.drawable.decnone
    };
    final Integer[] plainIcons = new Integer[] { // Complete 100%
            R.drawable.jan, R.drawable.feb, R.drawable.mar, R.drawable.apr, R.drawable.may,
            R.drawable.jun, R.drawable.jul, R.drawable.aug, R.drawable.sep,
            R.drawable.oct, R.drawable.nov, R.drawable.dec
    };
    /**
     * Shown once at least firstPrizeDays days are solved but fewer than secondPrizeDays.
     */
    final Integer[] bronzeIcons = new Integer[] {
            R.drawable.janbronze, R.drawable.febbronze, R.drawable.marbronze, R.drawable.aprbronze, R.drawable.maybronze,
            R.drawable.junbronze, R.drawable.julybronze, R.drawable.augbronze, R.drawable.sepbronze,
            R.drawable.octbronze, R.drawable.novbronze, R.drawable.decbronze
    };
    String[] trophyNames = new String[]{"Begin", "Bronze", "Sliver", "Gold"};
    /**
     * Shown from secondPrizeDays solved days up to one short of the whole month.
     */
    final Integer[] grayIcons = new Integer[] {
            R.drawable.jangray, R.drawable.febgray, R.drawable.margray, R.drawable.aprgray, R.drawable.maygray,
            R.drawable.jungray, R.drawable.julygray, R.drawable.auggray, R.drawable.sepgray,
            R.drawable.octgray, R.drawable.novgray, R.drawable.decgray
    };
    TextView topMonthTitle;
    TextView winRatio;
    TextView topYearTitle;
    ImageView trophy;
    ImageView topTrophy;
    LottieAnimationView celebrateCalendar;
    final int maxDays = 31;
    /**
     * The thresholds here drive updateWinRatio, trophyIconFor and the win celebration in onResume.
     */
    final int secondPrizeDays = 14;
    /**
     * Lowest threshold. Below it the ratio reads "n/7" next to the third prize image.
     */
    final int firstPrizeDays = 7;
    MonthFlipperAdapter adapterImageFlipper;
    /**
     * Month currently on screen. The back and next handlers and onResume move it and set it to day
     * 1 with the time near midnight, so daysBetween yields a whole-day offset.
     */
    Calendar todayCal;
    Date  todayDate;
    Date selectedDate;
    /**
     * Filled by onActivityResult and read once by onResume, which then resets it and
     * selectedDateString to null.
     */
    String selectedTab = null;
    String selectedDateString = null;
    /**
     * Set when onResume finds resume_from_andoku in the intent. It makes back navigation reopen
     * MainActivity and skips playCelebration after a win.
     */
    boolean fromAndoku = false;
    int selectedIndex = 1;
    /**
     * Zero-based spinner position, added to day * 5 in onDayClicked to pick one of a day's five
     * puzzles.
     */
    int difficultySelection = 1;
    private ColorScheme colorScheme;

    // Helper function to calculate the difference in days between two dates
    public static long daysBetween(Calendar startDate, Calendar endDate) {
        // Whole days from startDate to endDate, truncated toward zero, so partial days are
        // dropped. For example, 31 days plus 3 seconds gives 31, and 30 days 23 hours gives 30.
        // Callers therefore keep endDate a few seconds past the reference time of day. Each time
        // counts with its daylight saving offset, so a summer day is not an hour short.
        long end = endDate.getTimeInMillis() + endDate.get(Calendar.DST_OFFSET);
        long start = startDate.getTimeInMillis() + startDate.get(Calendar.DST_OFFSET);

        long diff = (end - start);
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffDays;
    }

    private String dailyLabel(Integer dayOfMonth) {
        // The integer concatenates to the label "daily_n_1", so every tapped day gets the same
        // source code.
        String sequelLevel = "daily_n_" + 1;
        String puzzleCode = PuzzleCodec.encode(sequelLevel);
        return puzzleCode;
    }

    /**
     * Returns 35 states indexed by day of month, with index 1 for day 1. Index 0 and slots past
     * the month's length keep gameNew unless an event maps there, and a day with no event rows
     * also stays gameNew.
     */
    private CellState[] loadDayStates(int daysBetweenDate, int maxDays) {
        // each day holds five puzzles
        int puzzleDay = daysBetweenDate * 5;
        // A 31-day month gives 155 puzzles, so the query receives 154 as its last argument.
        int nPuzzles = 5 * maxDays;
        Cursor cursor = this.gameDatabase.queryEvents(EventType.DAILY, puzzleDay, nPuzzles - 1);

        // 35 slots cover day numbers 0 to 34, above the longest month's 31.
        CellState[] mDay = new CellState[35];

        for (int i = 0; i < 35; i++) {
            mDay[i] = CellState.gameNew;
        }

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column 2 is read as the puzzle number and column 5 as the solved flag. Both are
                    // stored as text and parsed, so a non-numeric or null value throws
                    // NumberFormatException.
                    int puzzleNumber = Integer.valueOf(cursor.getString(2));
                    int date = puzzleNumber - puzzleDay + 1;
                    int solved = Integer.valueOf(cursor.getString(5));
                    // Maps a puzzle number to its day of the month as (puzzleNumber - puzzleDay) / 5
                    // + 1. For February 2023, puzzleDay is 31*5 = 155, and puzzle 162 gives date 8
                    // and day (8-1)/5+1 = 2. A puzzle number 170 or more above puzzleDay would
                    // index past the array.
                    int setToDate = (date - 1) / 5 + 1;

                    // A day already marked Solved keeps that state when a later row for the same
                    // day is unsolved, so the order of the rows does not change the result.
                    if (mDay[setToDate] != CellState.Solved) {
                        mDay[setToDate] = CellState.InProgress;
                    }
                    // One solved puzzle is enough to mark the whole day Solved.
                    if (solved == 1) mDay[setToDate] = CellState.Solved;
                    // Handles the remaining rows exactly like the first one. The finally block
                    // closes the cursor even when a parse throws.
                    while (cursor.moveToNext()) {
                        puzzleNumber = Integer.valueOf(cursor.getString(2));
                        date = puzzleNumber - puzzleDay + 1;
                        solved = Integer.valueOf(cursor.getString(5));

                        setToDate = (date - 1) / 5 + 1;

                        if (mDay[setToDate] != CellState.Solved) {
                            mDay[setToDate] = CellState.InProgress;
                        }
                        if (solved == 1) mDay[setToDate] = CellState.Solved;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return mDay;
    }

    /**
     * Picks the next target for the ratio text and trophy image. For example, 3 solved shows "3/7"
     * with the third prize, 10 solved shows "10/14" with the second prize, and 20 solved in a
     * 31-day month shows "20/31" with the first prize.
     */
    final void updateWinRatio(int solveDay, int totalDay) {
        if (solveDay >= firstPrizeDays) {
            if (solveDay < secondPrizeDays) {
                winRatio.setText(String.valueOf(solveDay)+"/"+String.valueOf(secondPrizeDays));
                trophyImage.setImageResource(R.drawable.secondprize);
            } else {
                if (solveDay >= totalDay) {
                    if (solveDay >= totalDay) {
                        winRatio.setText(String.valueOf(solveDay)+"/"+String.valueOf(totalDay));
                        trophyImage.setImageResource(R.drawable.firstprize);
                        arrowView.setVisibility(ImageView.GONE);
                    }
                    return;
                } else {
                    winRatio.setText(String.valueOf(solveDay)+"/"+String.valueOf(totalDay));
                    trophyImage.setImageResource(R.drawable.firstprize);
                }
            }
            arrowView.setVisibility(ImageView.VISIBLE);
        } else {
            winRatio.setText(String.valueOf(solveDay)+"/"+String.valueOf(firstPrizeDays));
            trophyImage.setImageResource(R.drawable.thirdprize);
            arrowView.setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * Fades the ratio text, then at the end of the fade recounts the solved days and redraws the
     * ratio and trophy image. The fade_out animation is then attached to winRatio with
     * setAnimation rather than started directly.
     */
    final void playCelebration(CellState[] mDay) {
        Animation celebrationAnim;
        celebrationAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        Animation endcelebrationAnim  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        celebrationAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Handle animation start (optional)
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                int gemCount = countSolved(mDay);
                // Uses the length of whatever month todayCal holds when the fade ends.
                int totalCount = CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                updateWinRatio(gemCount, totalCount);
                winRatio.setAnimation(endcelebrationAnim);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Handle animation repeat (optional)

            }
        });
        winRatio.startAnimation(celebrationAnim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, and results with null data leave the fields untouched.
        // Android calls this before onResume, so the values set here are ready when onResume reads
        // them.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    selectedTab = data.getStringExtra("selectedTab");
                    selectedDateString = data.getStringExtra("Date");
                    // Clear extras to prevent reprocessing on back navigation
                    data.removeExtra("selectedTab");
                    data.removeExtra("Date");
                }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a screen opened from a finished game goes back to MainActivity.
        // FLAG_ACTIVITY_CLEAR_TOP reuses that activity if it is already on the stack, and this one
        // finishes.
        if (fromAndoku) {
            Intent intent;
            ActivityOptions options;
            options = ActivityOptions.makeSceneTransitionAnimation(this);
            intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SudokuUtils.applyFullscreen(this);
        // Applies the classic scheme first. onResume later applies the scheme read here.
        SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));

        this.colorScheme = SudokuUtils.getColorTheme(this);
        setContentView(R.layout.calendar_view);
        todayCal = Calendar.getInstance();
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May","Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // These locals shadow the icon fields with the same contents and are handed to the flipper
        // adapter.
        final Integer[] noneIcons = new Integer[] {
                R.drawable.jannone, R.drawable.febnone, R.drawable.marnone, R.drawable.aprnone, R.drawable.maynone,
                R.drawable.junnone, R.drawable.julynone, R.drawable.augnone, R.drawable.sepnone,
                R.drawable.octnone, R.drawable.novnone, R.drawable.decnone
        };

        final Integer[] plainIcons = new Integer[] {
                R.drawable.jan, R.drawable.feb, R.drawable.mar, R.drawable.apr, R.drawable.may,
                R.drawable.jun, R.drawable.jul, R.drawable.aug, R.drawable.sep,
                R.drawable.oct, R.drawable.nov, R.drawable.dec
        };

        final Integer[] bronzeIcons = new Integer[] {
                R.drawable.janbronze, R.drawable.febbronze, R.drawable.marbronze, R.drawable.aprbronze, R.drawable.maybronze,
                R.drawable.junbronze, R.drawable.julybronze, R.drawable.augbronze, R.drawable.sepbronze,
                R.drawable.octbronze, R.drawable.novbronze, R.drawable.decbronze
        };

        final Integer[] grayIcons = new Integer[] {
                R.drawable.jangray, R.drawable.febgray, R.drawable.margray, R.drawable.aprgray, R.drawable.maygray,
                R.drawable.jungray, R.drawable.julygray, R.drawable.auggray, R.drawable.sepgray,
                R.drawable.octgray, R.drawable.novgray, R.drawable.decgray
        };

        final AdapterViewFlipper flipper = findViewById(R.id.adapterImageFlipper);
        adapterImageFlipper = new MonthFlipperAdapter(getApplicationContext(),months, noneIcons,
                    plainIcons, grayIcons, bronzeIcons);
        flipper.setAdapter(adapterImageFlipper);
        // The position is the month number counted from 1, e.g. 3 for March.
        adapterImageFlipper.setPosition(todayCal.get(Calendar.MONTH) + 1);

        winRatio = findViewById(R.id.winRatio);
        trophyImage = findViewById(R.id.trophyImage);
        arrowView = findViewById(R.id.arrowView);
        ImageButton backButton = findViewById(R.id.back_button);
        ImageButton nextButton = findViewById(R.id.next_button);


        // Opened here and closed in onDestroy. loadDayStates and LevelLauncher use this same
        // instance.
        this.gameDatabase = new GameDatabase(this);
        topYearTitle = findViewById(R.id.yearText);
        topMonthTitle = findViewById(R.id.titleText);
        topTrophy = findViewById(R.id.trophy);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);;
        celebrateCalendar = findViewById(R.id.celebrateCalendar);
        ImageButton trophyButton = findViewById(R.id.trophyButton);


        trophyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityOptions options;
                    SoundPlayer.play(2, getApplicationContext());
                    // Opens the statistics screen on its trophy tab through the "stattab" extra.
                    Intent intent = new Intent(getApplicationContext(), Statistic.class);
                    intent.putExtra("stattab", "trophy");
                    options = ActivityOptions.makeSceneTransitionAnimation(CalendarActivity.this);
                    CalendarActivity.this.startActivity(intent, options.toBundle());
                }
            }
        );
        trophy = findViewById(R.id.month_trophy);

        // Set an OnClickListener for the back button
        backButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar daily2023 = Calendar.getInstance();
                // The reference is set to the end of its first day so the after() check only
                // passes from the next month on. A todayCal on day 1 of the reference month at
                // 00:00:02 is earlier, so the back button stops at that month.
                daily2023.set(2023, 0, 1, 23, 59, 58);
                // reset the time of day so only days are compared
                CalendarActivity.this.todayCal.set(Calendar.HOUR, 0);
                CalendarActivity.this.todayCal.set(Calendar.MINUTE, 0);
                CalendarActivity.this.todayCal.set(Calendar.SECOND, 2);
                if (CalendarActivity.this.todayCal.after(daily2023)) {
                    CalendarActivity.this.todayCal.add(Calendar.MONTH, -1); // Subtract one month
                    flipper.showPrevious();
                }
                // todayCal is moved to day 1 whether or not a month was subtracted, so the counts
                // below always start at a month's first day.
                CalendarActivity.this.todayCal.set(Calendar.DAY_OF_MONTH, 1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                String dateTitle = dateFormat.format(CalendarActivity.this.todayCal.getTime());
                CalendarActivity.this.topYearTitle.setText(dateTitle);
                CalendarActivity.this.topMonthTitle.setText(dateTitle);
                // Moved back to midnight before counting, so the two seconds on todayCal are
                // dropped by daysBetween's truncation and the offset is a whole number of days.
                daily2023.set(2023, 0, 1, 0, 0, 0);
                long daysBetDate = CalendarActivity.daysBetween(daily2023, CalendarActivity.this.todayCal);
                int maxDay = CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Same refresh sequence as the next handler and onCreate: load states, update the
                // flipper value, the trophy icon, the ratio, and the grid.
                CellState mDay[] =  CalendarActivity.this.loadDayStates((int) daysBetDate, maxDay);
                CalendarActivity.this.adapterImageFlipper.setValue(CalendarActivity.this.countSolved(mDay) , CalendarActivity.this.todayCal.get(Calendar.MONTH));
                CalendarActivity.this.trophy.setImageResource(CalendarActivity.this.trophyIconFor(mDay,CalendarActivity.this.todayCal.getTime()));
                CalendarActivity.this.updateWinRatio(CalendarActivity.this.countSolved(mDay), CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));

                CalendarActivity.this.calendarAdapter.setMonth(CalendarActivity.this.todayCal, mDay, Calendar.getInstance().getTime());
                CalendarActivity.this.calendarAdapter.notifyDataSetInvalidated();
            }
        }));

        nextButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back button, this handler sets no bound on how far forward the month
                // can go.
                Calendar daily2023 = Calendar.getInstance();
                daily2023.set(2023, 0, 1, 0, 0, 0);

                CalendarActivity.this.todayCal.set(Calendar.HOUR, 0);
                CalendarActivity.this.todayCal.set(Calendar.MINUTE, 0);
                CalendarActivity.this.todayCal.set(Calendar.SECOND, 3);
                // Adding the month before setting day 1 keeps the right month, because
                // Calendar.add clamps the day: the 31st plus one month becomes the last day of a
                // 30-day month, not a day of the month after.
                CalendarActivity.this.todayCal.add(Calendar.MONTH, 1);
                CalendarActivity.this.todayCal.set(Calendar.DAY_OF_MONTH, 1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                String dateTitle = dateFormat.format(CalendarActivity.this.todayCal.getTime());
                CalendarActivity.this.topYearTitle.setText(dateTitle);
                CalendarActivity.this.topMonthTitle.setText(dateTitle);
                flipper.showNext();
                // Two seconds past midnight keeps the reference one second before todayCal's
                // 00:00:03, so the difference is a whole number of days plus one second.
                daily2023.set(2023, 0, 1, 0, 0, 2);
                long daysBetDate = CalendarActivity.daysBetween(daily2023, CalendarActivity.this.todayCal);
                int maxDay = CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                CellState mDay[] =  CalendarActivity.this.loadDayStates((int) daysBetDate, maxDay);
                CalendarActivity.this.adapterImageFlipper.setValue(CalendarActivity.this.countSolved(mDay) , CalendarActivity.this.todayCal.get(Calendar.MONTH));
                CalendarActivity.this.trophy.setImageResource(CalendarActivity.this.trophyIconFor(mDay,CalendarActivity.this.todayCal.getTime()));
                CalendarActivity.this.updateWinRatio(CalendarActivity.this.countSolved(mDay), CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                CalendarActivity.this.calendarAdapter.setMonth(CalendarActivity.this.todayCal, mDay, Calendar.getInstance().getTime());
                CalendarActivity.this.calendarAdapter.notifyDataSetInvalidated();

            }
        }));

        String[] diffArr = getResources().getStringArray(R.array.difficulties);
        this.difficultySpinner = findViewById(R.id.changeButton);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_dropdown_item, diffArr);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to position 1 when no difficulty has been saved yet. The same key is written
        // by the spinner listener and read again in onResume.
        int savedPosition = sp.getInt("user_selected_difficuty_level", 1);
        difficultySpinner.setAdapter(adapter);
        difficultySpinner.setSelection(savedPosition);

        this.difficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Saves the position and copies it to difficultySelection, which onDayClicked uses
                // to pick the puzzle number.
                @Override
                public void onItemSelected(AdapterView parent, View v, int position, long id) {
                    // Save selected difficulty level to settings
                    SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).edit();
                    prefs.putInt("user_selected_difficuty_level", position);
                    difficultySelection = position;
                    prefs.apply();
                 }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    return;
                }

            });

        final GridView gridView = findViewById(R.id.calendar_grid_view);
        // A separate calendar for the first view: the first of the current month, keeping the
        // current time of day, which daysBetween truncates to whole days.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        todayDate = calendar.getTime();


        Calendar daily2023 = Calendar.getInstance();
        daily2023.set(2023, 0, 1, 0, 0, 0);

        long daysBetDate = CalendarActivity.daysBetween(daily2023, calendar);
        flipper.setSelection(calendar.get(Calendar.MONTH));
        adapterImageFlipper.setPosition(calendar.get(Calendar.MONTH) + 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String dateString = dateFormat.format(calendar.getTime());

        topYearTitle.setText(dateString);
        topMonthTitle.setText(dateString);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        CellState mDay[] = loadDayStates((int) daysBetDate, maxDay);
        adapterImageFlipper.setValue(countSolved(mDay), calendar.get(Calendar.MONTH));
        adapterImageFlipper.setPosition(calendar.get(Calendar.MONTH)+1);
        // The only place the grid adapter is created. Later month changes go through setMonth.
        calendarAdapter = new CalendarAdapter(this, calendar, mDay);

        gridView.setAdapter(calendarAdapter);
        trophy.setImageResource(trophyIconFor(mDay,calendar.getTime()));
        updateWinRatio(countSolved(mDay), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CalendarActivity.this.onDayClicked(position);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate reached the database
        // creation.
        if (gameDatabase != null) {
            gameDatabase.close();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, which runs after this, read the new extras
        // through getIntent.
        if (intent != null) setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Notifications will go through; nothing to do.
            } else {
            // Notifications won't go through:
            // don't show the notification prompt again
            SharedPreferences.Editor prefs =
                    PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefs.putBoolean("shouldShowNotificationRequest", false);
            prefs.apply();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SudokuUtils.applyTheme(this, new ItemHolder(this.colorScheme));
        Intent intent = getIntent();
        String resumeTab;
        String resumeDateString;
        // Extras from a game launched with resume_from_andoku take precedence. Otherwise the
        // values saved by onActivityResult are used.
        if (intent.getBooleanExtra("resume_from_andoku", false)) {
            resumeTab = intent.getStringExtra("selectedTab");
            resumeDateString = intent.getStringExtra("Date");
            this.fromAndoku = true;
        } else {
            resumeTab = selectedTab;
            resumeDateString = selectedDateString;
        }
        // Removing the extras means a later resume, such as returning from another screen, does
        // not replay the same win.
        intent.removeExtra("selectedTab");
        intent.removeExtra("Date");
        intent.removeExtra("resume_from_andoku");

        Date selectTime;
        // For a win, a date that fails to parse falls back to now, so selectTime is set either
        // way. For other tabs, a missing date gives null.
        if (resumeTab != null && resumeTab.equals("gamewin")) {
            try {
                selectTime = DateFormat.getDateInstance().parse(resumeDateString);
            }   catch (ParseException e) {
                e.printStackTrace();
                selectTime = Calendar.getInstance().getTime();
            }
        } else {
            try {
                if (resumeDateString != null) {
                    selectTime = DateFormat.getDateInstance().parse(resumeDateString);
                } else {
                    selectTime = null;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                selectTime = Calendar.getInstance().getTime();
            }
        }
        // The saved result is consumed once here, so the next resume without a new result keeps
        // the current month.
        selectedDateString = null;
        selectedTab = null;
        this.selectedDate = selectTime;
        celebrateCalendar.cancelAnimation();
        celebrateCalendar.setVisibility(View.INVISIBLE);
        // zoomAnimation is reloaded on every resume, replacing the zoom animation loaded in
        // onCreate.
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        AdapterViewFlipper flipper = findViewById(R.id.adapterImageFlipper);
        Calendar daily2023 = Calendar.getInstance();
        daily2023.set(2023, 0, 1, 23, 59, 58);
        // This second pass settles selectTime. A win keeps the parsed date, any tab with a date
        // parses that date, an empty tab with no date keeps null, and a null tab gives null.
        if (resumeTab != null && resumeTab.equals("gamewin")) {
            selectTime = this.selectedDate;
        } else {
            if (resumeTab != null && resumeDateString != null) {
                try {
                    selectTime = DateFormat.getDateInstance().parse(resumeDateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                    selectTime = Calendar.getInstance().getTime();
                }
            } else if (resumeTab != null && resumeTab.equals("")) {
                if (resumeDateString != null) {
                    try {
                        selectTime = DateFormat.getDateInstance().parse(resumeDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        selectTime = Calendar.getInstance().getTime();
                    }
                }
            } else selectTime = null;
        }
        // A null time leaves todayCal on the month already shown.
        if (selectTime != null) {
            this.todayCal.setTime(selectTime);
            todayCal.set(Calendar.HOUR, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 3);
            flipper.setSelection(todayCal.get(Calendar.MONTH));
        }
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        // no longer having in-progress puzzle
        prefsEditor.putBoolean("has_puzzle_in_progress", false);
        prefsEditor.apply();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                this.getApplicationContext());
        this.difficultySelection = prefs.getInt("user_selected_difficuty_level", 1);
        this.difficultySpinner.setSelection(this.difficultySelection);
        // Reset to day 1 even when no new time was chosen, keeping the daysBetween offset at the
        // start of the month.
        this.todayCal.set(Calendar.DAY_OF_MONTH, 1);
        daily2023.set(2023, 0, 1, 0, 0, 0);

        long daysBetDate = CalendarActivity.daysBetween(daily2023, this.todayCal);
        int maxDay = this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH);

        final GridView gridView = findViewById(R.id.calendar_grid_view);
        CellState mDay[] = loadDayStates((int) daysBetDate, maxDay);
        // After a game from AndokuActivity the ratio is refreshed at once, since the win path
        // below skips playCelebration in that case.
        if (this.fromAndoku) {
            updateWinRatio(countSolved(mDay), this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        // Using a ViewTreeObserver to wait for the GridView layout
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to avoid repeated calls
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Position of the GridView within its parent
                float gridViewX = gridView.getX();
                float gridViewY = gridView.getY();

                // Get the width of the GridView
                int gridViewWidth = gridView.getWidth();

                // Get the height of the GridView
                int gridViewHeight = gridView.getHeight();
                gridView.getHeight();
                int colWidth = gridView.getColumnWidth();
                // Counts the same way as countSolved, over all 35 slots.
                int gamesWin = 0;
                Calendar.getInstance();
                for (int i=0; i < mDay.length; i ++)
                    if (mDay[i] == CellState.Solved)
                        gamesWin++;
                // Only a returning win animates the top trophy. Any other resume just refreshes
                // the trophy and ratio.
                if (resumeTab != null && resumeTab.equals("gamewin")) {
                    Animation fade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_3nd);
                    fade.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Handle animation start (optional)
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            CalendarActivity.this.trophy.setImageResource(trophyIconFor(mDay, CalendarActivity.this.todayCal.getTime()));
                            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                            alphaAnimation.setDuration(1000);
                            alphaAnimation.setStartOffset(0);
                            alphaAnimation.setFillAfter(true);
                            trophy.startAnimation(alphaAnimation);
                            trophy.setVisibility(View.VISIBLE);
                            // A screen opened from a finished game already updated the ratio
                            // above, so the celebration fade is skipped.
                            if (!fromAndoku)
                                playCelebration(mDay);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Handle animation repeat (optional)
                        }
                    });

                    // The celebration runs only when the count lands exactly on the month's
                    // length, 14 or 7. For example, 15 solved days falls to the else branch and
                    // shows the cup with the zoom-out animation.
                    if (gamesWin == CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        trophy.setVisibility(View.INVISIBLE);
                        topTrophy.setImageResource(plainIcons[CalendarActivity.this.todayCal.get(Calendar.MONTH)]);
                        topTrophy.startAnimation(fade);
                        celebrateCalendar.setVisibility(View.VISIBLE);
                        celebrateCalendar.playAnimation();

                    } else if (gamesWin == secondPrizeDays) {
                        trophy.setVisibility(View.INVISIBLE);
                        topTrophy.setImageResource(grayIcons[CalendarActivity.this.todayCal.get(Calendar.MONTH)]);
                        topTrophy.startAnimation(fade);
                        celebrateCalendar.setVisibility(View.VISIBLE);
                        celebrateCalendar.playAnimation();
                    } else if (gamesWin == firstPrizeDays) {
                        trophy.setVisibility(View.INVISIBLE);
                        topTrophy.setImageResource(bronzeIcons[CalendarActivity.this.todayCal.get(Calendar.MONTH)]);
                        topTrophy.startAnimation(fade);
                    } else {
                        trophy.setImageResource(trophyIconFor(mDay, CalendarActivity.this.todayCal.getTime()));
                        // Without a new milestone, the month icon is set at once and the generic
                        // cup icon zooms out, after which playCelebration runs unless the screen
                        // came from AndokuActivity.
                        topTrophy.setImageResource(R.drawable.ic_cup_2533629as);
                        topTrophy.startAnimation(zoomAnimation);

                        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (!fromAndoku) {
                                    playCelebration(mDay);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                // Handle animation repeat (optional)
                            }
                        });
                    }
                    // Made visible for every win branch, after the chosen animation has started.
                    topTrophy.setVisibility(View.VISIBLE);
                } else {
                    trophy.setImageResource(trophyIconFor(mDay, CalendarActivity.this.todayCal.getTime()));
                    topTrophy.setVisibility(View.INVISIBLE);
                    updateWinRatio(countSolved(mDay), CalendarActivity.this.todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        });

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String dateString = dateFormat.format(this.todayCal.getTime());
        topYearTitle.setText(dateString);
        topMonthTitle.setText(dateString);
        Date currentDate = Calendar.getInstance().getTime();
        if (CalendarActivity.this.todayCal.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH) ||
                CalendarActivity.this.todayCal.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                currentDate = CalendarActivity.this.todayCal.getTime();
        }
        Log.v("Quentin"," onResume" + CalendarActivity.this.todayCal.getTime());

        // Handed the current date as well as the shown month, so the adapter can compare days
        // against today.
        calendarAdapter.setMonth(CalendarActivity.this.todayCal, mDay,  Calendar.getInstance().getTime());
        // For a win, selectTime holds the parsed date or now, and its day of month marks which
        // grid cell the adapter animates.
        if (resumeTab != null && resumeTab.equals("gamewin")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectTime);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            calendarAdapter.setAnimatedDay(dayOfMonth);
        }
        calendarAdapter.notifyDataSetInvalidated();
    }

    /**
     * For example, in a 30-day month 6 solved days give the none icon, 10 give bronze, 20 give
     * gray and 30 give the plain icon.
     */
    public int trophyIconFor(CellState mDay[], Date date) {
        int gameWin = countSolved(mDay);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // days in the month
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // what month
        int thisMonth = cal.get(Calendar.MONTH);
        // Checked from the highest threshold down, so a full month returns the plain icon even
        // though it also passes the lower thresholds.
        if (gameWin >= maxDay) { // every day solved
            return plainIcons[thisMonth];

        } else if (gameWin >= secondPrizeDays) {
            return grayIcons[thisMonth];
        } else if (gameWin >= firstPrizeDays) {
            return bronzeIcons[thisMonth];
        } else {
            return noneIcons[thisMonth]; // no trophy
        }
    }



    /**
     * Counts Solved entries across the whole array, including slot 0 and any slots past the
     * month's last day.
     */
    public int countSolved(CellState[] mDay) {
        int solvedVal = 0;
        for (int i=0; i < mDay.length; i ++) {
            if (mDay[i] == CellState.Solved)
                solvedVal++;
        }
        return solvedVal;
    }

    /**
     * Remembers the tapped position, then starts a puzzle only for a real day that is not in the
     * future. Blank cells give a dayOfMonth below 1 and are ignored.
     */
    public void onDayClicked (int position) {
        SoundPlayer.play(2, getApplicationContext());
        this.selectedIndex = position;
        int day = (Integer)calendarAdapter.getItem(position);
        // order of day of month
        int dayOfMonth = calendarAdapter.dayOfMonth(position);
        String puzzleCode = dailyLabel(day);
        if (dayOfMonth >= 1 && !calendarAdapter.isFutureDay(dayOfMonth)) {
            Intent intent = new Intent(getApplicationContext(), AndokuActivity.class);
            intent.putExtra(IntentExtras.puzzleSourceIdKey, puzzleCode);

            // Five puzzles per day, offset by difficulty. For example, item value 40 with
            // difficulty position 2 gives puzzle 202.
            int puzzleNumber = day * 5 + difficultySelection;
            intent.putExtra(IntentExtras.puzzleNumberKey, puzzleNumber);
            LevelLauncher levelLauncher =
                    new LevelLauncher(this, gameDatabase);
            // The game is launched through LevelLauncher with the same code and number. Its result
            // comes back through onActivityResult and onResume.
            levelLauncher.startLevelForResult(puzzleCode, puzzleNumber);
        }
    }
}
