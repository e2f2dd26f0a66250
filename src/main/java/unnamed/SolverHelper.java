package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Solves a puzzle step by step as a person would, with the techniques it is given. It works on
 * its own copy of the cells: each {@link #solveNextStep()} finds a placement or eliminations with
 * the easiest enabled technique that has one, applies it to that copy and returns it as a
 * {@link Step}. Houses are the rows, the columns, the areas (boxes or squiggly regions) and the
 * extra regions, so every grid size and variant is solved alike.
 */
public class SolverHelper {
    private static final int ROW = 0;
    private static final int COLUMN = 1;
    private static final int AREA = 2;
    private static final int LOOP_LENGTH = 8;

    private final int size;
    private final int cellCount;
    private final int[] values;
    private final int[] cands;
    private final int[][] houses;
    private final int[] houseKinds;
    private final int[][] housesOf;
    private final boolean[][] inHouse;
    private final int[][] peers;
    private final boolean[][] sees;
    private final List<SolverTechnique> techniques = new ArrayList<>();
    /** Marks of the cells already looked at by {@link #exclusion}, as the stamp of that call. */
    private final int[] marked;
    private int stamp;

    /**
     * Reads the cells of puzzle: a single value is placed; notes (on grids up to 9x9) limit the
     * candidates of their cell. The candidates of each empty cell are written back to puzzle as
     * notes, on grids up to 9x9, so that eliminations can be applied to it and shown.
     *
     * @param context    unused; may be null
     * @param techniques the techniques to use
     */
    public SolverHelper(Context context, Puzzle puzzle, Set<SolverTechnique> techniques) {
        size = puzzle.size;
        cellCount = size * size;
        Layout layout = Layout.of(puzzle.grid);
        houses = layout.houses;
        houseKinds = layout.houseKinds;
        housesOf = layout.housesOf;
        inHouse = layout.inHouse;
        peers = layout.peers;
        sees = layout.sees;
        for (SolverTechnique t : SolverTechnique.values()) {
            if (techniques.contains(t)) this.techniques.add(t);
        }
        values = new int[cellCount];
        cands = new int[cellCount];
        marked = new int[cellCount];
        boolean notes = size <= CandidateSet.NOTES;
        int all = (1 << size) - 1;
        for (int c = 0; c < cellCount; c++) {
            CandidateSet content = puzzle.getCandidates(c / size, c % size);
            boolean hasNotes = notes && content.contains(CandidateSet.NOTES);
            values[c] = !hasNotes && content.size() == 1 ? content.get(0) : -1;
            cands[c] = hasNotes ? content.bits & all : all;
        }
        for (int c = 0; c < cellCount; c++) {
            if (values[c] >= 0) {
                cands[c] = 0;
                for (int p : peers[c]) cands[p] &= ~(1 << values[c]);
            }
        }
        for (int c = 0; notes && c < cellCount; c++) {
            if (values[c] >= 0) continue;
            CandidateSet marks = new CandidateSet();
            marks.bits = cands[c] | 1 << CandidateSet.NOTES;
            puzzle.setCandidates(c / size, c % size, marks);
        }
    }

    /** True when every cell holds a value. */
    public boolean isSolved() {
        for (int v : values) if (v < 0) return false;
        return true;
    }

    /** The next step, already applied to the solver's cells, or null when solved or stuck. */
    public Step solveNextStep() {
        if (isSolved()) return null;
        for (SolverTechnique t : techniques) {
            Found f = find(t);
            if (f == null) continue;
            if (f.value >= 0) {
                values[f.target] = f.value;
                cands[f.target] = 0;
                for (int p : peers[f.target]) cands[p] &= ~(1 << f.value);
            } else {
                for (Map.Entry<Integer, Integer> e : f.eliminations.entrySet()) cands[e.getKey()] &= ~e.getValue();
            }
            return new Step(f);
        }
        return null;
    }

    private Found find(SolverTechnique t) {
        Predicate<Found> any = f -> true;
        switch (t) {
            case HiddenSingle: return hiddenSingle();
            case NakedSingle: return nakedSingle();
            case DirectPointing: return intersection(true, direct(t));
            case DirectClaiming: return intersection(false, direct(t));
            case DirectHiddenPair: return hiddenSubset(2, direct(t));
            case DirectHiddenTriplet: return hiddenSubset(3, direct(t));
            case Pointing: return intersection(true, any);
            case Claiming: return intersection(false, any);
            case NakedPair: return nakedSubset(2);
            case NakedTriplet: return nakedSubset(3);
            case NakedQuad: return nakedSubset(4);
            case HiddenPair: return hiddenSubset(2, any);
            case HiddenTriplet: return hiddenSubset(3, any);
            case HiddenQuad: return hiddenSubset(4, any);
            case XWing: return fish(2);
            case Swordfish: return fish(3);
            case Jellyfish: return fish(4);
            case XYWing: return xyWing();
            case XYZWing: return xyzWing();
            case UniqueLoop: return uniqueLoop();
            case BivalueUniversalGrave: return bivalueGrave();
            case AlignedPairExclusion: return alignedExclusion(2);
            default: return alignedExclusion(3);
        }
    }

    private boolean has(int cell, int v) {
        return (cands[cell] & 1 << v) != 0;
    }

    private Found hiddenSingle() {
        for (int h = 0; h < houses.length; h++) {
            for (int v = 0; v < size; v++) {
                int count = 0;
                int at = -1;
                for (int c : houses[h]) {
                    if (has(c, v)) {
                        count++;
                        at = c;
                    }
                }
                if (count != 1) continue;
                Found f = new Found(SolverTechnique.HiddenSingle, h, at);
                f.place(at, v);
                f.reason = "in " + house(h) + " the value " + digit(v) + " fits only in " + cell(at);
                return f;
            }
        }
        return null;
    }

    private Found nakedSingle() {
        for (int c = 0; c < cellCount; c++) {
            if (Integer.bitCount(cands[c]) != 1) continue;
            Found f = new Found(SolverTechnique.NakedSingle, -1, c);
            f.place(c, Integer.numberOfTrailingZeros(cands[c]));
            f.reason = cell(c) + " can only hold " + digit(f.value);
            return f;
        }
        return null;
    }

    /**
     * Pointing (from an area) or claiming (from a row, column or extra region): where a value of
     * one house lies only in cells that a second house holds too, it leaves the rest of that one.
     */
    private Found intersection(boolean pointing, Predicate<Found> accept) {
        SolverTechnique t = pointing ? SolverTechnique.Pointing : SolverTechnique.Claiming;
        for (int h = 0; h < houses.length; h++) {
            if ((houseKinds[h] == AREA) != pointing) continue;
            for (int v = 0; v < size; v++) {
                List<Integer> with = new ArrayList<>();
                for (int c : houses[h]) if (has(c, v)) with.add(c);
                if (with.size() < 2) continue;
                for (int h2 : housesOf[with.get(0)]) {
                    if (h2 == h || !all(with, h2)) continue;
                    Found f = new Found(t, h, with);
                    f.areas.add(h2);
                    for (int c : houses[h2]) if (!inHouse[h][c] && has(c, v)) f.eliminate(c, 1 << v);
                    if (f.eliminations.isEmpty() || !accept.test(f)) continue;
                    f.reason = "in " + house(h) + " the value " + digit(v) + " lies only in " + cells(with)
                            + ", all in " + house(h2) + ", so it leaves the other cells of " + house(h2);
                    return f;
                }
            }
        }
        return null;
    }

    private boolean all(List<Integer> cells, int h) {
        for (int c : cells) if (!inHouse[h][c]) return false;
        return true;
    }

    /** k cells of a house that hold only k values between them: those values leave the house. */
    private Found nakedSubset(int k) {
        SolverTechnique t = k == 2 ? SolverTechnique.NakedPair : k == 3 ? SolverTechnique.NakedTriplet : SolverTechnique.NakedQuad;
        for (int next = 0; next < houses.length; next++) {
            final int h = next;
            List<Integer> pool = new ArrayList<>();
            for (int c : houses[h]) if (Integer.bitCount(cands[c]) >= 2 && Integer.bitCount(cands[c]) <= k) pool.add(c);
            Found f = combinations(pool.size(), k, idx -> {
                int union = 0;
                List<Integer> subset = new ArrayList<>();
                for (int i : idx) {
                    union |= cands[pool.get(i)];
                    subset.add(pool.get(i));
                }
                if (Integer.bitCount(union) != k) return null;
                Found g = new Found(t, h, subset);
                for (int h2 : housesOf[subset.get(0)]) {
                    if (!all(subset, h2)) continue;
                    for (int c : houses[h2]) if (!subset.contains(c) && (cands[c] & union) != 0) g.eliminate(c, cands[c] & union);
                }
                g.reason = "in " + house(h) + " the cells " + cells(subset) + " hold only " + digits(union)
                        + ", so these values leave the other cells they all see";
                return g.eliminations.isEmpty() ? null : g;
            });
            if (f != null) return f;
        }
        return null;
    }

    /** k values of a house that fit only in k of its cells: those cells lose their other values. */
    private Found hiddenSubset(int k, Predicate<Found> accept) {
        SolverTechnique t = k == 2 ? SolverTechnique.HiddenPair : k == 3 ? SolverTechnique.HiddenTriplet : SolverTechnique.HiddenQuad;
        for (int next = 0; next < houses.length; next++) {
            final int h = next;
            int[] house = houses[h];
            List<Integer> pool = new ArrayList<>();
            List<Integer> where = new ArrayList<>();
            for (int v = 0; v < size; v++) {
                int at = 0;
                for (int i = 0; i < house.length; i++) if (has(house[i], v)) at |= 1 << i;
                if (at != 0 && Integer.bitCount(at) <= k) {
                    pool.add(v);
                    where.add(at);
                }
            }
            Found f = combinations(pool.size(), k, idx -> {
                int at = 0;
                int vals = 0;
                for (int i : idx) {
                    at |= where.get(i);
                    vals |= 1 << pool.get(i);
                }
                if (Integer.bitCount(at) != k) return null;
                List<Integer> subset = new ArrayList<>();
                for (int i = 0; i < house.length; i++) if ((at & 1 << i) != 0) subset.add(house[i]);
                Found g = new Found(t, h, subset);
                for (int c : subset) if ((cands[c] & ~vals) != 0) g.eliminate(c, cands[c] & ~vals);
                if (g.eliminations.isEmpty() || !accept.test(g)) return null;
                g.reason = "in " + house(h) + " the values " + digits(vals) + " fit only in " + cells(subset)
                        + ", so these cells lose their other values";
                return g;
            });
            if (f != null) return f;
        }
        return null;
    }

    /** k rows (or columns) whose value v lies in only k columns (rows): v leaves those columns. */
    private Found fish(int k) {
        SolverTechnique t = k == 2 ? SolverTechnique.XWing : k == 3 ? SolverTechnique.Swordfish : SolverTechnique.Jellyfish;
        for (int v = 0; v < size; v++) {
            for (int kind = ROW; kind <= COLUMN; kind++) {
                final int value = v;
                final int base = kind;
                List<Integer> pool = new ArrayList<>();
                List<Integer> where = new ArrayList<>();
                for (int line = 0; line < size; line++) {
                    int at = 0;
                    for (int i = 0; i < size; i++) if (has(at(base, line, i), v)) at |= 1 << i;
                    if (Integer.bitCount(at) >= 2 && Integer.bitCount(at) <= k) {
                        pool.add(line);
                        where.add(at);
                    }
                }
                Found f = combinations(pool.size(), k, idx -> {
                    int at = 0;
                    int lines = 0;
                    for (int i : idx) {
                        at |= where.get(i);
                        lines |= 1 << pool.get(i);
                    }
                    if (Integer.bitCount(at) != k) return null;
                    List<Integer> corners = new ArrayList<>();
                    Found g = new Found(t, -1, corners);
                    for (int line = 0; line < size; line++) {
                        if ((lines & 1 << line) != 0) g.areas.add(2 * line + base);
                        for (int i = 0; i < size; i++) {
                            if ((at & 1 << i) == 0 || !has(at(base, line, i), value)) continue;
                            if ((lines & 1 << line) != 0) corners.add(at(base, line, i));
                            else g.eliminate(at(base, line, i), 1 << value);
                        }
                    }
                    g.reason = "the value " + digit(value) + " lies in " + k + (base == ROW ? " rows" : " columns")
                            + " only in the same " + k + (base == ROW ? " columns" : " rows") + " (" + cells(corners)
                            + "), so it leaves the rest of those " + (base == ROW ? "columns" : "rows");
                    return g.eliminations.isEmpty() ? null : g;
                });
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The cell at index i of row (or column) line. */
    private int at(int kind, int line, int i) {
        return kind == ROW ? line * size + i : i * size + line;
    }

    /** A pivot {x,y} seeing pincers {x,z} and {y,z}: z leaves the cells that see both pincers. */
    private Found xyWing() {
        for (int p = 0; p < cellCount; p++) {
            if (Integer.bitCount(cands[p]) != 2) continue;
            for (int a : peers[p]) {
                int shared = cands[a] & cands[p];
                if (Integer.bitCount(cands[a]) != 2 || Integer.bitCount(shared) != 1) continue;
                int z = cands[a] & ~cands[p];
                for (int b : peers[p]) {
                    if (cands[b] != ((cands[p] & ~shared) | z)) continue;
                    Found f = wing(SolverTechnique.XYWing, z, p, a, b);
                    if (f != null) return f;
                }
            }
        }
        return null;
    }

    /** A pivot {x,y,z} seeing pincers {x,z} and {y,z}: z leaves the cells that see all three. */
    private Found xyzWing() {
        for (int p = 0; p < cellCount; p++) {
            if (Integer.bitCount(cands[p]) != 3) continue;
            for (int a : peers[p]) {
                if (Integer.bitCount(cands[a]) != 2 || (cands[a] & ~cands[p]) != 0) continue;
                for (int b : peers[p]) {
                    int z = cands[a] & cands[b];
                    if (b <= a || Integer.bitCount(cands[b]) != 2 || (cands[a] | cands[b]) != cands[p] || Integer.bitCount(z) != 1) continue;
                    Found f = wing(SolverTechnique.XYZWing, z, p, a, b);
                    if (f != null) return f;
                }
            }
        }
        return null;
    }

    private Found wing(SolverTechnique t, int z, int pivot, int a, int b) {
        Found f = new Found(t, -1, new ArrayList<>(List.of(pivot, a, b)));
        for (int c = 0; c < cellCount; c++) {
            if (c != pivot && (cands[c] & z) != 0 && sees[c][a] && sees[c][b] && (t == SolverTechnique.XYWing || sees[c][pivot])) {
                f.eliminate(c, z);
            }
        }
        f.reason = "whatever " + cell(pivot) + " holds, " + cell(a) + " or " + cell(b) + " holds "
                + digits(z) + ", so " + digits(z) + " leaves the cells that see " + (t == SolverTechnique.XYWing ? "both" : "all three");
        return f.eliminations.isEmpty() ? null : f;
    }

    /**
     * A loop of cells holding two values a and b, with each house it touches holding two of its
     * cells, one of each colour, would let a and b swap: the solution would not be unique. So the
     * extra values of the loop are needed: a single cell with extras loses a and b (type 1), and
     * cells whose only extra is x leave x to one of them (type 2).
     */
    private Found uniqueLoop() {
        for (int a = 0; a < size; a++) {
            for (int b = a + 1; b < size; b++) {
                int pair = 1 << a | 1 << b;
                for (int start = 0; start < cellCount; start++) {
                    if (cands[start] != pair) continue;
                    List<Integer> path = new ArrayList<>(List.of(start));
                    int[] count = new int[houses.length];
                    for (int h : housesOf[start]) count[h]++;
                    Found f = loop(pair, path, count, 0);
                    if (f != null) return f;
                }
            }
        }
        return null;
    }

    private Found loop(int pair, List<Integer> path, int[] count, int extras) {
        int last = path.get(path.size() - 1);
        for (int next : peers[last]) {
            if (next == path.get(0) && path.size() >= 4 && path.size() % 2 == 0) {
                Found f = closedLoop(pair, path);
                if (f != null) return f;
            }
            boolean extra = cands[next] != pair;
            if ((cands[next] & pair) != pair || path.contains(next) || path.size() == LOOP_LENGTH || extra && extras == 2) continue;
            boolean room = true;
            for (int h : housesOf[next]) room &= count[h] < 2;
            if (!room) continue;
            path.add(next);
            for (int h : housesOf[next]) count[h]++;
            Found f = loop(pair, path, count, extras + (extra ? 1 : 0));
            for (int h : housesOf[next]) count[h]--;
            path.remove(path.size() - 1);
            if (f != null) return f;
        }
        return null;
    }

    private Found closedLoop(int pair, List<Integer> path) {
        int[] balance = new int[houses.length];
        for (int i = 0; i < path.size(); i++) {
            for (int h : housesOf[path.get(i)]) balance[h] += i % 2 == 0 ? 1 : -1;
        }
        for (int x : balance) if (x != 0) return null;
        List<Integer> extraCells = new ArrayList<>();
        int extraValues = 0;
        for (int c : path) {
            if (cands[c] == pair) continue;
            extraCells.add(c);
            extraValues |= cands[c] & ~pair;
        }
        Found f = new Found(SolverTechnique.UniqueLoop, -1, new ArrayList<>(path));
        String loop = "the loop " + cells(path) + " on " + digits(pair) + " would have two solutions";
        if (extraCells.size() == 1) {
            f.eliminate(extraCells.get(0), pair);
            f.reason = loop + ", so " + cell(extraCells.get(0)) + " must hold another value";
        } else if (Integer.bitCount(extraValues) == 1) {
            for (int c = 0; c < cellCount; c++) {
                boolean seesAll = (cands[c] & extraValues) != 0;
                for (int e : extraCells) seesAll &= sees[c][e];
                if (seesAll) f.eliminate(c, extraValues);
            }
            f.reason = loop + ", so one of " + cells(extraCells) + " holds " + digits(extraValues)
                    + ", which leaves the cells that see them all";
        }
        return f.eliminations.isEmpty() ? null : f;
    }

    /**
     * All empty cells but one hold two values, and each value is in two cells of every house
     * that still needs it: that pattern would have two solutions or none, so the one cell with
     * three values takes the value that is in three cells of its houses.
     */
    private Found bivalueGrave() {
        int three = -1;
        for (int c = 0; c < cellCount; c++) {
            int k = Integer.bitCount(cands[c]);
            if (k == 3 && three < 0) three = c;
            else if (k != 0 && k != 2 || values[c] < 0 && k == 0) return null;
        }
        if (three < 0) return null;
        for (int v = 0; v < size; v++) {
            if (!has(three, v)) continue;
            boolean grave = true;
            for (int h = 0; h < houses.length && grave; h++) {
                for (int w = 0; w < size; w++) {
                    int count = 0;
                    for (int c : houses[h]) if (has(c, w)) count++;
                    grave &= inHouse[h][three] && w == v ? count == 3 : count == 0 || count == 2;
                }
            }
            if (!grave) continue;
            Found f = new Found(SolverTechnique.BivalueUniversalGrave, -1, three);
            f.place(three, v);
            f.reason = "every empty cell but " + cell(three) + " holds two values, each twice in its houses"
                    + ", so " + cell(three) + " must hold " + digit(v);
            return f;
        }
        return null;
    }

    /**
     * Two (or three) cells that see each other: every way of filling them that puts the same
     * value twice in a house, or takes all the values of a cell that sees them, is ruled out, and
     * a value that only such ways use leaves its cell.
     */
    private Found alignedExclusion(int k) {
        SolverTechnique t = k == 2 ? SolverTechnique.AlignedPairExclusion : SolverTechnique.AlignedTripletExclusion;
        for (int a = 0; a < cellCount; a++) {
            if (Integer.bitCount(cands[a]) < 2) continue;
            for (int b : peers[a]) {
                if (b < a || Integer.bitCount(cands[b]) < 2) continue;
                if (k == 2) {
                    Found f = exclusion(t, new int[]{a, b});
                    if (f != null) return f;
                    continue;
                }
                for (int c = b + 1; c < cellCount; c++) {
                    if (Integer.bitCount(cands[c]) < 2 || !sees[a][c] && !sees[b][c]) continue;
                    Found f = exclusion(t, new int[]{a, b, c});
                    if (f != null) return f;
                }
            }
        }
        return null;
    }

    private Found exclusion(SolverTechnique t, int[] base) {
        List<Integer> killers = new ArrayList<>();
        List<Integer> seenBy = new ArrayList<>();
        stamp++;
        for (int c : base) marked[c] = stamp;
        for (int c : base) {
            for (int d : peers[c]) {
                if (marked[d] == stamp) continue;
                marked[d] = stamp;
                int seen = 0;
                for (int i = 0; i < base.length; i++) if (sees[d][base[i]]) seen |= 1 << i;
                int k = Integer.bitCount(cands[d]);
                if (k >= 2 && k <= Integer.bitCount(seen)) {
                    killers.add(d);
                    seenBy.add(seen);
                }
            }
        }
        if (killers.isEmpty()) return null;
        int[] allowed = new int[base.length];
        fill(base, new int[base.length], 0, killers, seenBy, allowed);
        List<Integer> baseCells = new ArrayList<>();
        for (int c : base) baseCells.add(c);
        Found f = new Found(t, -1, baseCells);
        for (int i = 0; i < base.length; i++) {
            if ((cands[base[i]] & ~allowed[i]) != 0) f.eliminate(base[i], cands[base[i]] & ~allowed[i]);
        }
        f.reason = "every way of filling " + cells(baseCells) + " with these values clashes or empties one of "
                + cells(killers);
        return f.eliminations.isEmpty() ? null : f;
    }

    /** Tries each value for base cell i onwards; marks the values of each filling that works. */
    private void fill(int[] base, int[] chosen, int i, List<Integer> killers, List<Integer> seenBy, int[] allowed) {
        if (i == base.length) {
            for (int j = 0; j < killers.size(); j++) {
                int taken = 0;
                for (int m = 0; m < base.length; m++) if ((seenBy.get(j) & 1 << m) != 0) taken |= 1 << chosen[m];
                if ((cands[killers.get(j)] & ~taken) == 0) return;
            }
            for (int m = 0; m < base.length; m++) allowed[m] |= 1 << chosen[m];
            return;
        }
        for (int v = 0; v < size; v++) {
            if (!has(base[i], v)) continue;
            boolean clash = false;
            for (int m = 0; m < i; m++) clash |= chosen[m] == v && sees[base[m]][base[i]];
            if (clash) continue;
            chosen[i] = v;
            fill(base, chosen, i + 1, killers, seenBy, allowed);
        }
    }

    /** Accepts a finding whose eliminations leave a single at once, and turns it into that placement. */
    private Predicate<Found> direct(SolverTechnique t) {
        return f -> {
            for (Map.Entry<Integer, Integer> e : f.eliminations.entrySet()) {
                int left = cands[e.getKey()] & ~e.getValue();
                if (Integer.bitCount(left) == 1) {
                    f.direct(t, e.getKey(), Integer.numberOfTrailingZeros(left), cell(e.getKey()) + " can only hold ");
                    return true;
                }
                for (int h : housesOf[e.getKey()]) {
                    for (int v = 0; v < size; v++) {
                        if ((e.getValue() & 1 << v) == 0) continue;
                        int count = 0;
                        int at = -1;
                        for (int c : houses[h]) {
                            if (has(c, v) && (f.eliminations.getOrDefault(c, 0) & 1 << v) == 0) {
                                count++;
                                at = c;
                            }
                        }
                        if (count == 1) {
                            f.areas.add(h);
                            f.direct(t, at, v, "in " + house(h) + " only " + cell(at) + " can hold ");
                            return true;
                        }
                    }
                }
            }
            return false;
        };
    }

    /** Calls test on each choice of k of n indices, in order, until it gives a finding. */
    private static Found combinations(int n, int k, Function<int[], Found> test) {
        if (k > n) return null;
        int[] idx = new int[k];
        for (int i = 0; i < k; i++) idx[i] = i;
        while (true) {
            Found f = test.apply(idx);
            if (f != null) return f;
            int i = k - 1;
            while (i >= 0 && idx[i] == n - k + i) i--;
            if (i < 0) return null;
            idx[i]++;
            for (int j = i + 1; j < k; j++) idx[j] = idx[j - 1] + 1;
        }
    }

    private String cell(int c) {
        return "r" + (c / size + 1) + "c" + (c % size + 1);
    }

    private String cells(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        for (int c : list) sb.append(sb.length() == 0 ? "" : ", ").append(cell(c));
        return sb.toString();
    }

    /** A 0-based value as shown: 1 to 9, then A to G. */
    private static String digit(int v) {
        return String.valueOf((char) (v < 9 ? '1' + v : 'A' + v - 9));
    }

    private static String digits(int mask) {
        StringBuilder sb = new StringBuilder();
        for (int v = 0; v < 32; v++) if ((mask & 1 << v) != 0) sb.append(sb.length() == 0 ? "" : ",").append(digit(v));
        return sb.toString();
    }

    private String house(int h) {
        String[] names = {"row ", "column ", "area "};
        int index = houseKinds[h] == AREA + 1 ? h - 3 * size : houseKinds[h] == AREA ? h - 2 * size : h / 2;
        return (houseKinds[h] > AREA ? "extra region " : names[houseKinds[h]]) + (index + 1);
    }

    /** The houses of a grid and which cells see which; the last one built is kept for reuse. */
    private static final class Layout {
        private static Layout last;

        final int[] key;
        final int[][] houses;
        final int[] houseKinds;
        final int[][] housesOf;
        final boolean[][] inHouse;
        final int[][] peers;
        final boolean[][] sees;

        static synchronized Layout of(PuzzleGrid grid) {
            int size = grid.size;
            Region[] extra = grid.getExtraRegions();
            int length = size * size;
            for (Region region : extra) length += region.getCells().size() + 1;
            int[] key = new int[length];
            int k = 0;
            for (int c = 0; c < size * size; c++) key[k++] = grid.getArea(c / size, c % size);
            for (Region region : extra) {
                key[k++] = -1;
                for (Position p : region.getCells()) key[k++] = p.row * size + p.col;
            }
            if (last == null || !java.util.Arrays.equals(last.key, key)) last = new Layout(key, size);
            return last;
        }

        private Layout(int[] key, int size) {
            this.key = key;
            int cellCount = size * size;
            List<int[]> houseList = new ArrayList<>();
            List<Integer> kinds = new ArrayList<>();
            int[][] areaCells = new int[size][size];
            int[] areaFill = new int[size];
            for (int i = 0; i < size; i++) {
                int[] row = new int[size];
                int[] col = new int[size];
                for (int j = 0; j < size; j++) {
                    row[j] = i * size + j;
                    col[j] = j * size + i;
                    int area = key[i * size + j];
                    areaCells[area][areaFill[area]++] = i * size + j;
                }
                houseList.add(row);
                kinds.add(ROW);
                houseList.add(col);
                kinds.add(COLUMN);
            }
            for (int[] area : areaCells) {
                houseList.add(area);
                kinds.add(AREA);
            }
            for (int k = cellCount; k < key.length; ) {
                int end = k + 1;
                while (end < key.length && key[end] >= 0) end++;
                houseList.add(java.util.Arrays.copyOfRange(key, k + 1, end));
                kinds.add(AREA + 1);
                k = end;
            }
            houses = houseList.toArray(new int[0][]);
            houseKinds = kinds.stream().mapToInt(Integer::intValue).toArray();
            inHouse = new boolean[houses.length][cellCount];
            sees = new boolean[cellCount][cellCount];
            List<List<Integer>> byCell = new ArrayList<>();
            for (int c = 0; c < cellCount; c++) byCell.add(new ArrayList<>());
            for (int h = 0; h < houses.length; h++) {
                for (int c : houses[h]) {
                    inHouse[h][c] = true;
                    byCell.get(c).add(h);
                    for (int d : houses[h]) sees[c][d] |= c != d;
                }
            }
            housesOf = new int[cellCount][];
            peers = new int[cellCount][];
            for (int c = 0; c < cellCount; c++) {
                housesOf[c] = byCell.get(c).stream().mapToInt(Integer::intValue).toArray();
                List<Integer> seen = new ArrayList<>();
                for (int d = 0; d < cellCount; d++) if (sees[c][d]) seen.add(d);
                peers[c] = seen.stream().mapToInt(Integer::intValue).toArray();
            }
        }
    }

    /** What a technique found, before it becomes a {@link Step}. */
    private final class Found {
        SolverTechnique technique;
        final List<Integer> cells;
        final List<Integer> areas = new ArrayList<>();
        final Map<Integer, Integer> eliminations = new LinkedHashMap<>();
        int target = -1;
        int value = -1;
        String reason;
        /** For a direct step, the single that the eliminations leave. */
        String then = "";

        Found(SolverTechnique technique, int area, List<Integer> cells) {
            this.technique = technique;
            this.cells = cells;
            if (area >= 0) areas.add(area);
        }

        Found(SolverTechnique technique, int area, int cell) {
            this(technique, area, new ArrayList<>(List.of(cell)));
        }

        void place(int cell, int v) {
            target = cell;
            value = v;
        }

        void eliminate(int cell, int mask) {
            eliminations.merge(cell, mask, (x, y) -> x | y);
            if (target < 0) target = cell;
        }

        void direct(SolverTechnique t, int cell, int v, String then) {
            technique = t;
            this.then = "; then " + then + digit(v);
            place(cell, v);
        }
    }

    /** One picture of a step: the cells to mark, each with its role. */
    public static final class Highlight {
        /** The role of a cell in a house that the step uses. */
        public static final int AREA = 1;
        /** The role of a cell that the step rests on. */
        public static final int KEY = 2;

        private final Map<Position, Integer> cells;

        Highlight(Map<Position, Integer> cells) {
            this.cells = Collections.unmodifiableMap(cells);
        }

        /** Each marked cell with its role, {@link #AREA} or {@link #KEY}. */
        public Map<Position, Integer> getCells() {
            return cells;
        }
    }

    /** One step of a solve: a value placed, or candidates eliminated. */
    public final class Step {
        private final SolverTechnique technique;
        private final String explanation;
        private final Position target;
        private final List<Highlight> highlights;
        private final Map<Position, BitSet> eliminations = new LinkedHashMap<>();
        private final int value;

        Step(Found f) {
            technique = f.technique;
            explanation = "<b>" + f.technique.name() + "</b>: " + f.reason + f.then + ".";
            target = new Position(f.target / size, f.target % size);
            value = f.value + 1;
            Map<Position, Integer> marks = new LinkedHashMap<>();
            for (int h : f.areas) for (int c : houses[h]) marks.put(new Position(c / size, c % size), Highlight.AREA);
            for (int c : f.cells) marks.put(new Position(c / size, c % size), Highlight.KEY);
            highlights = Collections.singletonList(new Highlight(marks));
            for (Map.Entry<Integer, Integer> e : f.eliminations.entrySet()) {
                if (value > 0) break;
                BitSet removed = new BitSet();
                for (int v = 0; v < size; v++) if ((e.getValue() & 1 << v) != 0) removed.set(v + 1);
                eliminations.put(new Position(e.getKey() / size, e.getKey() % size), removed);
            }
        }

        public SolverTechnique getTechnique() {
            return technique;
        }

        /** The technique's name(), which the explanation holds as it is. */
        public String getTechniqueId() {
            return technique.name();
        }

        public double getScore() {
            return technique.getWeight();
        }

        /** HTML: the technique's id in bold, then why the step holds. */
        public String getExplanation() {
            return explanation;
        }

        /** The cell placed, or the first cell that loses a value. */
        public Position getTarget() {
            return target;
        }

        /** The pictures of the step; there is always at least one. */
        public List<Highlight> getHighlights() {
            return highlights;
        }

        /** Per cell, the 1-based values it loses (bit v is value v); empty for a placement. */
        public Map<Position, BitSet> getEliminations() {
            return eliminations;
        }

        /** The 1-based value placed at the target, or 0 for an elimination step. */
        public int getValue() {
            return value;
        }
    }
}
