/*
 * Debug menu screen whose three buttons each open one debug screen: the puzzle solver, the
 * translated-string browser and the puzzle generator. Each opens its screen by starting that
 * activity with an explicit intent that carries no extras.
 */
package com.brarevan.sudoku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class DebugMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three buttons below must exist in this layout, because the findViewById results are
        // used without a null check.
        setContentView(R.layout.activity_debug_menu);
        Button buttonPuzzle = findViewById(R.id.buttonPuzzle);
        buttonPuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the solver screen with no extras. SudokuGeneratorActivity opens the same
                // screen with a generated_puzzle extra instead.
                Intent intent = new Intent(DebugMenuActivity.this, DebugSolverActivity.class);
                startActivity(intent);
            }
        });
        Button buttonStrings = findViewById(R.id.buttonStrings);
        buttonStrings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMenuActivity.this, DebugStringActivity.class);
                startActivity(intent);
            }
        });
        Button buttonSudokuGen = findViewById(R.id.buttonSudokuGen);
        buttonSudokuGen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugMenuActivity.this, SudokuGeneratorActivity.class);
                startActivity(intent);
            }
        });
    }
}
