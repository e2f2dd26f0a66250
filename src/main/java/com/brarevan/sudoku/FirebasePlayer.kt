package com.brarevan.sudoku

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.lt2
import unnamed.v15

/**
 * Serializable, so any property type added here must be serializable too; avatarId defaults to 1,
 * not 0.
 */
@lt2
@Keep
data class FirebasePlayer(
    @get:v15("user_id") @set:v15("user_id") var userId: String = "",
    var username: String = "",
    var score: Int = 0,
    @get:v15("avatar_id") @set:v15("avatar_id") var avatarId: Int = 1,
    @get:v15("is_bot") @set:v15("is_bot") var isBot: Boolean = false
) : Serializable {

    companion object

}
