package unnamed;

import android.content.Context;

import com.brarevan.sudoku.R;

/**
 * The techniques of {@link SolverHelper}, easiest first: the solver tries the enabled ones in this
 * order. A "Direct" technique is the pattern of its plain twin used only where its eliminations
 * leave a single at once, and its step places that value. The weight is the score of each step;
 * the sum over the steps of a solve rates a puzzle.
 */
public enum SolverTechnique {
    HiddenSingle(1.2, R.string.technique_hidden_single),
    DirectPointing(1.7, R.string.technique_direct_pointing),
    DirectClaiming(1.9, R.string.technique_direct_claiming),
    DirectHiddenPair(2.0, R.string.technique_direct_hidden_pair),
    NakedSingle(2.3, R.string.technique_naked_single),
    DirectHiddenTriplet(2.5, R.string.technique_direct_hidden_triplet),
    Pointing(2.6, R.string.technique_pointing),
    Claiming(2.8, R.string.technique_claiming),
    NakedPair(3.0, R.string.technique_naked_pair),
    XWing(3.2, R.string.technique_x_wing),
    HiddenPair(3.4, R.string.technique_hidden_pair),
    NakedTriplet(3.6, R.string.technique_naked_triplet),
    Swordfish(3.8, R.string.technique_swordfish),
    HiddenTriplet(4.0, R.string.technique_hidden_triplet),
    XYWing(4.2, R.string.technique_xy_wing),
    XYZWing(4.4, R.string.technique_xyz_wing),
    UniqueLoop(4.5, R.string.technique_unique_loop),
    NakedQuad(5.0, R.string.technique_naked_quad),
    Jellyfish(5.2, R.string.technique_jellyfish),
    HiddenQuad(5.4, R.string.technique_hidden_quad),
    BivalueUniversalGrave(5.6, R.string.technique_bivalue_universal_grave),
    AlignedPairExclusion(6.2, R.string.technique_aligned_pair_exclusion),
    AlignedTripletExclusion(7.5, R.string.technique_aligned_triplet_exclusion);

    private final double weight;
    private final int nameId;

    SolverTechnique(double weight, int nameId) {
        this.weight = weight;
        this.nameId = nameId;
    }

    /** The score of one step of this technique. */
    public double getWeight() {
        return weight;
    }

    /** The name to show, from the string resource of the technique. */
    public String getDisplayName(Context context) {
        return context.getString(nameId);
    }
}
