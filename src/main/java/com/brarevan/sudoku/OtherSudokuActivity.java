package com.brarevan.sudoku;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Difficulty;
import unnamed.Hint;
import unnamed.HintFinder;
import unnamed.OtherSudokuClickListener;
import unnamed.PuzzleController;
import unnamed.Puzzle;
import unnamed.PuzzleGrid;
import unnamed.Region;
import unnamed.SolverHelper;
import unnamed.SolverTechnique;
import unnamed.ThemeManager;

/**
 * Activity for generating and solving sudoku puzzles of different sizes.
 */
public class OtherSudokuActivity extends AppCompatActivity {
   //Declare variables
   public AndokuPuzzleView puzzleView;
   public TextView puzzleInfoView;
   public TextView solverResultsView;
   public Button generateButton;
   public Button solveStepButton;
   public Button autoSolveButton;
   public Button autoTestButton;
   public Spinner sizeSpinner;
   public Spinner difficultySpinner;
   public ThemeManager themeManager;
   public PuzzleController controller;
   public SolverHelper solverHelper;
   public Puzzle puzzle;

   /**
    * Holds the techniques passed to SolverHelper in initSolver; onCreate fills it with every
    * SolverTechnique.
    */
   public final HashSet<SolverTechnique> enabledTechniques = new HashSet<>();

   /**
    * Generate a new puzzle of the specified size.
    * @param size The size of the puzzle (e.g., 4 for 4x4, 9 for 9x9).
    * @param rows The number of rows in a block.
    * @param cols The number of columns in a block.
    */
   public static PuzzleGrid generatePuzzle(OtherSudokuActivity activity, int size, int rows, int cols) {
      //Initialize a blank board with -1 values (to represent empty cells)
      int[][] puzzleArray = new int[size][size];

      // Cells hold values 0 to size-1, so -1 is the only value that can mean empty.
      for (int row = 0; row < size; row++ ) {
         for (int col = 0; col < size; col++ ) {
            puzzleArray[row][col] = -1; // -1 represents an empty cell
         }
      }

      // Fill the board with a valid configuration using backtracking
      fillBoard(puzzleArray, 0, 0, size, rows, cols);

      int[][] boxesIndices = new int[size][size];

      // Determine the number of blocks along the horizontal and vertical axes
      for (int row = 0; row < size; row++ ) {
         for (int col = 0; col < size; col++ ) {
            // Assign a block index based on the grid's division into (size / cols) horizontal
            // and (size / rows) vertical blocks.
            boxesIndices[row][col] = (col / cols) + (row / rows) * (size / cols);
         }
      }

      // Initialize the grid puzzle without extra regions
      PuzzleGrid puzzle = new PuzzleGrid(boxesIndices, new Region[0], true);

      // Set the values from the generated board into the grid puzzle
      for (int row = 0; row < size; row++) {
         for (int col = 0; col < size; col++) {
            puzzle.setValue(row, col, puzzleArray[row][col]);
         }
      }

      // List to track the order of removing cells
      ArrayList<Integer> removalOrder = new ArrayList<>();
      for (int j = 0; j < size * size; j++) {
         removalOrder.add(j);
      }
      // Shuffling makes each puzzle differ in which clues remain, and every cell is tried exactly
      // once.
      Collections.shuffle(removalOrder);

      // Remove cells while attempting to keep the puzzle solvable
      for (int index : removalOrder) {
         int row = index / size;
         int col = index % size;
         int tempValue = puzzle.getValue(row, col);
         if (tempValue == -1) continue; // Skip already empty cells

         // Tentatively remove the cell
         puzzle.clearValue(row, col);

         // Create a copy to test solvability
         PuzzleGrid testPuzzle = new PuzzleGrid(puzzle);
         boolean solvable = false;
         // Stops when the copy is full or when neither hint finder can suggest a move.
         while (testPuzzle.filledCount != testPuzzle.size * testPuzzle.size) {
            Hint hint = HintFinder.findFirstHint(testPuzzle);
            if (hint == null) hint = HintFinder.findFallbackHint(testPuzzle);
            if (hint == null) break; // No further moves possible
            testPuzzle.setValue(hint.cell.row, hint.cell.col, hint.value);
         }
         solvable = (testPuzzle.filledCount == testPuzzle.size * testPuzzle.size);
         // If puzzle is not solvable, restore the cell
         if (!solvable) {
            puzzle.setValue(row, col, tempValue);
         }
      }
      return puzzle;
   }

