package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * Finds a value that logic places in a grid, with {@link SolverHelper}: the singles first, then,
 * as a fallback, the other techniques but the costly aligned exclusions and those that assume a
 * single solution (Unique Loop, BUG), so a grid that they fill has exactly one solution.
 */
public final class HintFinder {
    private static final Set<SolverTechnique> SINGLES = EnumSet.of(SolverTechnique.NakedSingle, SolverTechnique.HiddenSingle);
    private static final Set<SolverTechnique> FALLBACK = EnumSet.complementOf(EnumSet.of(SolverTechnique.UniqueLoop,
            SolverTechnique.BivalueUniversalGrave, SolverTechnique.AlignedPairExclusion, SolverTechnique.AlignedTripletExclusion));

    private HintFinder() {
    }

    /** A naked or hidden single of grid, or null when there is none. */
    public static Hint findFirstHint(PuzzleGrid grid) {
        return find(grid, SINGLES);
    }

    /** The first value that the wider set of techniques places, or null when they get stuck. */
    public static Hint findFallbackHint(PuzzleGrid grid) {
        return find(grid, FALLBACK);
    }

    private static Hint find(PuzzleGrid grid, Set<SolverTechnique> techniques) {
        SolverHelper solver = new SolverHelper(null, new Puzzle("hint", grid, Difficulty.UNKNOWN, "hint"), techniques);
        for (SolverHelper.Step step = solver.solveNextStep(); step != null; step = solver.solveNextStep()) {
            if (step.getValue() > 0) return new Hint(step.getTarget(), step.getValue() - 1);
        }
        return null;
    }
}
