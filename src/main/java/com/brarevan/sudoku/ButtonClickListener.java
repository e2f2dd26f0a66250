/*
 * Handles a tap on the journey screen's play button. It turns the activity's offset, level count,
 * selected adapter position and difficulty into a puzzle number, then stops and hides the
 * celebration animations. It passes the journey name and puzzle number to
 * LevelLauncher.startLevelForResult. The activity's clickPending flag is shared with
 * JourneyActivity.onResume and ReenableClickRunnable, and it drops repeat taps until the runnable
 * clears it 1200 ms later on the main looper.
 */
package com.brarevan.sudoku;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;

import app.zalralix.IntentExtras;

class ButtonClickListener implements View.OnClickListener {
    final JourneyActivity activity;
    final Button button;

    ButtonClickListener(JourneyActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (activity.clickPending) {
            // A click is already being processed, do nothing
            return;
        }


        final Handler handler = new Handler(Looper.getMainLooper());

        // Set before any other work, so a second tap that arrives before the delayed re-enable
        // returns at the guard above.
        activity.clickPending = true;
        Intent intent = new Intent(activity.getApplicationContext(), AndokuActivity.class);
        String puzzleString = activity.adapter.getPuzzleName(1);//the first level of the journey
        intent.putExtra(IntentExtras.puzzleSourceIdKey, puzzleString);
        // Maps the reversed position back to an absolute level. Example: 10 levels, offset 40,
        // position 7 and difficulty 2 give levelId 42 and puzzle number 212, which loadGameStates maps
        // back to level 3.
        int levelId = activity.numberOfGames + activity.offset - activity.adapter.selectedPosition - 1;
        // Puzzle numbers are spaced five per level, with the spinner's difficulty index as the
        // remainder within the level's block.
        int puzzleNumber = levelId * 5 + activity.selectedDifficulty;
        Log.v("Avery", "offset is" + activity.offset + " numberOfGames " + activity.numberOfGames);

        intent.putExtra(IntentExtras.puzzleNumberKey, puzzleNumber);
        intent.putExtra(IntentExtras.offsetKey, activity.offset);
        Log.v("Avery", "puzzle selected is"+activity.adapter.getPuzzleName(1)+ puzzleNumber);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        LottieAnimationView congratImage1 = activity.findViewById(R.id.congratImage1);
        LottieAnimationView congratImage2 = activity.findViewById(R.id.congratImage2);
        LottieAnimationView congratImage3 = activity.findViewById(R.id.congratImage3);
        activity.congratCrown = activity.findViewById(R.id.congratCrown);
        activity.rainAnimation = activity.findViewById(R.id.rain);
        // Any celebration still running from JourneyActivity.onResume is stopped, and the crown
        // and rain are hidden, before the level starts.
        congratImage1.cancelAnimation();
        congratImage2.cancelAnimation();
        congratImage3.cancelAnimation();
        activity.congratCrown.cancelAnimation();
        activity.rainAnimation.cancelAnimation();
        activity.congratCrown.setVisibility(View.GONE);
        activity.rainAnimation.setVisibility(View.GONE);
        LevelLauncher launcher = new LevelLauncher(activity, activity.database);
        String journeyName=activity.adapter.getPuzzleName(1);
        launcher.startLevelForResult(journeyName,puzzleNumber);
        // The flag stays set for 1200 ms unless onResume clears it first; the runnable then resets
        // it and re-enables this button.
        handler.postDelayed(new ReenableClickRunnable(this), 1200); // 1200 milliseconds delay
    }
}
