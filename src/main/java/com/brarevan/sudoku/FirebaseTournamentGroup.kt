package com.brarevan.sudoku

import androidx.annotation.Keep
import unnamed.km6
import unnamed.lt2

/**
 * endTime stays null until set; both leaderboard lists default to empty rather than null.
 */
@lt2
@Keep
data class FirebaseTournamentGroup(
    var tier: String = "BRONZE",
    var status: String = "",
    var endTime: km6? = null,
    var leaderboardSummary: List<FirebasePlayer> = emptyList(),
    var leaderboard: List<FirebasePlayer> = emptyList()
)
