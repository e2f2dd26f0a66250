/*
 * Builds the leaderboard screen's views by hand inside a ComposeView and rebuilds them on every
 * network report (onChanged) and every change of the activity's tournamentJoined value. show picks
 * one screen in a fixed order: offline, disabled by remote config, a pending reward, a tournament
 * end, the group's ranking, else a join offer. The reward and tournament-end screens show once:
 * their Continue buttons clear the flag and call show again, so the next screen in the order
 * follows. Each screen replaces the whole previous content through screen().
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.brarevan.sudoku.FirebaseLeaderboardActivity;
import com.brarevan.sudoku.FirebasePendingReward;
import com.brarevan.sudoku.FirebasePlayer;
import com.brarevan.sudoku.FirebaseTournamentGroup;
import com.brarevan.sudoku.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboard screen's content, shown anew on each network state and each membership answer:
 * offline, disabled by remote config, a reward, promotion or tournament-end screen that the
 * extras ask for, then the group's leaderboard, or the join screen when the player has no group.
 */
public final class LeaderboardContentObserver implements Observer<Boolean> {
    private final FirebaseLeaderboardActivity activity;
    private final ComposeView composeView;
    /**
     * Starts from the caller and turns true once the join button is pressed.
     */
    private boolean hasGroup;
    private final boolean neverJoined;
    private final SharedPreferences preferences;
    /**
     * Reward screen state, from the constructor or filled in from a pending reward when
     * forceCheckReward is set.
     */
    private boolean showReward;
    private boolean isPromotion;
    private int rank;
    private String oldTier;
    private String newTier;
    private boolean forceCheckReward;
    private boolean showTournamentEnd;
    /**
     * False until onChanged reports a network, so a tournamentJoined update that arrives first
     * draws the offline screen.
     */
    private boolean online;

    public LeaderboardContentObserver(FirebaseLeaderboardActivity activity, ComposeView composeView,
            boolean hasGroup, boolean neverJoined, SharedPreferences preferences, boolean showReward,
            boolean isPromotion, int rank, String oldTier, String newTier, boolean forceCheckReward,
            boolean showTournamentEnd) {
        this.activity = activity;
        this.composeView = composeView;
        this.hasGroup = hasGroup;
        this.neverJoined = neverJoined;
        this.preferences = preferences;
        this.showReward = showReward;
        this.isPromotion = isPromotion;
        this.rank = rank;
        this.oldTier = oldTier;
        this.newTier = newTier;
        this.forceCheckReward = forceCheckReward;
        this.showTournamentEnd = showTournamentEnd;
        // Any change of the joined state, including the one the join button sets, redraws the
        // screen.
        activity.tournamentJoined.observe(activity, joined -> show());
    }

    @Override
    public void onChanged(Boolean networkAvailable) {
        // A null value counts as offline.
        online = Boolean.TRUE.equals(networkAvailable);
        show();
    }

    private void show() {
        if (!online) {
            screen(text(R.string.leaderboard_offline_title), text(R.string.leaderboard_offline), null, null);
            return;
        }
        RemoteConfig config = RemoteConfig.getInstance();
        // The flag is written from remote config on every online pass before it is read.
        activity.leaderboardDisabled.setValue(config.getBoolean("is_leaderboard_disabled"));
        if (Boolean.TRUE.equals(activity.leaderboardDisabled.getValue())) {
            screen(null, config.getString("leaderboard_disabled_message"), null, null);
            return;
        }
        if (forceCheckReward) {
            // Cleared before the fetch, so a pending reward is taken at most once per observer
            // even though show runs again and again.
            forceCheckReward = false;
            FirebasePendingReward reward = TournamentManager.takePendingReward(activity);
            if (reward != null) {
                showReward = true;
                isPromotion = reward.isPromotion();
                rank = reward.getPlacementRank();
                oldTier = reward.getOldTier();
                newTier = reward.getTierChange();
            }
        }
        FirebaseTournamentGroup group = null;
        // The group is looked up only when both the local flag and the activity's joined value say
        // so; otherwise group stays null and the join screen is the last choice.
        if (hasGroup && Boolean.TRUE.equals(activity.tournamentJoined.getValue())) {
            group = TournamentManager.getGroup(activity, preferences.getString("firebase_tournament_group", ""));
        }
        // The reward screen wins over everything below it; Continue clears it and show runs again
        // to reach the tournament end or the ranking.
        if (showReward) {
            String message = text(R.string.leaderboard_placed, rank);
            // A promotion names both tiers; otherwise a non-null new tier is shown alone, and with
            // neither the message is just the placement.
            if (isPromotion) {
                message += "\n" + text(R.string.leaderboard_promotion, oldTier, newTier);
            } else if (newTier != null) {
                message += "\n" + text(R.string.leaderboard_tier, newTier);
            }
            screen(text(R.string.leaderboard_reward_title), message, text(R.string.leaderboard_continue), () -> {
                showReward = false;
                show();
            });
        } else if (showTournamentEnd) {
            // Without a group the ranking is empty, so place is 0 and the pending text is shown
            // instead of a placement.
            List<FirebasePlayer> ranking = group == null ? new ArrayList<>() : ranking(group);
            int place = placeOf(ranking);
            screen(text(R.string.leaderboard_end_title), place > 0 ? text(R.string.leaderboard_placed, place)
                    : text(R.string.leaderboard_end_pending), text(R.string.leaderboard_continue), () -> {
                showTournamentEnd = false;
                show();
            });
        } else if (group != null) {
            showLeaderboard(group);
        } else {
            // neverJoined only changes the title; the button joins, sets hasGroup and sets the
            // joined value, whose observer calls show again.
            screen(text(neverJoined ? R.string.leaderboard_join_first_title : R.string.leaderboard_join_again_title),
                    text(R.string.leaderboard_join_message), text(R.string.leaderboard_join), () -> {
                TournamentManager.join(activity);
                hasGroup = true;
                activity.tournamentJoined.setValue(Boolean.TRUE);
            });
        }
    }

