/*
 * Hosts the leaderboard screen. It clears stored tournament state when the launching intent asks
 * for a fresh start, sets up remote config with two defaults, and passes intent extras and stored
 * flags to a LeaderboardContentObserver that renders into the ComposeView. That observer is
 * attached to networkAvailable, which updateNetworkState sets from whether the active network has
 * validated internet. A NetworkStateCallback built with this activity is registered for
 * internet-capable networks. Tournament membership is checked through TournamentManager into
 * tournamentJoined on create, and again on each resume until it is true.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.Window;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.PuzzleFileLocator;
import unnamed.CompositionStrategies;
import unnamed.RemoteConfigSettings;
import unnamed.PreferenceHelper;
import unnamed.LeaderboardContentObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.NetworkStateCallback;
import unnamed.RemoteConfigTask;
import unnamed.StringHelper;
import unnamed.TournamentManager;
import unnamed.RemoteConfig;

public class FirebaseLeaderboardActivity extends AppCompatActivity {

    public final MutableLiveData<Boolean> leaderboardDisabled = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> tournamentJoined = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> networkAvailable = new MutableLiveData<>(Boolean.FALSE);
    public ConnectivityManager connectivityManager;
    public NetworkStateCallback networkCallback;

    public static final int NO_FLAGS = 0;

    /**
     * Choices 0 and 1 return the fixed generated 4x4 and 6x6 sources. A higher n names a standard
     * puzzle from n - 1, adds "_tuned" when the matching flag in the usetuneddiff string is '1',
     * and returns either an asset: name or a download path. For n = 3 with usetuneddiff "01000",
     * tunedIndex 1 reads '1', so the name built from 2 gets the suffix.
     */
    public final String getPuzzleSource(int n) {
        if (n == 0) {
            return "generated:4";
        }
        if (n == 1) {
            return "generated:6";
        }
        final int puzzleTypeIndex = n - 1;
        final Context applicationContext = getApplicationContext();
        final SharedPreferences sharedPreferences = PreferenceHelper.getDefaultPreferences(applicationContext);
        String usedTunedDifficulties = sharedPreferences.getString("usetuneddiff", "00000");
        int tunedIndex = n - 2;
        // The bounds check makes an n past the flag string count as untuned instead of throwing.
        // For example, n = 7 gives tunedIndex 5, which fails the check against the five-character
        // default.
        int tuned = (tunedIndex >= 0 && tunedIndex < usedTunedDifficulties.length() && usedTunedDifficulties.charAt(tunedIndex) == '1') ? 1 : 0;
        String shortName = StringHelper.appendNumber(puzzleTypeIndex, "standard_n_");
        if (tuned == 1) {
            shortName = shortName + "_tuned";
        }
        // Only the stored value 2 selects bundled assets; any other value, including the default
        // 0, falls through to the download path.
        int dbSelected = sharedPreferences.getInt("newgamedb", 0);
        if (dbSelected == 2) {
            // return full asset name with "asset:" prefix
            return "asset:" + shortName;
        } else {
            // return download path
            return PuzzleFileLocator.getDownloadPath(shortName);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceHelper.getDefaultPreferencesName(this), MODE_PRIVATE);

        // apply() updates the in-memory preferences at once, so the group and joined-flag reads
        // further down already see the reset.
        if (getIntent().getBooleanExtra("force_fresh_start", false)) {
            sharedPreferences.edit()
                    .remove("firebase_tournament_group")
                    .remove("firebase_has_ever_joined_tournament")
                    .apply();
            TournamentManager.reset();
            // Dropping the extra keeps a later read of this same intent object from requesting the
            // reset again.
            getIntent().removeExtra("force_fresh_start");
        }

        super.onCreate(savedInstanceState);
        SudokuUtils.applyStatusBarPadding(this);
        setContentView(R.layout.activity_firebase_leaderboard);
        final Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#1A202C"));
        final RemoteConfig firebaseRemoteConfig = RemoteConfig.getInstance();
        RemoteConfigSettings settingsBuilder = new RemoteConfigSettings();
        settingsBuilder.setMinimumFetchInterval(3600L);
        final RemoteConfigSettings firebaseRemoteConfigSettings = new RemoteConfigSettings(settingsBuilder);
        // The settings are applied on the remote config's own executor through Tasks.call, with
        // 3600 given as the minimum fetch interval.
        Tasks.call(firebaseRemoteConfig.executor, new RemoteConfigTask(firebaseRemoteConfig, firebaseRemoteConfigSettings));
        final HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("is_leaderboard_disabled", Boolean.FALSE);
        defaults.put("leaderboard_disabled_message", "leaderboard is upgrading... Please come back later");
        final HashMap<String, String> stringDefaults = new HashMap<>();
        // Defaults are flattened to strings: byte arrays are decoded with the platform charset and
        // anything else uses toString. The two entries therefore become "false" and the message
        // text.
        final Iterator<Map.Entry<String, Object>> entries = defaults.entrySet().iterator();
        while (entries.hasNext()) {
            final Map.Entry<String, Object> entry = entries.next();
            final Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
            } else {
                stringDefaults.put(entry.getKey(), value.toString());
            }
        }
        // Defaults are set before fetchAndActivate, so both keys have values even before a fetch
        // completes.
        firebaseRemoteConfig.setDefaultValues(stringDefaults);
        firebaseRemoteConfig.fetchAndActivate();
        final ComposeView composeView = findViewById(R.id.compose_view);
        composeView.setViewCompositionStrategy(CompositionStrategies.DEFAULT);

        boolean hasTournamentGroup = sharedPreferences.getString("firebase_tournament_group", null) != null;
        // True when the has-ever-joined flag is missing or false.
        boolean tournamentJustJoined = !sharedPreferences.getBoolean("firebase_has_ever_joined_tournament", false);
        boolean showRewardScreen = getIntent().getBooleanExtra("show_reward_screen", false);
        boolean isPromotion = getIntent().getBooleanExtra("is_promotion", false);
        int rewardRank = getIntent().getIntExtra("rank", 0);
        String oldTier = getIntent().getStringExtra("old_tier");
        String newTier = getIntent().getStringExtra("new_tier");
        boolean forceCheckReward = getIntent().getBooleanExtra("force_check_reward", false);
        boolean showTournamentEndScreen = getIntent().getBooleanExtra("show_tournament_end_screen", false);

        // Membership is looked up only when a group id is stored; the answer arrives through
        // tournamentJoined.
        if (hasTournamentGroup) {
            TournamentManager.checkMembership(this, tournamentJoined);
        }

        // Observe network connectivity changes
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request limits callbacks to networks with the internet capability, while
        // updateNetworkState itself requires the stricter validated capability.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        networkCallback = new NetworkStateCallback(this);
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        // One immediate check sets the starting value instead of waiting for a first callback.
        updateNetworkState();

        // The observer gets the extras and flags once, here. Once attached to networkAvailable,
        // LiveData hands it the current value when the activity starts, so it runs even if the
        // network state never changes.
        LeaderboardContentObserver contentObserver = new LeaderboardContentObserver(
                this, composeView,
                hasTournamentGroup, tournamentJustJoined, sharedPreferences,
                showRewardScreen, isPromotion, rewardRank, oldTier, newTier, forceCheckReward, showTournamentEndScreen
        );

        // Observe network availability
        networkAvailable.observe(this, contentObserver);
    }

    /**
     * Missing capabilities, as when there is no active network, count as offline. postValue hands
     * the value to the main thread, so this can be called from any thread. Posting only on a
     * change keeps observers from rerunning for a repeated state.
     */
    public final void updateNetworkState() {
        // Update networkAvailable based on network capabilities, but only if state changed
        boolean isInternetAvailable = false;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            isInternetAvailable = true;
        }
        Boolean current = networkAvailable.getValue();
        if (current == null || current != isInternetAvailable) {
            networkAvailable.postValue(isInternetAvailable);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // networkCallback is only set in onCreate, so the guard covers destruction before
        // registration.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceHelper.getDefaultPreferencesName(this), MODE_PRIVATE);
        String groupId = sharedPreferences.getString("firebase_tournament_group", null);
        // Only check when a tournament group is stored
        if (groupId != null) {

            // Once tournamentJoined holds true, resumes skip the lookup; until then every resume
            // with a stored group retries it.
            Boolean current = tournamentJoined.getValue();
            if (current == null || !current) {
                TournamentManager.checkMembership(this, tournamentJoined);
            }
        }
    }
}
