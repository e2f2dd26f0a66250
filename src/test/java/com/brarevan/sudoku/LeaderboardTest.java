/*
 * Tests the tournament leaderboard screen under different network and stored states. The network
 * is faked through Robolectric's shadow ConnectivityManager. Group data goes straight into the
 * default preferences via storeGroup, and screen flags are passed to AppDriver.start as
 * "key=value" extras. Each test then matches the rendered screen text.
 */
package com.brarevan.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    /**
     * A SILVER group of three: "me" with an empty name and 120, Bob 300 flagged as a bot, Cid 40;
     * ordered by score the player is #2 of 3 and shown as "You".
     */
    private static final String GROUP = "{\"tier\":\"SILVER\",\"status\":\"active\",\"leaderboard\":["
            + "{\"user_id\":\"me\",\"username\":\"\",\"score\":120},"
            + "{\"user_id\":\"b\",\"username\":\"Bob\",\"score\":300,\"is_bot\":true},"
            + "{\"user_id\":\"c\",\"username\":\"Cid\",\"score\":40}]}";

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void online() {
        // Gives the active network capabilities with VALIDATED; callbacks already registered are
        // not told, so the offline test calls them itself.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), caps);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void storeGroup(String id, String json) {
        // The user id "me" matches GROUP's entry; the group's JSON is keyed by "firebase_group_"
        // plus its id, and the has-ever-joined flag is set.
        prefs().edit().putString("firebase_user_id", "me").putString("firebase_tournament_group", id)
                .putString("firebase_group_" + id, json).putBoolean("firebase_has_ever_joined_tournament", true).apply();
    }

    @Test
    public void offlineShowsMessageUntilTheNetworkComesBack() throws Exception {
        // Started before online(), so the offline message shows; calling onAvailable on every
        // registered callback and settling switches to the join screen.
        AppDriver driver = AppDriver.start("FirebaseLeaderboardActivity");
        assertTrue(driver.screenText(), driver.screenText().contains("You are offline"));
        online();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity()).getNetworkCallbacks()) {
            callback.onAvailable(connectivity().getActiveNetwork());
        }
        driver.settle();
        assertTrue(driver.screenText(), driver.screenText().contains("Join a tournament"));
    }

    @Test
    public void noGroupShowsJoinScreenAndJoiningShowsTheNewGroup() throws Exception {
        online();
        AppDriver driver = AppDriver.start("FirebaseLeaderboardActivity");
        assertTrue(driver.screenText(), driver.screenText().contains("Join a tournament"));
        // With no stored group, joining gives a new BRONZE group holding only the player, rank 1
        // of 1, and sets the has-ever-joined flag.
        driver.click("leaderboard_button");
        assertTrue(driver.screenText(), driver.screenText().contains("BRONZE league\nYour rank: #1 of 1"));
        assertTrue(prefs().getBoolean("firebase_has_ever_joined_tournament", false));
    }

    @Test
    public void storedGroupShowsItsLeaderboard() throws Exception {
        online();
        storeGroup("g1", GROUP);
        String text = AppDriver.start("FirebaseLeaderboardActivity").screenText();
        assertTrue(text, text.contains("SILVER league\nYour rank: #2 of 3"));
        assertTrue(text, text.contains("#1 Bob 300\n#2 You 120\n#3 Cid 40"));
    }

    @Test
    public void playerMissingFromStoredGroupIsAskedToJoinAgain() throws Exception {
        online();
        // Replacing "me" with "someone" leaves the player out of the stored group; the observer
        // added after the first start records two false values by the end of reopen().
        storeGroup("g2", GROUP.replace("\"me\"", "\"someone\""));
        AppDriver driver = AppDriver.start("FirebaseLeaderboardActivity");
        assertTrue(driver.screenText(), driver.screenText().contains("Join the next tournament"));
        List<Boolean> joined = new ArrayList<>();
        ((FirebaseLeaderboardActivity) driver.current()).tournamentJoined.observeForever(joined::add);
        driver.reopen();
        assertEquals(Arrays.asList(false, false), joined);
        assertTrue(driver.screenText(), driver.screenText().contains("Join the next tournament"));
    }

    @Test
    public void forceFreshStartClearsTheStoredGroup() throws Exception {
        online();
        storeGroup("g3", GROUP);
        // force_fresh_start drops the stored group key and shows the join screen.
        String text = AppDriver.start("FirebaseLeaderboardActivity", "force_fresh_start=true").screenText();
        assertTrue(text, text.contains("Join a tournament"));
        assertFalse(prefs().contains("firebase_tournament_group"));
    }

    @Test
    public void remoteConfigCanDisableTheLeaderboard() throws Exception {
        online();
        // getInstance returns a shared instance, so the fetched value is reset in finally to keep
        // it out of other tests.
        RemoteConfig.getInstance().setFetchedValues(Map.of("is_leaderboard_disabled", "true"));
        try {
            String text = AppDriver.start("FirebaseLeaderboardActivity").screenText();
            assertTrue(text, text.contains("leaderboard is upgrading... Please come back later"));
        } finally {
            RemoteConfig.getInstance().setFetchedValues(Collections.emptyMap());
        }
    }

    @Test
    public void rewardScreenShowsPromotionThenTheLeaderboard() throws Exception {
        online();
        storeGroup("g4", GROUP);
        // The reward extras give rank 2 and a promotion from BRONZE to SILVER; the button then
        // moves on to the stored group's leaderboard.
        AppDriver driver = AppDriver.start("FirebaseLeaderboardActivity", "show_reward_screen=true",
                "is_promotion=true", "rank=2", "old_tier=BRONZE", "new_tier=SILVER");
        assertTrue(driver.screenText(), driver.screenText().contains("You finished #2\nPromoted from BRONZE to SILVER!"));
        driver.click("leaderboard_button");
        assertTrue(driver.screenText(), driver.screenText().contains("SILVER league"));
    }

    @Test
    public void pendingRewardIsShownOnceThenTheTournamentEnd() throws Exception {
        online();
        storeGroup("g5", GROUP);
        // The pending reward shows first and its key is removed, so it appears once. The next
        // press shows the tournament end with rank #2 from the stored group, and the one after
        // shows the leaderboard.
        prefs().edit().putString("firebase_pending_reward",
                "{\"placement_rank\":1,\"is_promotion\":true,\"old_tier\":\"BRONZE\",\"tier_change\":\"SILVER\"}").apply();
        AppDriver driver = AppDriver.start("FirebaseLeaderboardActivity", "force_check_reward=true",
                "show_tournament_end_screen=true");
        assertTrue(driver.screenText(), driver.screenText().contains("You finished #1\nPromoted from BRONZE to SILVER!"));
        assertFalse(prefs().contains("firebase_pending_reward"));
        driver.click("leaderboard_button");
        assertTrue(driver.screenText(), driver.screenText().contains("The tournament has ended\nYou finished #2"));
        driver.click("leaderboard_button");
        assertTrue(driver.screenText(), driver.screenText().contains("SILVER league"));
    }
}
