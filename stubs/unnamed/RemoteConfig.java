// Stand-in for Firebase Remote Config (the library is not served and no server is reachable):
// holds its defaults and the activated values in memory. A fetch finds only the values that
// setFetchedValues put there (tests), as no server answers here.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class RemoteConfig {
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static RemoteConfig instance;

    /** Runs the config's tasks; there is no background work to wait for. */
    public final Executor executor = Runnable::run;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private RemoteConfigSettings settings = new RemoteConfigSettings();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaultValues(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** What the next fetch gets. */
    public synchronized void setFetchedValues(Map<String, String> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** Activates the fetched values; the result tells whether the active values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).toLowerCase());
    }
}
