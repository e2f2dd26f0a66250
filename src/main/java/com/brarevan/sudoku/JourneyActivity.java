/*
 * Shows a journey event as a bottom-anchored list of numbered level buttons and marks each level
 * solved, in progress or new from the journey rows in GameDatabase. The first unsolved level is
 * highlighted for the play button, and the event's remaining days and hours are counted down.
 * onCreate reads the event index and settings from the default SharedPreferences and wires the
 * difficulty spinner, play button and adapter. onResume reloads the offset and level states,
 * reselects the current level, restarts the one-second timer and, after a returned win, plays the
 * rain, crown and milestone animations. The adapter, clickPending and selectedDifficulty are read
 * and written by ButtonClickListener.
 */
package com.brarevan.sudoku;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.zalralix.IntentExtras;
import model.CellState;
import model.EventType;
import codec.PuzzleCodec;
import storage.EventDatabase;
import storage.GameDatabase;
import storage.GameRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the levels of a journey event and starts the selected one.
 */
public class JourneyActivity extends Activity  {

  /**
   * Created and scheduled in onResume, then cancelled and nulled in onPause.
   */
  private Timer timer;


  private boolean newStyleInterface = false;



  LottieAnimationView congratCrown ;
  LottieAnimationView rainAnimation;
  private FirebaseAnalytics analytics;
  /**
   * Level count. onCreate replaces it with the event's getCount(), and it is also the adapter's
   * item count.
   */
  int numberOfGames =10;
  /**
   * Journey offset in levels. onResume reloads it from the journeyOffsetKey preference, and
   * loadGameStates covers puzzle numbers from offset * 5.
   */
  int offset=0;
  /**
   * Set from a level's result or from the resume intent. A "gamewin" tab together with a date
   * triggers the win celebration in onResume, which then clears both.
   */
  String selectedTab = null;
  String selectedDate = null;
  /**
   * When true, back navigation also opens MainActivity with CLEAR_TOP.
   */
  private boolean resumedFromAndoku = false;
  /**
   * True from a play tap until ReenableClickRunnable or onResume resets it; ButtonClickListener
   * ignores taps while it is set.
   */
  boolean clickPending = false;

  /**
   * Lottie asset names picked at random for each bound row's two decoration views, indexed through
   * SudokuUtils.randomInt(0,5).
   */
  private final String[] animationFiles = {
          "an4.json", "an8.json", "an9.json", "an10.json", "an11.json", "an12.json"
  };
  List<Integer> stateIndexes = new ArrayList<>();

  ButtonGridAdapter adapter;
  /**
   * Opened in onCreate and closed in onDestroy; loadGameStates queries journey events from it.
   */
  GameDatabase database;



  /**
   * Points the adapter at the first unsolved level, scanning from level 1 because index 0 is
   * unused. Positions run in reverse of labels, so level i sits at position numberOfGames - i:
   * with 10 levels and levels 1-2 solved, position 7 is selected. If every level is solved,
   * selectedPosition is -1.
   */
  private void selectCurrentLevel(ArrayList<CellState> gameStates){
    adapter.selectedPosition=-1;
    for(int i=1;i<gameStates.size();i++){
      Log.v("Avery",i+gameStates.get(i).name());
      if(gameStates.get(i)!=CellState.Solved){
        //we found a level that is not solved.
          adapter.selectedPosition=numberOfGames - i;
        Log.v("Avery","selectedItem"+adapter.selectedPosition+"i"+i);
          break;
        }
      }
  }
  /**
   * Read once in onCreate and reapplied on every onResume.
   */
  private ItemHolder colorTheme;
  /**
   * Spinner position, persisted under user_selected_difficuty_level. ButtonClickListener adds it
   * to levelId * 5 to form the puzzle number.
   */
  int selectedDifficulty;
  /**
   * Rebuilt on each onResume and indexed by level label 1..numberOfGames; index 0 stays gameNew.
   */
  private ArrayList<CellState> gameStates;
  /**
   * Index into SudokuUtils.longLevels, read from the journey_event_count preference. It selects
   * the event's name, image, day count and level count.
   */
  private int eventIndex;

