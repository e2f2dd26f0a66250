package codec;

/**
 * Turns the name of a puzzle set, such as "standard_x_3" or "daily_n_1", into the source id that
 * the store, the launcher and the game screen use: "asset:" + name.
 */
public final class PuzzleCodec {
    private PuzzleCodec() {
    }

    public static String decode(String name) {
        return "asset:" + name;
    }

    /** The same id, for the sets of the new game database. */
    public static String decodeV2(String name) {
        return decode(name);
    }

    /** The same id, under the name some callers use. */
    public static String encode(String name) {
        return decode(name);
    }
}
