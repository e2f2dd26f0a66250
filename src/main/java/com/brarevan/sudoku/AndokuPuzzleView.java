package com.brarevan.sudoku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import model.EventType;
import unnamed.CandidateSet;
import unnamed.Position;
import unnamed.Puzzle;
import unnamed.PuzzleType;
import unnamed.Region;
import unnamed.SolverHelper;

/**
 * The board: draws a puzzle in a {@link ThemeSpec} (areas, extra regions, grid and region lines,
 * givens, values, notes, the selected cell, the marked cells and the congrats or paused overlay)
 * and reports the cell that is tapped. It is always square.
 */
public class AndokuPuzzleView extends View {

    /** Told of each tap on a cell. */
    public interface OnCellTapListener {
        void onCellTapped(Position cell);
    }

    private final DigitDrawer digitDrawer = new DigitDrawer();
    private final Paint fill = new Paint();
    private ThemeSpec theme;
    private Puzzle puzzle;
    private EventType type = EventType.STANDARD;
    /** The colour index of each area (no two touching areas share one) and their number. */
    private int[] areaColors = new int[0];
    private int colorCount = 2;
    private Position selectedCell;
    private int selectedValue = -1;
    private Set<Position> markedCells = new HashSet<>();
    private boolean solved;
    private boolean paused;
    private OnCellTapListener listener;
    private Map<Position, Integer> stepCells = Collections.emptyMap();
    private Position stepTarget;
    private Position lastSolvedCell;

    public AndokuPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(ThemeSpec theme) {
        this.theme = theme;
        digitDrawer.setTheme(theme);
        invalidate();
    }

