// Stand-in for the tournament server and its client (the document store behind it is not
// reachable here): the device plays the server. The player's id, each group document (as JSON,
// under "firebase_group_" + id) and a pending reward are kept in the default preferences, and
// every answer comes from what is stored there.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.brarevan.sudoku.FirebasePendingReward;
import com.brarevan.sudoku.FirebasePlayer;
import com.brarevan.sudoku.FirebaseTournamentGroup;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class TournamentManager {
    /** A tournament runs for a week. */
    private static final long TOURNAMENT_SECONDS = 7 * 24 * 3600L;
    private static String cachedGroupId;
    private static FirebaseTournamentGroup cachedGroup;

    private TournamentManager() {
    }

    /** Forgets the group read last, so that the next read goes to the store. */
    public static synchronized void reset() {
        cachedGroupId = null;
        cachedGroup = null;
    }

    /** Posts whether the player is in the group stored as theirs. */
    public static void checkMembership(Context context, MutableLiveData<Boolean> joined) {
        String groupId = PreferenceHelper.getDefaultPreferences(context).getString("firebase_tournament_group", null);
        FirebaseTournamentGroup group = groupId == null ? null : getGroup(context, groupId);
        boolean member = false;
        if (group != null) {
            for (FirebasePlayer player : group.getLeaderboard()) {
                member |= player.getUserId().equals(userId(context));
            }
        }
        joined.postValue(member);
    }

    /** The group document with that id, or null when there is none. */
    public static synchronized FirebaseTournamentGroup getGroup(Context context, String groupId) {
        if (!groupId.equals(cachedGroupId)) {
            String json = PreferenceHelper.getDefaultPreferences(context).getString("firebase_group_" + groupId, null);
            cachedGroup = json == null ? null : parseGroup(json);
            cachedGroupId = groupId;
        }
        return cachedGroup;
    }

    /** Puts the player in a new group of the lowest tier and stores it as theirs. */
    public static synchronized FirebaseTournamentGroup join(Context context) {
        String groupId = UUID.randomUUID().toString();
        FirebasePlayer me = new FirebasePlayer(userId(context), "", 0, 1, false);
        FirebaseTournamentGroup group = new FirebaseTournamentGroup("BRONZE", "active",
                new Timestamp(System.currentTimeMillis() / 1000 + TOURNAMENT_SECONDS, 0),
                Collections.singletonList(me), Collections.singletonList(me));
        try {
            JSONObject row = new JSONObject().put("user_id", me.getUserId()).put("username", "")
                    .put("score", 0).put("avatar_id", 1).put("is_bot", false);
            JSONObject json = new JSONObject().put("tier", group.getTier()).put("status", group.getStatus())
                    .put("endTime", group.getEndTime().getSeconds()).put("leaderboard", new JSONArray().put(row));
            PreferenceHelper.getDefaultPreferences(context).edit()
                    .putString("firebase_group_" + groupId, json.toString())
                    .putString("firebase_tournament_group", groupId)
                    .putBoolean("firebase_has_ever_joined_tournament", true)
                    .apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        cachedGroupId = groupId;
        cachedGroup = group;
        return group;
    }

    /** The player's id, made once and kept on the device. */
    public static String userId(Context context) {
        SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(context);
        String id = prefs.getString("firebase_user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("firebase_user_id", id).apply();
        }
        return id;
    }

    /** Takes the reward that waits for the player, or null; a reward is handed out once. */
    public static FirebasePendingReward takePendingReward(Context context) {
        SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(context);
        String json = prefs.getString("firebase_pending_reward", null);
        if (json == null) {
            return null;
        }
        prefs.edit().remove("firebase_pending_reward").apply();
        try {
            JSONObject o = new JSONObject(json);
            return new FirebasePendingReward(userId(context), Collections.emptyMap(), o.optInt("hints_awarded"),
                    o.optInt("placement_rank"), o.optString("tier_change", "BRONZE"),
                    o.optBoolean("is_promotion"), o.optString("old_tier", "BRONZE"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static FirebaseTournamentGroup parseGroup(String json) {
        try {
            JSONObject o = new JSONObject(json);
            List<FirebasePlayer> players = new ArrayList<>();
            JSONArray rows = o.optJSONArray("leaderboard");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject p = rows.getJSONObject(i);
                players.add(new FirebasePlayer(p.getString("user_id"), p.optString("username"), p.optInt("score"),
                        p.optInt("avatar_id", 1), p.optBoolean("is_bot")));
            }
            Timestamp end = o.has("endTime") ? new Timestamp(o.getLong("endTime"), 0) : null;
            return new FirebaseTournamentGroup(o.optString("tier", "BRONZE"), o.optString("status"), end, players, players);
        } catch (JSONException e) {
            return null;
        }
    }
}