  /**
   * Builds one state per level from the rows queryEvents returns for begin and end - begin - 1,
   * reading column 2 as a puzzle number and column 5 as the solved flag. Rows for any difficulty
   * of a level fold into one entry: a solved row marks it Solved, and any other row marks it
   * InProgress. Example: begin 200 and end 250 give 11 slots with slot 0 unused, and a row for
   * puzzle 212 lands in slot 3.
   */
  private ArrayList<CellState> loadGameStates(int begin,int end){
    Cursor cursor = database.queryEvents(EventType.EVENT_JOURNEY, begin, end - begin-1);
    // One extra slot so that levels are indexed from 1.
    int count =((end- begin)/5)+1;//level number cap
    ArrayList<CellState> states = new ArrayList<>(count);
    for(int i=0;i<count;i++){
      states.add(CellState.gameNew);
    }
    int indexOfLevelStates;
    int levelNumber;

    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {

          // Makes the puzzle number 1-based within the range, so the five numbers 5k-4..5k all map
          // to level index k.
          levelNumber = Integer.valueOf(cursor.getString(2)) - begin+1;
          int solved = Integer.valueOf(cursor.getString(5));
          //level index starts from 1;
          indexOfLevelStates = ((levelNumber-1)/5)+1;
          // Rows beyond the last level are skipped instead of indexing past the list.
          if(indexOfLevelStates<states.size()){
          // A level already marked Solved by another difficulty's row is not downgraded to
          // InProgress.
          if(states.get(indexOfLevelStates)!=CellState.Solved) {
              states.set(indexOfLevelStates, CellState.InProgress);
          }
          if(solved==1) {
            states.set(indexOfLevelStates, CellState.Solved);
          }
          }
          while (cursor.moveToNext()) {
            levelNumber = Integer.valueOf(cursor.getString(2))-begin+1;
            solved = Integer.valueOf(cursor.getString(5));
            indexOfLevelStates = ((levelNumber-1)/5)+1;
            if(indexOfLevelStates<states.size()) {
              if (states.get(indexOfLevelStates) != CellState.Solved) {
                states.set(indexOfLevelStates, CellState.InProgress);
              }
              if (solved == 1) {
                states.set(indexOfLevelStates, CellState.Solved);
              }
            }
          }
        }
      } finally {
        cursor.close();
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    return states;
  }

  /**
   * Runs every second on the UI thread. The event lasts getDays() days from the stored start time,
   * and the remainder is shown as days and hours: 1 day 5 hours left shows "1D5H".
   */
  private void updateTimer() {

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    TextView timerText =  findViewById(R.id.timer);
    // The start time defaults to 0 when it is missing, but onCreate stores it on first open.
    long startTime = prefs.getLong("journey_game_start_time", 0);
    SudokuUtils.JourneyLevel[] journeyLevels=SudokuUtils.longLevels;
    // The event length is getDays() of the current event times a day in milliseconds; the cast
    // keeps the product in long.
    long eventDuration=SudokuUtils.getDayMillis()*(long)journeyLevels[eventIndex].getDays();
    long endTime = startTime +eventDuration;

    Calendar c = Calendar.getInstance();
    long currentTime = c.getTimeInMillis();
    long timeLeft = endTime - currentTime;

    long dayTimer = timeLeft / SudokuUtils.getDayMillis() ;
    long hourTimer = (timeLeft % SudokuUtils.getDayMillis()) / SudokuUtils.getHourMillis();
    // Expiry ends the event only while an unsolved level remains (selectedPosition >= 0). A
    // finished journey just blanks the timer text.
    if(timeLeft<0 &&adapter.selectedPosition>=0){

      String title = getString(R.string.time_up);
      timerText.setText("");
      String message = String.format(getString(R.string.event_ended),
              journeyLevels[eventIndex].getJourneyName(getApplicationContext(),journeyLevels[eventIndex].getTypeId() ));
      SudokuUtils.showPrizeDialog(this,title,  message,"",journeyLevels[eventIndex].getThumbnailRes(),true,false);
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
      editor.putBoolean("journey_game_ended", true);
      editor.apply();
      // Cancelling stops further ticks until onResume schedules a new timer, which shows this
      // dialog again if the event is still expired.
      if (timer != null) {
        timer.cancel();
      }
    }
    else{
      if (timeLeft > 0) {
        timerText.setText(dayTimer+"D"+hourTimer+"H");
      } else {
        timerText.setText("");
      }}
  }