    private void showLeaderboard(FirebaseTournamentGroup group) {
        List<FirebasePlayer> ranking = ranking(group);
        int place = placeOf(ranking);
        // Example: third of 12 players gives the rank text with 3 and 12; when the player isn't
        // listed the message starts empty and trim drops the leading newline of the end-time line.
        String message = place > 0 ? text(R.string.leaderboard_rank, place, ranking.size()) : "";
        if (group.getEndTime() != null) {
            message += "\n" + text(R.string.leaderboard_ends,
                    DateFormat.getDateTimeInstance().format(group.getEndTime().toDate()));
        }
        LinearLayout page = screen(text(R.string.leaderboard_league, group.getTier()), message.trim(), null, null);
        LinearLayout rows = new LinearLayout(activity);
        rows.setId(R.id.leaderboard_rows);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ranking.size(); i++) {
            FirebasePlayer player = ranking.get(i);
            boolean me = i + 1 == place;
            // Only the player's own row with an empty username shows the "you" text in its place.
            String name = me && player.getUsername().isEmpty() ? text(R.string.leaderboard_you) : player.getUsername();
            TextView row = label(text(R.string.leaderboard_row, i + 1, name, player.getScore()), 18);
            if (me) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
                row.setTextColor(ContextCompat.getColor(activity, R.color.leaderboard_me));
            }
            rows.addView(row);
        }
        // The rows sit in a ScrollView under the header, so a long ranking scrolls within the
        // page.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        page.addView(scroll);
    }

    /** The group's players, best score first. */
    private static List<FirebasePlayer> ranking(FirebaseTournamentGroup group) {
        // Sorting a copy leaves the group's list as it is; List.sort is stable, so players with
        // equal scores keep the group's order, and b before a gives descending scores.
        List<FirebasePlayer> players = new ArrayList<>(group.getLeaderboard());
        players.sort((a, b) -> Integer.compare(b.getScore(), a.getScore()));
        return players;
    }

    /** The player's place (1 = first) in the ranking, 0 when not in it. */
    private int placeOf(List<FirebasePlayer> ranking) {
        // Matches by user id, not by username.
        String me = TournamentManager.userId(activity);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).getUserId().equals(me)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Replaces the content with a title, a message and a button, each left out when null. */
    private LinearLayout screen(String title, String message, String button, Runnable onClick) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels: at a density of 2 the padding is 48 px on each side.
        int pad = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = label(title, 24);
            titleView.setId(R.id.leaderboard_title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            page.addView(titleView);
        }
        TextView messageView = label(message, 16);
        messageView.setId(R.id.leaderboard_message);
        page.addView(messageView);
        // onClick must be non-null whenever button is given, since the click runs it directly.
        if (button != null) {
            Button buttonView = new Button(activity);
            buttonView.setId(R.id.leaderboard_button);
            buttonView.setText(button);
            buttonView.setOnClickListener(v -> onClick.run());
            page.addView(buttonView);
        }
        // Removing all views first means each call leaves exactly one page showing.
        composeView.removeAllViews();
        composeView.addView(page);
        return page;
    }

    private TextView label(String text, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 8, 0, 8);
        view.setTextColor(ContextCompat.getColor(activity, R.color.leaderboard_text));
        return view;
    }

    private String text(int id, Object... args) {
        // args fill the string resource's format placeholders.
        return activity.getString(id, args);
    }
}
