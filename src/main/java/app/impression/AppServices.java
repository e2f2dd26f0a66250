/*
 * Declares getters for the Android context, application, handler, content resolver and two
 * SharedPreferences instances, along with Timer2, Clock, Logger, Registry, Storage, Config and
 * Scheduler. Implementations supply these values.
 */
package app.impression;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public interface AppServices {

    Context getContext();

    Application getApplication();

    Timer2 getTimer();

    Clock getClock();

    Logger getLogger();

    Registry getRegistry();

    Storage getStorage();

    Config getConfig();

    Scheduler getScheduler();

    Handler getHandler();

    ContentResolver getResolver();

    SharedPreferences getPreferences();

    SharedPreferences getSettings();
}
