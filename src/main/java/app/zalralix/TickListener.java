package app.zalralix;

/**
 * A listener for ticks from the Stopwatch.
 *
 */
public interface TickListener {
  /**
   * @param guaranteedMillis The stopwatch guarantees that its elapsed time will
   *    be at least this many milliseconds
   */
  public abstract void onTick(long guaranteedMillis);
}
