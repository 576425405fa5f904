package com.synedor.extensions

import androidx.compose.ui.graphics.Color
import com.synedor.R
import com.synedor.utils.Context

val colorResIds: List<Int> = listOf(
    R.color.A,
    R.color.B,
    R.color.C,
    R.color.D,
    R.color.E,
    R.color.F,
    R.color.G,
    R.color.H,
    R.color.I,
)

fun Context.Companion.resolveColor(id: String): Int {
    // The content of id is never read. Only whether it is empty picks the color.
    return if (id.isNotEmpty()) {
        getColorCompat(R.color.g)
    } else {
        getColorCompat(R.color.J)
    }
}

/**
 * One of the colorResIds picked by the id, so the same user always gets the same colour.
 */
fun Color.Companion.getColorForUser(id: String): Color =
    Color(Context.getColorCompat(colorResIds[Math.floorMod(id.hashCode(), colorResIds.size)]))
