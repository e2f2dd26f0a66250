package unnamed;

public final class StringHelper {

    private StringHelper() {
    }

    /** The prefix followed by the number, e.g. "standard_n_2". */
    public static String appendNumber(int n, String prefix) {
        return prefix + n;
    }
}
