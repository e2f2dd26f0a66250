package com.brarevan.sudoku

import androidx.annotation.Keep
import unnamed.lt2
import unnamed.v15

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; both tier
 * strings start at BRONZE.
 */
@lt2
@Keep
data class FirebasePendingReward(
    @get:v15("user_id") @set:v15("user_id") var userId: String = "",
    @get:v15("rewards") @set:v15("rewards") var rewards: Map<String, Int> = emptyMap(),
    @get:v15("hints_awarded") @set:v15("hints_awarded") var hintsAwarded: Int = 0,
    @get:v15("placement_rank") @set:v15("placement_rank") var placementRank: Int = 0,
    @get:v15("tier_change") @set:v15("tier_change") var tierChange: String = "BRONZE",
    @get:v15("is_promotion") @set:v15("is_promotion") var isPromotion: Boolean = false,
    @get:v15("old_tier") @set:v15("old_tier") var oldTier: String = "BRONZE"
)
