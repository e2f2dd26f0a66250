/*
 * Provides an id and a token, each wrapped in j_2; getToken takes a forceRefresh flag.
 */
package installations;

import ua.j_2;

public interface InstallationProvider {
    j_2<String> getId();
    j_2<com.google.firebase.installations.g_2> getToken(boolean forceRefresh);
}