   /**
    * Generate the original board with backtracking
    * @param board2D The board to fill
    * @param row integer which stores the row
    * @param col integer which stores the column
    * @param size integer which stores the size
    * @param rows integer which stores the number of rows in a block
    * @param cols integer which stores the number of columns in a block
    */
   public static boolean fillBoard(int[][] board2D, int row, int col, int size, int rows, int cols) {
      // Cells are filled in row-major order, so reaching row == size means every cell has a value.
      if (row == size) {
         return true; // Board is fully filled
      }

      int nextRow = (col == size - 1) ? row + 1 : row;
      int nextCol = (col == size - 1) ? 0 : col + 1;

      ArrayList<Integer> values = new ArrayList<>();
      for (int num = 0; num < size; num++) {
         values.add(num);
      }
      // Trying the values in random order gives a different full solution on each call.
      Collections.shuffle(values);

      for (int num : values) {
         if (isValidPlacement(board2D, row, col, num, size, cols, rows)) {
            board2D[row][col] = num;
            if (fillBoard(board2D, nextRow, nextCol, size, rows, cols)) {
               return true;
            }
            // Reset to empty before trying the next value, so this cell is not seen as filled by
            // the checks that follow.
            board2D[row][col] = -1; // Backtrack
         }
      }
      // No value fits here, so the caller must try its next value.
      return false;
   }

   /**
    * Check criteria of individual cell
    * @param board2D the board to check
    * @param row integer which stores the row
    * @param col integer which stores the column
    * @param num integer which stores the number
    * @param size integer which stores the size
    * @param blockWidth integer which stores the width of a block
    * @param blockHeight integer which stores the height of a block
    */
   private static boolean isValidPlacement(int[][]board2D, int row, int col, int num, int size, int blockWidth, int blockHeight) {
      // Check row and column uniqueness
      for (int i = 0; i < size; i++) {
         if (board2D[row][i] == num || board2D[i][col] == num) {
            return false;
         }
      }


      // Calculate box boundaries and check uniqueness within the block
      // blockHeight is the block's row count (fillBoard passes rows) and blockWidth is its column
      // count (cols). E.g. row 5 with height 2 starts at row 4.
      int startRow = (row / blockHeight) * blockHeight;
      int startCol = (col / blockWidth) * blockWidth;

      for (int i = 0; i < blockHeight; i++) {
         for (int j = 0; j < blockWidth; j++) {
            if (board2D[startRow + i][startCol + j] == num) {
               return false;
            }
         }
      }

      // If all conditions pass, placement is valid
      return true;
   }

   // Helper method
   // Iterates through each cell in the grid.
   // For each cell, checks if it contains only one candidate.
   // If the cell is still empty in the working grid, it assigns the candidate value
   // to that cell.
   public final PuzzleGrid fillSingleCandidates() {
      // Candidates are read from puzzle while values are written to the copy, so placements made
      // in this pass do not change the checks for later cells.
      PuzzleGrid workingGrid = new PuzzleGrid(puzzle.grid);
      int gridSize = puzzle.size;

      for (int row = 0; row < gridSize; row++) {
         for (int col = 0; col < gridSize; col++) {
            // The cell's only candidate, or -1 (Puzzle.getValue: a lone notes mark is none)
            int candidate = puzzle.getValue(row, col);
            if (candidate >= 0) {
               // If the cell is still empty, assign it
               if (workingGrid.getValue(row, col) == -1) {
                  workingGrid.setValue(row, col, candidate);
               }
            }
         }
      }
      return workingGrid;
   }

   /**
    * Creates the solver helper for the current puzzle and the enabled techniques.
    */
   public final void initSolver() {
      // Uses the current puzzle and technique set; call it again after either changes.
      solverHelper = new SolverHelper(this, puzzle, enabledTechniques);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_other_sudoku);

      puzzleView = findViewById(R.id.puzzle_view);
      puzzleInfoView = findViewById(R.id.puzzle_info_textview);
      solverResultsView = findViewById(R.id.solver_results_textview);
      generateButton = findViewById(R.id.generate_button);
      solveStepButton = findViewById(R.id.solve_step_button);
      autoSolveButton = findViewById(R.id.auto_solve_button);
      autoTestButton = findViewById(R.id.auto_test_button);
      sizeSpinner = findViewById(R.id.size_spinner);
      difficultySpinner = findViewById(R.id.difficulty_spinner);
      String[] sizes = { "4x4", "6x6", "9x9", "16x16" };

      ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sizes);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      sizeSpinner.setAdapter(adapter);
      // Index 2 of sizes is "9x9".
      sizeSpinner.setSelection(2); // Default 9x9
      ArrayAdapter<Difficulty> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Difficulty.values());
      spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      difficultySpinner.setAdapter(spinnerAdapter);

      //Set puzzle color scheme
      BoardTheme.ThemeBuilder themeBuilder = new BoardTheme.ThemeBuilder(getResources());
      themeBuilder.digits = "123456789ABCDEFG";
      ThemeSpec theme = themeBuilder.build();
      puzzleView.setTheme(theme);

      // All four buttons share one listener class; the integer tells them apart.
      generateButton.setOnClickListener(new OtherSudokuClickListener(this, 0));
      solveStepButton.setOnClickListener(new OtherSudokuClickListener(this, 1));
      autoSolveButton.setOnClickListener(new OtherSudokuClickListener(this, 2));
      autoTestButton.setOnClickListener(new OtherSudokuClickListener(this, 3));

      Collections.addAll(enabledTechniques, SolverTechnique.values());

      // These techniques cannot be disabled, so they are added at the end
      enabledTechniques.add(SolverTechnique.NakedSingle);
      enabledTechniques.add(SolverTechnique.HiddenSingle);
   }
}
