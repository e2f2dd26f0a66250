/*
 * Holds the string keys for intent extras. Each key is built once at class load from the package
 * name, a dot and a suffix, so puzzleNumberKey becomes "app.zalralix.puzzleNumber".
 */
package app.zalralix;

public class IntentExtras {

  public static final String puzzleSourceIdKey;
  public static final String puzzleNumberKey;
  public static final String offsetKey;
  public static final String journeyOffsetKey;
  public static final String startKey;
  public static final String folderIdKey;
  public static final String puzzleUriKey;

  private static final String packagePrefix;

  static {
    // The prefix must be set first because every key below is built from it.
    packagePrefix = IntentExtras.class.getPackage().getName() + '.';
    puzzleSourceIdKey = packagePrefix + "puzzleSourceId";
    puzzleNumberKey = packagePrefix + "puzzleNumber";
    offsetKey = packagePrefix + "offset";
    journeyOffsetKey = packagePrefix + "journeyoffset";
    startKey = packagePrefix + "start";
    folderIdKey = packagePrefix + "folderId";
    puzzleUriKey = packagePrefix + "puzzleUri";
  }

  /**
   * The private constructor keeps the class a holder of constants only.
   */
  private IntentExtras() {
  }
}
