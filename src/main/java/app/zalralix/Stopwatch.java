/*
 * Measures elapsed time that can be paused and resumed. While running, the time is the current
 * time minus startTime; while stopped, it is the stored elapsed value. start and stop convert
 * between the two forms, and a Handler message loop calls the listener about once a second, just
 * after each whole second of elapsed time, until stop or reset. Each change of state also notifies
 * the listener at once.
 */
package app.zalralix;

import android.os.Handler;
import android.os.Message;

/**
 * A simple stopwatch to measure elapsed time
 *
 */
public class Stopwatch {
  private boolean running = false;
  private long startTime;
  private long elapsed = 0;
  final TickListener listener;

  public Stopwatch(TickListener tickListener) {
    listener = tickListener;
  }

  private long notifyElapsed()
  {
    long elapsed = elapsedMillis();
    this.listener.onTick(elapsed);
    return elapsed;
  }

  private static final int CHECKPOINT_SCHEDULE = 2;
  /**
   * Handler() with no looper argument binds to the looper of the thread that creates it. The
   * stopwatch must therefore be built on a thread that has one, and ticks arrive on that thread.
   */
  private final Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what) {
      case 0:
        // Waits until just past the next whole second of elapsed time. For example, 2340 ms gives
        // 1000 - 340 + 16 = 676, so the next tick reports about 3016 and the shown second has
        // rolled over.
        int delay = 1000 - (int)(notifyElapsed() % 1000) + 16;
        handler.sendMessageDelayed(
                handler.obtainMessage(0),
                delay);
        break;
      case CHECKPOINT_SCHEDULE:
        // onCheckpoint does nothing; cancelCheckpoint only clears pending messages of this kind.
        onCheckpoint();
        break;
      default:
        super.handleMessage(msg);
      }
    }
  };

  private void onCheckpoint() {

  }

  private void scheduleTick()
  {
    // Pending ticks are cleared first so that only one tick loop runs.
    handler.removeMessages(0);
    int delay = 1000 - (int)(notifyElapsed() % 1000) + 10;
    handler.sendMessageDelayed(
        handler.obtainMessage(0),
        delay);
  }

  private void stopTicking()
  {
    handler.removeMessages(0);
    notifyElapsed();
  }

  public long elapsedMillis()
  {
    if (this.running) {
      return System.currentTimeMillis() - this.startTime;
    }
    else {
      return this.elapsed;
    }
  }

  public boolean isRunning()
  {
    return this.running;
  }

  public void reset()
  {
    this.running = false;
    this.elapsed = 0;
    // running is cleared first so the final notification reports 0.
    stopTicking();
  }

  /**
   * While running, startTime is shifted so the time keeps counting from millis.
   */
  public void setElapsed(long millis)
  {
    if (this.running) {
      this.startTime = System.currentTimeMillis() - millis;
    }
    else {
      elapsed = millis;
    }
    notifyElapsed();
  }

  public void start()
  {
    if (this.running) {
      return;
    }

    // Backdating startTime by the stored elapsed time resumes counting where stop left it.
    this.startTime = System.currentTimeMillis() - this.elapsed;
    this.running = true;
    scheduleTick();
  }

  public void stop()
  {
    if (!this.running) {
      return;
    }

    // elapsed is captured before running turns false, because elapsedMillis switches to the stored
    // value at that point.
    this.elapsed = System.currentTimeMillis() - this.startTime;
    this.running = false;
    stopTicking();
  }

  public void cancelCheckpoint()
  {
    handler.removeMessages(CHECKPOINT_SCHEDULE);
  }

  @Override
  public String toString()
  {
    // For example, "S:2340" when stopped at 2.34 seconds.
    return (this.running ? "R:" : "S:") + elapsedMillis();
  }
}
