/*
 * Firestore mapping for a tournament group with its tier, status, a nullable end timestamp and two
 * lists of player entries, each stored under its own property name.
 */
package com.brarevan.sudoku

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
@Keep
data class FirebaseTournamentGroup(
    var tier: String = "BRONZE",
    var status: String = "",
    var endTime: Timestamp? = null,
    var leaderboardSummary: List<FirebasePlayer> = emptyList(),
    var leaderboard: List<FirebasePlayer> = emptyList()
)
