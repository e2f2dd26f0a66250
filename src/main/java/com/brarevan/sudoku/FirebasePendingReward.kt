/*
 * Maps a Firestore document describing one user's reward result onto mutable Kotlin properties:
 * reward counts by key, hints awarded, placement rank, tier strings and a promotion flag.
 */
package com.brarevan.sudoku

import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

/**
 * Defaults on every parameter give Firestore the no-argument constructor it needs to deserialize,
 * and annotating both the getter and the setter keeps reads and writes on the same snake_case key.
 */
@IgnoreExtraProperties
@Keep
data class FirebasePendingReward(
    @get:PropertyName("user_id") @set:PropertyName("user_id") var userId: String = "",
    @get:PropertyName("rewards") @set:PropertyName("rewards") var rewards: Map<String, Int> = emptyMap(),
    @get:PropertyName("hints_awarded") @set:PropertyName("hints_awarded") var hintsAwarded: Int = 0,
    @get:PropertyName("placement_rank") @set:PropertyName("placement_rank") var placementRank: Int = 0,
    @get:PropertyName("tier_change") @set:PropertyName("tier_change") var tierChange: String = "BRONZE",
    @get:PropertyName("is_promotion") @set:PropertyName("is_promotion") var isPromotion: Boolean = false,
    @get:PropertyName("old_tier") @set:PropertyName("old_tier") var oldTier: String = "BRONZE"
)
