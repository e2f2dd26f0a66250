/*
 * Keeps one shared SoundPool with five short sounds, which load on a background thread after init
 * creates the single instance. play looks up a sound by its index in load order (0 hint, 1 error,
 * 2 button, 3 win, 4 sound_dc_continue). It checks that the pool exists, the index is in range and
 * a load has completed, then posts playback to the main thread if the enable_sound preference
 * allows it. All state is static, so every caller shares the same pool.
 */
package app.zalralix;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brarevan.sudoku.R;

/** Plays short sounds through a SoundPool. */
public class SoundPlayer {
  @SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "MismatchedReadAndWriteOfArray"})
  private static int[] soundIds;

  private static float volume;

  private static SoundPool pool;

  private static boolean loaded = false;

  private final Context appContext;

  private SoundPlayer(Context context) {
    appContext = context;
    // The pool and the sound id array must exist before the loading thread starts, since
    // loadSounds writes into both.
    initPool();

    final int[] ids = {
      R.raw.sound_hint,
      R.raw.sound_error,
      R.raw.sound_button,
      R.raw.sound_win,
      R.raw.sound_dc_continue
    };

    new Thread(() -> loadSounds(context, ids)).start();
  }

  private void initPool() {
    soundIds = new int[5];
    // With at most one stream, only one sound plays at a time.
    pool = new SoundPool.Builder().setMaxStreams(1).build();
    pool.setOnLoadCompleteListener(
        new SoundPool.OnLoadCompleteListener() {
          @Override
          public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // loaded is set on the first completed load, whatever its sample or status, and play
            // waits only on this flag.
            loaded = true;
          }
        });

    volume = getVolume(appContext);
  }

  public static void init(Context context) {
    // Later calls keep the first instance and its context.
    if (instance == null) instance = new SoundPlayer(context);
  }

  private static void loadSounds(Context context, int[] ids) {
    // Fills soundIds in the same order as ids, so index i in play maps to the i-th resource listed
    // in the constructor.
    for (int i = 1; i <= 5; i++) {
      soundIds[i - 1] = pool.load(context, ids[i - 1], 1);
    }
  }

  private static SoundPlayer instance;
  private static final String TAG = "n0";

  public static void play(final int soundIndex, Context context) {
    if (soundIds == null) {
      Log.e(TAG, "sm is null, this should not happened!");
      return;
    }
    if (pool == null) {
      Log.e(TAG, "SoundPool is null, this should not happened!");
      return;
    }
    if (soundIds.length <= soundIndex) {
      Log.e(TAG, "No sound with index = " + soundIndex);
      return;
    }
    if (!loaded) return;


    // The setting is read on every call, so a change takes effect with the next sound. A missing
    // key counts as enabled.
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

    boolean soundEnabled = sharedPref.getBoolean(
            "enable_sound",
            true);
    volume = 0.7f;
    if (volume > 0f && soundEnabled) {
      new Handler(Looper.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  // The arguments are left and right volume, priority 1, no loop (0) and normal
                  // rate 1f.
                  pool.play(soundIds[soundIndex], volume, volume, 1, 0, 1f);
                }
              });
    }
  }

  /** @return a value from 0 to 1 that represents the current volume. */
  public static float getVolume(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      Log.e(TAG, "Can't access AudioManager!");
      return 0;
    }
    float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Music stream volume over its maximum, e.g. 7 of 15 gives about 0.47.
    return actualVolume / maxVolume;
  }
}
