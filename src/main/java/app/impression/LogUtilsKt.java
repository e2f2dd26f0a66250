package app.impression;

import android.text.TextUtils;
import android.util.Log;

public abstract class LogUtilsKt {
    /**
     * Null or empty messages are dropped, and nothing is logged while LogFlags.enabled is false.
     */
    public static void logInfo(String data) {
        if(LogFlags.enabled && !TextUtils.isEmpty(data)) {
            Log.i("OMIDLIB", data);
        }
    }

    // An error with an exception is logged even when logging is disabled.
    public static void logError(String error, Exception throwable) {
        if((LogFlags.enabled && !TextUtils.isEmpty(error)) || throwable != null)  {
            Log.e("OMIDLIB", error, throwable);
        }
    }
}
