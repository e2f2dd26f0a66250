package rating;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import solver.SolverSettings;
import unnamed.Puzzle;
import unnamed.SolverHelper;
import unnamed.SolverTechnique;

/**
 * Rates a puzzle by solving it step by step with the techniques of {@link SolverSettings}: the
 * rating is the sum of the weights of the techniques over the steps.
 */
public class DifficultyRater {
    private final Puzzle puzzle;
    private final Map<SolverTechnique, Integer> counts = new EnumMap<>(SolverTechnique.class);

    /** Rates puzzle itself: its cells take the solver's notes. */
    public DifficultyRater(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    /**
     * Solves the puzzle and counts the steps of each technique.
     *
     * @return the rating, or -1 when the techniques do not solve it
     */
    public double rate() {
        counts.clear();
        SolverHelper solver = new SolverHelper(null, puzzle, SolverSettings.getInstance().getEnabledTechniques());
        double rating = 0;
        for (SolverHelper.Step step = solver.solveNextStep(); step != null; step = solver.solveNextStep()) {
            counts.merge(step.getTechnique(), 1, Integer::sum);
            rating += step.getScore();
        }
        return solver.isSolved() ? rating : -1;
    }

    /** The steps of each technique that {@link #rate()} used: of the techniques in only, or all if null. */
    public Map<SolverTechnique, Integer> getTechniqueCounts(Set<SolverTechnique> only) {
        Map<SolverTechnique, Integer> result = new EnumMap<>(counts);
        if (only != null) result.keySet().retainAll(only);
        return result;
    }
}
