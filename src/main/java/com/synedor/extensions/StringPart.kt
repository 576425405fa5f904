/*
 * Segments setJoinedParts joins into one spannable text: styled text, clickable text, or a tagged
 * user.
 */
package com.synedor.extensions

import android.graphics.drawable.Drawable

sealed class StringPart {
    data class text(val text: String, val style: Int, val icon: Drawable? = null) : StringPart()
    data class actionable(
        val text: String,
        val style: Int,
        val icon: Drawable? = null,
        val action: () -> Unit
    ) : StringPart()

    /**
     * first is displayed; the callback receives second only when it is non-null.
     */
    data class taggedUser(
        val pairUserId: Pair<String, String?>,
        val style: Int,
        val icon: Drawable? = null,
        val userIdPressedCallback: (userId: String) -> Unit
    ) : StringPart()
}
