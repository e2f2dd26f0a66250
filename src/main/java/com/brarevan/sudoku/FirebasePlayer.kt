/*
 * Firestore mapping for one player entry with its id, name, score, avatar and bot flag; only the
 * camelCase fields carry PropertyName annotations, and Serializable lets instances pass through
 * Java serialization.
 */
package com.brarevan.sudoku

import androidx.annotation.Keep
import java.io.Serializable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName

@IgnoreExtraProperties
@Keep
data class FirebasePlayer(
    @get:PropertyName("user_id") @set:PropertyName("user_id") var userId: String = "",
    var username: String = "",
    var score: Int = 0,
    @get:PropertyName("avatar_id") @set:PropertyName("avatar_id") var avatarId: Int = 1,
    @get:PropertyName("is_bot") @set:PropertyName("is_bot") var isBot: Boolean = false
) : Serializable {

    companion object

}
