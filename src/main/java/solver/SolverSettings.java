package solver;

import java.util.EnumSet;

import unnamed.SolverTechnique;

/**
 * The techniques that the generator screen has ticked; the generator and the rater solve with
 * them. All techniques until the screen sets them.
 */
public final class SolverSettings {
    private static final SolverSettings INSTANCE = new SolverSettings();

    private volatile EnumSet<SolverTechnique> enabled = EnumSet.allOf(SolverTechnique.class);

    public static SolverSettings getInstance() {
        return INSTANCE;
    }

    public EnumSet<SolverTechnique> getEnabledTechniques() {
        return enabled.clone();
    }

    public void setEnabledTechniques(EnumSet<SolverTechnique> techniques) {
        enabled = techniques.clone();
    }
}
