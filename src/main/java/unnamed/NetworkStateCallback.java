/*
 * Forwards each network event (a network coming up, going away or changing capabilities) to the
 * leaderboard screen's network check, without reading the network or capabilities passed in.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.brarevan.sudoku.FirebaseLeaderboardActivity;

/** Tells the leaderboard screen of each change of the network. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final FirebaseLeaderboardActivity activity;

    public NetworkStateCallback(FirebaseLeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        activity.updateNetworkState();
    }

    @Override
    public void onLost(Network network) {
        activity.updateNetworkState();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Capability changes count too, so a network that stays up but changes is checked again.
        activity.updateNetworkState();
    }
}
