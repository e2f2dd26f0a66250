package unnamed;

/**
 * A small set of 0-based values, the content of one cell. A single member without {@link #NOTES}
 * is a placed value; {@link #NOTES} as a member marks the other members as notes (candidates).
 */
public final class CandidateSet {
    /** The member that marks the set as notes, not a value. */
    public static final int NOTES = 9;

    int bits;

    public CandidateSet() {
    }

    public CandidateSet(CandidateSet other) {
        bits = other.bits;
    }

    public void add(int value) {
        bits |= 1 << value;
    }

    public void remove(int value) {
        bits &= ~(1 << value);
    }

    public boolean contains(int value) {
        return (bits & (1 << value)) != 0;
    }

    public boolean isEmpty() {
        return bits == 0;
    }

    public int size() {
        return Integer.bitCount(bits);
    }

    /** The i-th member in ascending order (0 is the smallest). */
    public int get(int i) {
        int member = nextIndex(0);
        for (int k = 0; k < i && member != -1; k++) member = nextIndex(member + 1);
        if (member == -1) throw new IndexOutOfBoundsException("member " + i + " of " + size());
        return member;
    }

    /** The smallest member that is {@code >= from}, or -1 when there is none. */
    public int nextIndex(int from) {
        if (from >= 32) return -1;
        int rest = bits & (-1 << from);
        return rest == 0 ? -1 : Integer.numberOfTrailingZeros(rest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CandidateSet && ((CandidateSet) o).bits == bits;
    }

    @Override
    public int hashCode() {
        return bits;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int v = nextIndex(0); v != -1; v = nextIndex(v + 1)) {
            if (sb.length() > 1) sb.append(',');
            sb.append(v);
        }
        return sb.append(']').toString();
    }
}