    /** Shows a puzzle, or none for null. */
    public void setPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
        if (puzzle != null) {
            type = PuzzleType.of(puzzle.getSourceId()).eventType;
            colorAreas();
        }
        invalidate();
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }

    /** Selects a cell, or none for null. */
    public void setSelectedCell(Position cell) {
        selectedCell = cell;
        invalidate();
    }

    public Position getSelectedCell() {
        return selectedCell;
    }

    /** Shows the cells that hold this 0-based value in the selected-number paint; -1 for none. */
    public void setSelectedValue(int value) {
        selectedValue = value;
        invalidate();
    }

    /** Marks cells (such as conflicts) with the conflict paint. */
    public void setMarkedCells(Collection<Position> cells) {
        markedCells = new HashSet<>(cells);
        invalidate();
    }

    public Set<Position> getMarkedCells() {
        return markedCells;
    }

    /** Shows the congrats overlay. */
    public void setSolved(boolean solved) {
        this.solved = solved;
        invalidate();
    }

    /** Shows the paused overlay. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    /**
     * Shows a solver step: each cell shaded by its role ({@link SolverHelper.Highlight#AREA} light,
     * {@link SolverHelper.Highlight#KEY} stronger) and the target outlined.
     */
    public void setStepHighlight(Map<Position, Integer> cells, Position target) {
        stepCells = cells;
        stepTarget = target;
        invalidate();
    }

    /** Marks the cell that the solver filled last, or none for null. */
    public void setLastSolvedCell(Position cell) {
        lastSolvedCell = cell;
        invalidate();
    }

    /** The solver step's shading and last solved mark, under the lines and the digits. */
    private void drawStep(Canvas canvas) {
        int tint = theme.getSelectedNumberPaint().getColor() & 0xffffff;
        for (Map.Entry<Position, Integer> e : stepCells.entrySet()) {
            fill.setColor(tint | (e.getValue() == SolverHelper.Highlight.KEY ? 0x77000000 : 0x33000000));
            canvas.drawRect(x(e.getKey().col), y(e.getKey().row), x(e.getKey().col + 1), y(e.getKey().row + 1), fill);
        }
        if (lastSolvedCell != null) {
            fill.setColor(theme.getCorrectPaint().getColor() & 0xffffff | 0x66000000);
            canvas.drawRect(x(lastSolvedCell.col), y(lastSolvedCell.row), x(lastSolvedCell.col + 1), y(lastSolvedCell.row + 1), fill);
        }
    }

    private void drawStepTarget(Canvas canvas) {
        if (stepTarget != null) {
            float inset = theme.getOutlinePaint().getStrokeWidth();
            canvas.drawRect(x(stepTarget.col) + inset, y(stepTarget.row) + inset,
                    x(stepTarget.col + 1) - inset, y(stepTarget.row + 1) - inset, theme.getOutlinePaint());
        }
    }

    public void setOnCellTapListener(OnCellTapListener listener) {
        this.listener = listener;
    }

    /** The cell at a point of the view, or null outside the grid. */
    public Position getPositionAt(float x, float y) {
        if (puzzle == null) {
            return null;
        }
        int col = (int) Math.floor((x - left()) / cellSize());
        int row = (int) Math.floor((y - top()) / cellSize());
        return row >= 0 && col >= 0 && row < puzzle.size && col < puzzle.size ? new Position(row, col) : null;
    }

    /** The centre of a cell in view coordinates. */
    public PointF getCellCenter(Position cell) {
        return new PointF(left() + (cell.col + 0.5f) * cellSize(), top() + (cell.row + 0.5f) * cellSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            Position cell = getPositionAt(event.getX(), event.getY());
            if (cell != null) {
                listener.onCellTapped(cell);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (theme == null) {
            return;
        }
        canvas.drawColor(theme.getBackgroundColor());
        if (puzzle == null) {
            return;
        }
        int n = puzzle.size;
        float cell = cellSize();
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                fill.setColor(theme.getColorAt(areaColors[puzzle.grid.getArea(r, c)], Math.min(colorCount, 5)));
                canvas.drawRect(x(c), y(r), x(c + 1), y(r + 1), fill);
            }
        }
        drawExtraRegions(canvas, cell);
        drawHighlights(canvas);
        drawStep(canvas);
        if (selectedCell != null) {
            fill.setColor(theme.getFocusColor());
            canvas.drawRect(x(selectedCell.col), y(selectedCell.row), x(selectedCell.col + 1), y(selectedCell.row + 1), fill);
        }
        drawLines(canvas, n);
        if (selectedCell != null) {
            float inset = theme.getOutlinePaint().getStrokeWidth();
            canvas.drawRect(x(selectedCell.col) + inset, y(selectedCell.row) + inset,
                    x(selectedCell.col + 1) - inset, y(selectedCell.row + 1) - inset, theme.getOutlinePaint());
        }
        drawStepTarget(canvas);
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                drawCell(canvas, r, c, cell);
            }
        }
        for (Position p : markedCells) {
            canvas.drawCircle(x(p.col) + cell / 2, y(p.row) + cell / 2, cell * 0.4f, theme.getConflictPaint());
        }
        Drawable overlay = solved ? theme.getCongratsDrawable() : paused ? theme.getPausedDrawable() : null;
        if (overlay != null) {
            overlay.setBounds((int) x(0), (int) y(0), (int) x(n), (int) y(n));
            overlay.draw(canvas);
        }
    }

    /**
     * Colour extra regions fill their cells with the region's own paint, as do the others where
     * the theme marks them; elsewhere a corner dot in the region's paint marks each cell.
     */
    private void drawExtraRegions(Canvas canvas, float cell) {
        Region[] regions = puzzle.grid.getExtraRegions();
        boolean colour = type == EventType.STANDARD_COLOR || type == EventType.SQUIGGLY_COLOR;
        boolean whole = colour || theme.isEnabledFor(type);
        for (int i = 0; i < regions.length; i++) {
            Paint paint = theme.getPaintFor(type, i);
            for (Position p : regions[i].getCells()) {
                if (whole) {
                    canvas.drawRect(x(p.col), y(p.row), x(p.col + 1), y(p.row + 1), paint);
                } else {
                    canvas.drawCircle(x(p.col) + cell / 5, y(p.row) + cell / 5, cell / 8, paint);
                }
            }
        }
    }

    /** Thin lines between all cells, thick ones between areas and round the grid. */
    private void drawLines(Canvas canvas, int n) {
        Paint thin = theme.getGridLinePaint();
        Paint thick = theme.getLinePaint();
        for (int i = 1; i < n; i++) {
            canvas.drawLine(x(i), y(0), x(i), y(n), thin);
            canvas.drawLine(x(0), y(i), x(n), y(i), thin);
        }
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                int area = puzzle.grid.getArea(r, c);
                if (c + 1 < n && puzzle.grid.getArea(r, c + 1) != area) {
                    canvas.drawLine(x(c + 1), y(r), x(c + 1), y(r + 1), thick);
                }
                if (r + 1 < n && puzzle.grid.getArea(r + 1, c) != area) {
                    canvas.drawLine(x(c), y(r + 1), x(c + 1), y(r + 1), thick);
                }
            }
        }
        canvas.drawLine(x(0), y(0), x(n), y(0), thick);
        canvas.drawLine(x(0), y(n), x(n), y(n), thick);
        canvas.drawLine(x(0), y(0), x(0), y(n), thick);
        canvas.drawLine(x(n), y(0), x(n), y(n), thick);
    }

    private void drawCell(Canvas canvas, int r, int c, float cell) {
        int value = puzzle.getValue(r, c);
        if (value >= 0) {
            Paint paint = value == selectedValue ? theme.getSelectedNumberPaint()
                    : puzzle.grid.getValue(r, c) >= 0 ? theme.getFixedNumberPaint() : theme.getNumberPaint(false);
            paint.setTextSize(cell * 0.7f);
            float baseline = y(r) + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(String.valueOf(theme.getDigit(value)), x(c) + cell / 2, baseline, paint);
            return;
        }
        CandidateSet notes = puzzle.getCandidates(r, c);
        if (notes.contains(CandidateSet.NOTES)) {
            digitDrawer.setSize(cell, cell);
            canvas.save();
            canvas.translate(x(c), y(r));
            digitDrawer.drawDigits(canvas, notes);
            canvas.restore();
        }
    }

    /** Gives each area the smallest colour index that no touching area already has. */
    private void colorAreas() {
        int n = puzzle.size;
        areaColors = new int[n];
        java.util.Arrays.fill(areaColors, -1);
        colorCount = 1;
        for (int area = 0; area < n; area++) {
            Set<Integer> taken = new HashSet<>();
            for (int r = 0; r < n; r++) {
                for (int c = 0; c < n; c++) {
                    if (puzzle.grid.getArea(r, c) == area) {
                        if (r + 1 < n) taken.add(areaColors[puzzle.grid.getArea(r + 1, c)]);
                        if (r > 0) taken.add(areaColors[puzzle.grid.getArea(r - 1, c)]);
                        if (c + 1 < n) taken.add(areaColors[puzzle.grid.getArea(r, c + 1)]);
                        if (c > 0) taken.add(areaColors[puzzle.grid.getArea(r, c - 1)]);
                    }
                }
            }
            int color = 0;
            while (taken.contains(color)) {
                color++;
            }
            areaColors[area] = color;
            colorCount = Math.max(colorCount, color + 1);
        }
        colorCount = Math.max(colorCount, 2);
    }

    private float left() {
        return theme.getPaddingRect()[0];
    }

    private float top() {
        return theme.getPaddingRect()[1];
    }

    private float cellSize() {
        int[] pad = theme.getPaddingRect();
        float board = Math.min(getWidth() - pad[0] - pad[2], getHeight() - pad[1] - pad[3]);
        return board / (puzzle == null ? 9 : puzzle.size);
    }

    private float x(int col) {
        return left() + col * cellSize();
    }

    private float y(int row) {
        return top() + row * cellSize();
    }

    // ---- Tutorial (SudokuTutorial2Activity): its mode, highlights and marked given ----

    private Collection<Position> shadedCells;
    private Position highlightTarget;
    private Set<Integer> highlightRows;
    private Set<Integer> highlightCols;
    private Set<Integer> highlightBoxes;
    private Collection<Position> markedGivens;
    private Position tutorialGiven;

    /** Tutorial mode: the screen handles the touches itself, and no overlay shows. */
    public void setTutorial(boolean tutorial) {
        if (tutorial) {
            listener = null;
            solved = false;
            paused = false;
        }
        invalidate();
    }

    /**
     * Shades the cells, rows, columns and boxes (areas) given, shades the target cell twice, fills
     * the givens with the area paint and shows the cells that hold digit (1-based) in the
     * selected-number paint. Each argument may be null.
     */
    public void setHighlights(Collection<Position> cells, Position target, Set<Integer> rows, Set<Integer> cols,
                              Set<Integer> boxes, Collection<Position> givens, Integer digit) {
        shadedCells = cells;
        highlightTarget = target;
        highlightRows = rows;
        highlightCols = cols;
        highlightBoxes = boxes;
        markedGivens = givens;
        selectedValue = digit == null ? -1 : digit - 1;
        invalidate();
    }

    /** Drops every highlight, the tutorial's marked given and the solver step's marks. */
    public void clearHighlights() {
        setHighlights(null, null, null, null, null, null, null);
        tutorialGiven = null;
        stepCells = Collections.emptyMap();
        stepTarget = null;
        lastSolvedCell = null;
    }

    /** Fills one given cell with the area paint, the one the tutorial explains. */
    public void setTutorialGivenPosition(Position given) {
        tutorialGiven = given;
        invalidate();
    }

    private void drawHighlights(Canvas canvas) {
        fill.setColor(theme.getShadeColor() & 0xffffff | 0x22000000);
        for (int r = 0; r < puzzle.size; r++) {
            for (int c = 0; c < puzzle.size; c++) {
                Position p = new Position(r, c);
                int layers = (p.equals(highlightTarget) ? 1 : 0) + (has(highlightRows, r) || has(highlightCols, c)
                        || has(highlightBoxes, puzzle.grid.getArea(r, c)) || has(shadedCells, p) ? 1 : 0);
                for (int i = 0; i < layers; i++) {
                    canvas.drawRect(x(c), y(r), x(c + 1), y(r + 1), fill);
                }
                if (p.equals(tutorialGiven) || has(markedGivens, p)) {
                    canvas.drawRect(x(c), y(r), x(c + 1), y(r + 1), theme.getAreaPaint());
                }
            }
        }
    }

    private static boolean has(Collection<?> items, Object item) {
        return items != null && items.contains(item);
    }
}
