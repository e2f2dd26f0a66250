package unnamed;

public final class PuzzleFileLocator {

    private PuzzleFileLocator() {
    }

    /** The source id of the downloaded puzzle set with that name. */
    public static String getDownloadPath(String shortName) {
        return "download:" + shortName;
    }
}
