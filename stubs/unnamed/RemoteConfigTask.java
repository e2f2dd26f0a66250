// Stand-in for Firebase Remote Config's settings task (the library is not served here): run by
// Tasks.call, it applies the settings to the config.
package unnamed;

import java.util.concurrent.Callable;

public final class RemoteConfigTask implements Callable<Void> {
    private final RemoteConfig config;
    private final RemoteConfigSettings settings;

    public RemoteConfigTask(RemoteConfig config, RemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.setConfigSettings(settings);
        return null;
    }
}