  private void setNavigationBarWhite() {
    getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.white));
  }

  private void setTranslucentNavigation() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
  }


  /**
   * Plays the milestone crowns already earned. The number of levels solved before the selected one
   * is numberOfGames - selectedPosition - 1, compared with the full, half and quarter counts.
   * Example: 12 levels and selectedPosition 5 give 6 solved, so crowns 2 and 1 play. When every
   * level is solved, selectedPosition is -1, giving numberOfGames, so all three play.
   */
  private void showCongratAnimations(){
    LottieAnimationView congratImage1 = findViewById(R.id.congratImage1);
    LottieAnimationView congratImage2 = findViewById(R.id.congratImage2);
    LottieAnimationView congratImage3 = findViewById(R.id.congratImage3);
    if(numberOfGames-adapter.selectedPosition-1>=numberOfGames){
      Log.v("Avery","enter 3 crown");
      congratImage3.addValueCallback(
              new KeyPath("**"),
              LottieProperty.COLOR_FILTER,
              new SimpleLottieValueCallback<ColorFilter>() {
                @Override
                public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                  return null;
                }
              });
      congratImage3.playAnimation();
      congratImage3.invalidate();
      congratImage3.animate();
    }
    if (numberOfGames - adapter.selectedPosition-1>=numberOfGames / 2) {

      congratImage2.addValueCallback(
              new KeyPath("**"),
              LottieProperty.COLOR_FILTER,
              new SimpleLottieValueCallback<ColorFilter>() {
                @Override
                public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                  return null;
                }
              });
      congratImage2.playAnimation();
      congratImage2.invalidate();
      congratImage2.animate();

    }
    if (numberOfGames - adapter.selectedPosition-1>=numberOfGames / 4) {
      congratImage1.addValueCallback(
              new KeyPath("**"),
              LottieProperty.COLOR_FILTER,
              new SimpleLottieValueCallback<ColorFilter>() {
                @Override
                public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                  return null;
                }

              });
      congratImage1.playAnimation();
      congratImage1.invalidate();
      congratImage1.animate();

    }
  }

  /**
   * For request code 1, the selectedTab and Date extras are kept in fields and removed from the
   * intent. onResume, which Android calls after this callback, uses them for the win celebration.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    super.onActivityResult(requestCode, resultCode, intent);

    switch (requestCode) {
      case 1:

        String selectedTab=null;
        String date=null;
        if(intent!=null) {
          selectedTab = intent.getStringExtra("selectedTab");
          this.selectedTab = selectedTab;
          date = intent.getStringExtra("Date");
          this.selectedDate = date;
          intent.removeExtra("selectedTab");
          intent.removeExtra("Date");
        }
        if(selectedTab!=null)
          Log.v("Avery","result code"+selectedTab+"intent "+date);
        break;
    }
  }

  /**
   * super finishes this activity. When it was reached by resuming from a level, MainActivity is
   * also started with CLEAR_TOP so back leads to the main screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if(resumedFromAndoku) {
      ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
      Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
      // clear the activities above the main screen
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mainIntent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SudokuUtils.applyFullscreen(this);
    SudokuUtils.applyDefaultTheme(this, new ItemHolder(ColorScheme.CLASSIC));
    colorTheme = new ItemHolder(SudokuUtils.getColorTheme(this));
    super.onCreate(savedInstanceState);
    setContentView(R.layout.journey_game);
    SudokuUtils.applyStatusBarPadding(this);
    setTranslucentNavigation();
    setNavigationBarWhite();
    offset = 200;
    analytics = ((Application) this.getApplication()).getAnalytics();
    Intent intent = getIntent();
    int offset = intent.getIntExtra(IntentExtras.offsetKey,0);
    int numberOfGames= intent.getIntExtra("journey_event_count",0);
    boolean resumedFromAndoku = intent.getBooleanExtra("resume_from_andoku",false);
    // Only a resume from a level carries the win tab and date. The extras are removed afterwards
    // so later reads of getIntent() don't see them again.
    if(resumedFromAndoku==true){
      this.selectedTab = intent.getStringExtra("selectedTab");
      this.selectedDate = intent.getStringExtra("Date");
      this.resumedFromAndoku=true;
    }

    intent.removeExtra("selectedTab");
    intent.removeExtra("Date");
    intent.removeExtra("resume_from_andoku");

    SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(
                    this.getApplicationContext());
    eventIndex=preferences.getInt("journey_event_count",0);
    // The journey's clock starts when it is first opened.
    if (!preferences.contains("journey_game_start_time")) {
      preferences.edit().putLong("journey_game_start_time", Calendar.getInstance().getTimeInMillis()).apply();
    }

    Button gameButton = findViewById(R.id.gameButton);
    gameButton.setOnClickListener(new ButtonClickListener(this, gameButton));
    SharedPreferences.Editor editor = preferences.edit();
    int numberOfSolved = preferences.getInt("numberOfSolvednew",0);
    // The interface style is fixed on first run: 1 means new and 2 means old. If neither is
    // stored, a player with no solved puzzles (numberOfSolvednew < 1) gets the new style, and the
    // choice is saved and sent as an analytics user property.
    int newStyleInterfaceInt = preferences.getInt("newstyleinterface",0);
    if(newStyleInterfaceInt==1){
      newStyleInterface=true;
    }
    else if(newStyleInterfaceInt==2){
      newStyleInterface=false;
    }
    else{
      if( numberOfSolved<1){
        newStyleInterface=true;
        editor.putInt("newstyleinterface", 1);
        editor.apply();
        analytics.setUserProperty("newstyleinterface", "True" );
      }
      else{
        newStyleInterface=false;
        editor.putInt("newstyleinterface", 2);
        editor.apply();
        analytics.setUserProperty("newstyleinterface", "False" );
      }
    }



    database = new GameDatabase(this);

    ImageView imageView = findViewById(R.id.imagebg);
    TextView eventNameTextbox = findViewById(R.id.eventname);

    SudokuUtils.JourneyLevel[] journeyLevels=SudokuUtils.longLevels;
    eventNameTextbox.setText(journeyLevels[eventIndex].getJourneyName(getApplicationContext(), journeyLevels[eventIndex].getTypeId()));
    imageView.setImageResource(journeyLevels[eventIndex].getImageRes());
    // The field takes the intent's offset here; onResume then replaces it with the stored
    // journeyOffsetKey preference.
    this.offset = offset;
    this.numberOfGames = journeyLevels[eventIndex].getCount();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    String[] difficulties = getResources().getStringArray(R.array.difficulties);
    AppCompatSpinner spinner = findViewById(R.id.changeButton);
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, R.layout.spinner_dropdown_item, difficulties);
    // The spinner shows position 1 when no difficulty has been stored.
    int savedPosition = prefs.getInt("user_selected_difficuty_level", 1);

    spinner.setAdapter(arrayAdapter);
    spinner.setSelection(savedPosition);
    // Each selection persists the difficulty and updates selectedDifficulty, which the play button
    // uses for the puzzle number.
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putInt("user_selected_difficuty_level", position);
        selectedDifficulty=position;
        editor.apply();
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Seeded from preferences so that selectedDifficulty holds the stored value before any spinner
    // callback runs.
    this.selectedDifficulty=prefs.getInt("user_selected_difficuty_level", 1);
    spinner.setSelection(this.selectedDifficulty);
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // Stacking from the end anchors the list at the bottom. Because positions are reversed, level
    // 1 sits at the bottom and the last level at the top.
    layoutManager.setStackFromEnd(true);
    recyclerView.setLayoutManager(layoutManager);
    congratCrown = findViewById(R.id.congratCrown);
    rainAnimation= findViewById(R.id.rain);

    adapter = new ButtonGridAdapter();
    // No level is selected until onResume loads the states and calls selectCurrentLevel.
    adapter.selectedPosition=-1;
    recyclerView.setAdapter(adapter);
    recyclerView.scrollToPosition(adapter.selectedPosition);
  }

  /**
   * Rows run in reverse: position p shows level numberOfGames - p and reads gameStates at that
   * label. Binding therefore depends on the states onResume loads.
   */
  class ButtonGridAdapter extends RecyclerView.Adapter<ButtonGridAdapter.ButtonViewHolder> {

    private ButtonGridAdapter() {
    }

    /**
     * Every position yields the same journey name decoded by PuzzleCodec.
     */
    final String getPuzzleName(Integer position) {
      position.toString();
      return PuzzleCodec.decode("journey_n_1");
    }

    /**
     * Holds the level button, the ring animation shown on the current level, and two decoration
     * animations.
     */
    private class ButtonViewHolder extends RecyclerView.ViewHolder {
      Button gameButton;
      LottieAnimationView circularAnimation;
      LottieAnimationView congratImage;
      LottieAnimationView extraAnimation;


      ButtonViewHolder(View view) {
        super(view);
        gameButton = view.findViewById(R.id.circularButton);
        circularAnimation = view.findViewById(R.id.circularButton1);
        congratImage = view.findViewById(R.id.congratImage);
        extraAnimation = view.findViewById(R.id.an2);
      }
    }

    /**
     * Adapter position of the first unsolved level, or -1 when there is none. It is set by
     * selectCurrentLevel and read by the play button, the timer and showCongratAnimations.
     */
    int selectedPosition = -1;
    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
      return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
      int itemCount = getItemCount();
      int buttonLabel = itemCount-position;


      holder.gameButton.setText((String.valueOf(buttonLabel)));

      // Text size and colour are set in each branch because holders are recycled between rows.
      if (position == selectedPosition&&gameStates.get(buttonLabel)!=CellState.Solved) {
        holder.circularAnimation.setVisibility(View.VISIBLE);
        holder.gameButton.setSelected(true);
        holder.gameButton.setBackgroundColor(Color.TRANSPARENT);
        holder.gameButton.setTextColor(Color.WHITE);
        holder.gameButton.setTextSize(24);
        if(buttonLabel==itemCount||buttonLabel==itemCount/2||buttonLabel==itemCount/4){
          holder.gameButton.setBackgroundResource(R.drawable.star_only);
        }
      } else {
        if(gameStates.get(buttonLabel)==CellState.Solved){

          holder.circularAnimation.setVisibility(View.INVISIBLE);
          holder.gameButton.setTextSize(18);
          holder.gameButton.setTextColor(Color.BLACK);
          holder.gameButton.setBackgroundResource(R.drawable.ic_cup_2533629as);
          if(buttonLabel==itemCount||buttonLabel==itemCount/2||buttonLabel==itemCount/4) {
            holder.gameButton.setBackgroundResource(R.drawable.star_win);
          }
        }
        else if(gameStates.get(buttonLabel)==CellState.InProgress ) {
          holder.circularAnimation.setVisibility(View.INVISIBLE);
          holder.gameButton.setTextColor(Color.BLACK);
          holder.gameButton.setTextSize(18);
          holder.gameButton.setBackgroundResource(R.drawable.ic_baseline_rotate_left_24);
        }
        else {
          holder.circularAnimation.setVisibility(View.INVISIBLE);
          holder.gameButton.setSelected(false);
          holder.gameButton.setTextColor(Color.BLACK);
          holder.gameButton.setTextSize(18);

          holder.gameButton.setBackgroundResource(R.drawable.item_unselected_background);
          if(buttonLabel==itemCount||buttonLabel==itemCount/2||buttonLabel==itemCount/4) {
            holder.gameButton.setBackgroundResource(R.drawable.star_white);
          }

          holder.gameButton.setTextColor(Color.BLACK);
        }
      }

      // Each bind picks fresh random assets, so a row's decorations can change whenever it is
      // rebound.
      int randomIndex1 = SudokuUtils.randomInt(0,5); // Generate a random index between 0 and array length - 1
      int randomIndex2 = SudokuUtils.randomInt(0,5);
      holder.congratImage.setAnimation(animationFiles[randomIndex1]);
      holder.extraAnimation.setAnimation(animationFiles[randomIndex2]);

      // Decorations appear on every fifth position. Multiples of 10 show congratImage, other
      // multiples of 5 show extraAnimation, and all other rows hide and cancel both.
      if(position%5==0) {
        if(position%10==0) {
          holder.congratImage.animate();
          holder.congratImage.setVisibility(View.VISIBLE);
          holder.extraAnimation.setVisibility(View.INVISIBLE);

        }
        else{
          if(position%5==0) {
            holder.extraAnimation.animate();
            holder.extraAnimation.setVisibility(View.VISIBLE);


            holder.congratImage.setVisibility(View.INVISIBLE);
          }
        }
      }
      else {
        holder.congratImage.setVisibility(View.INVISIBLE);
        holder.congratImage.cancelAnimation();
        holder.extraAnimation.setVisibility(View.INVISIBLE);
        holder.extraAnimation.cancelAnimation();

      }
      holder.gameButton.setEnabled(true);

    }

    @Override
    public int getItemCount() {
      // gameStates holds one more entry than this, because its index 0 is unused.
      return numberOfGames;
    }
  }

  @Override
  protected void onDestroy() {
    // Closes the database opened in onCreate.
    super.onDestroy();
    if (database != null) {
      database.close();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    SudokuUtils.dismissDialog();
    // A cancelled Timer cannot be scheduled again, so onResume builds a new one.
    timer.cancel();
    timer = null;

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // For request 112, a denial stores shouldShowNotificationRequest as false; a grant changes
    // nothing here.
    if (requestCode == 112) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      } else {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                this).edit();
        editor.putBoolean("shouldShowNotificationRequest", false);
        editor.apply();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    SudokuUtils.applyTheme(this, colorTheme);
    timer=new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateTimer();
          }
        });
      }
    };
    Button gameButton = findViewById(R.id.gameButton);
    // Clears any pending tap so the play button works after returning from a level, even if the
    // delayed re-enable has not run.
    clickPending = false;
    gameButton.setEnabled(true);


    // The first tick comes after 200 ms and then one every second. Each tick moves to the UI
    // thread because updateTimer touches views.
    timer.schedule(timerTask, 200, 1000);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("has_puzzle_in_progress", false);
    editor.apply();
    offset = prefs.getInt(IntentExtras.journeyOffsetKey,0);

    // Each level spans five puzzle numbers. Example: offset 40 with 10 levels loads the range 200
    // to 250.
    gameStates=loadGameStates(offset*5,offset*5+numberOfGames*5);
    selectCurrentLevel(gameStates);
    // When every level is solved there is nothing to start, so the play button is disabled.
    if (adapter.selectedPosition<0) {
      Button newGameButton =findViewById(R.id.gameButton);
      newGameButton.setEnabled(false);
    }
    Log.v("Avery","play state"+adapter.selectedPosition);
    String[] difficulties = getResources().getStringArray(R.array.difficulties);
    AppCompatSpinner spinner = findViewById(R.id.changeButton);
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, R.layout.spinner_dropdown_item, difficulties);
    int savedPosition = prefs.getInt("user_selected_difficuty_level", 1);

    spinner.setAdapter(arrayAdapter);
    spinner.setSelection(savedPosition);
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    LottieAnimationView congratImage1 = findViewById(R.id.congratImage1);
    LottieAnimationView congratImage2 = findViewById(R.id.congratImage2);
    LottieAnimationView congratImage3 = findViewById(R.id.congratImage3);
    adapter.notifyDataSetChanged();
    recyclerView.scrollToPosition(adapter.selectedPosition);

    //calculate rain
    String dateNumberString = "";
    // Only a returned win carries the won level, as the text after the first '-' in the date.
    // Otherwise parsing fails and dateNumber keeps 999999, which marks that no win was returned.
    if (selectedDate != null && selectedTab != null && selectedTab.equals("gamewin")) {
      String[] parts = selectedDate.split("-");
      dateNumberString = parts[1];
    }
    int dateNumber=999999;
    try {
      dateNumber = Integer.valueOf(dateNumberString);
      System.out.println("Integer value: " + dateNumber);
    } catch (NumberFormatException e) {
      System.out.println("Error: Invalid number format");
      e.printStackTrace();
    }
    if(dateNumber!=999999&&selectedTab!=null && selectedTab.equals("gamewin")) {
      // The win is celebrated once: later resumes must not replay it or store the journey again.
      selectedTab = null;
      selectedDate = null;
      // Milestone levels (full, half and quarter count) get the rain and crown. The last level
      // also records a GameRecord in EventDatabase, blanks the timer, disables play and stops the
      // countdown. Example: with 12 levels, a win on level 6 is the half milestone.
      if ((Integer.valueOf(dateNumberString) == numberOfGames)||Integer.valueOf(dateNumberString) == numberOfGames/2||Integer.valueOf(dateNumberString) == numberOfGames/4) {
        if(Integer.valueOf(dateNumberString) == numberOfGames) {
          EventDatabase eventDatabase = new EventDatabase(getApplicationContext());
          GameRecord record = new GameRecord(0,eventIndex,SudokuUtils.longLevels[eventIndex].getTitle(), Calendar.getInstance().getTimeInMillis());
          TextView timertext =  findViewById(R.id.timer);
          timertext.setText("");
          eventDatabase.insertRecord(record);
          Button newGameButton = findViewById(R.id.gameButton);
          newGameButton.setEnabled(false);
          if (timer != null) {
            timer.cancel();
          }
        }
        rainAnimation.setVisibility(View.VISIBLE);
        congratCrown.setVisibility(View.VISIBLE);
        congratCrown.setAnimation("stars.json");
        rainAnimation.playAnimation();
        congratCrown.playAnimation();

        // The crown is hidden when this fade ends.
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_new);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {

            congratCrown.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        congratCrown.startAnimation(fadeOut);
      } else {
        rainAnimation.cancelAnimation();
        rainAnimation.setVisibility(View.GONE);
      }
      // Captured as final for the delayed runnable, which compares it with the milestone counts.
      final int dayValue = dateNumber;
      Handler handler = new Handler(Looper.getMainLooper());
      // After 2200 ms, the crown matching the won milestone fades in. For the last level, the
      // fade-out listener shows the prize dialog and sets journey_game_ended.
      handler.postDelayed(new Runnable() {
        public void run() {
          if (dayValue == numberOfGames) {
            congratImage3.playAnimation();


            congratImage3.animate();

            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade2);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                congratImage3.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new SimpleLottieValueCallback<ColorFilter>() {
                          @Override
                          public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return null;
                          }
                        });

                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out2);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                    String title = getResources().getString(R.string.congratulation);
                    String message;
                    message = String.format(getString(R.string.event_win_title), SudokuUtils.longLevels[eventIndex].getJourneyName(getApplicationContext(),SudokuUtils.longLevels[eventIndex].getTypeId()));

                    SudokuUtils.showPrizeDialog(JourneyActivity.this, title, message, "", SudokuUtils.longLevels[eventIndex].getThumbnailRes(),true,true);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putBoolean("journey_game_ended", true);
                    editor.apply();
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
                });
                congratImage3.setAnimation(fadeOut);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {
              }
            });
            congratImage3.startAnimation(fadeIn);
            congratImage3.playAnimation();
          }
          if (dayValue == numberOfGames / 2) {
            congratImage2.playAnimation();
            congratImage2.animate();
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade2);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                congratImage2.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new SimpleLottieValueCallback<ColorFilter>() {
                          @Override
                          public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return null;
                          }
                        });
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out2);
                congratImage2.setAnimation(fadeOut);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {
              }
            });
            congratImage2.startAnimation(fadeIn);
            congratImage2.playAnimation();
          }
          if (dayValue == numberOfGames / 4) {
            congratImage1.playAnimation();
            congratImage1.animate();
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade2);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                congratImage1.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new SimpleLottieValueCallback<ColorFilter>() {
                          @Override
                          public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return null;
                          }
                        });

                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out2);
                congratImage1.setAnimation(fadeOut);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {
              }
            });
            congratImage1.startAnimation(fadeIn);
            congratImage1.playAnimation();

          }
        }
      }, 2200);
      Handler handler1 = new Handler(Looper.getMainLooper());
      // This runs at 2000 ms, just before the milestone runnable: it hides the crown and replays
      // the earned crowns through showCongratAnimations.
      handler1.postDelayed(new Runnable() {
        public void run() {
          congratCrown.setVisibility(View.GONE);

          showCongratAnimations();
        }
      }, 2000);
    }
    else {
      // With no fresh win, the celebration is stopped and hidden. If no unsolved level remains,
      // the win dialog is shown and the ended flag stored again on each resume.
      rainAnimation.cancelAnimation();
      congratCrown.cancelAnimation();
      rainAnimation.setVisibility(View.GONE);
      congratCrown.setVisibility(View.GONE);

      if (adapter.selectedPosition<0) {

        String title = getString(R.string.congratulation);

        SudokuUtils.showPrizeDialog(JourneyActivity.this, title,String.format(getString(R.string.event_win_title), SudokuUtils.longLevels[eventIndex].getJourneyName(getApplicationContext(),SudokuUtils.longLevels[eventIndex].getTypeId() )), "",SudokuUtils.longLevels[eventIndex].getThumbnailRes(),true,true);
        editor.putBoolean("journey_game_ended", true);
        editor.apply();
      }
      Log.v("Avery","adapter.selectedItem"+adapter.selectedPosition);
      showCongratAnimations();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

}
