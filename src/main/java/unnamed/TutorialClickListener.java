package unnamed;

import android.content.Intent;
import android.view.View;

import com.brarevan.sudoku.AndokuActivity;
import com.brarevan.sudoku.SudokuTutorial2Activity;

import app.zalralix.IntentExtras;
import codec.PuzzleCodec;

/**
 * The tutorial's buttons, told apart by code: 0 Skip, 1 Next, 2 to 4 the experience choice (New,
 * Some, Lots), 5 Continue, 6 Start game, 7 Done.
 */
public final class TutorialClickListener implements View.OnClickListener {
    private final SudokuTutorial2Activity activity;
    private final int code;

    public TutorialClickListener(SudokuTutorial2Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 1:
                activity.loadTutorialStep();
                break;
            case 2:
            case 3:
            case 4:
                // The chosen experience stays selected until Continue reads it.
                activity.newButton.setSelected(code == 2);
                activity.someButton.setSelected(code == 3);
                activity.lotsButton.setSelected(code == 4);
                break;
            case 5:
                // Experienced players (Lots) take the short path: the row, column and box steps.
                activity.experienceOverlay.setVisibility(View.GONE);
                activity.startRowTutorial(activity.lotsButton.isSelected());
                break;
            case 6:
                // The game on the first level of the standard easy set.
                Intent intent = new Intent(activity, AndokuActivity.class);
                intent.putExtra(IntentExtras.puzzleSourceIdKey, PuzzleCodec.decode("standard_n_1"));
                intent.putExtra(IntentExtras.puzzleNumberKey, 0);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                // 0 Skip and 7 Done close the tutorial.
                activity.finish();
                break;
        }
    }
}
