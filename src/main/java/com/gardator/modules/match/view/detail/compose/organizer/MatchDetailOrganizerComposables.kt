/*
 * Holds two composable lambdas for the organizer section, exposed through @JvmField as static
 * fields so non-Kotlin callers can read them directly.
 */
package com.gardator.modules.match.view.detail.compose.organizer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.ShimmerView

object MatchDetailOrganizerComposables {
    @JvmField
    val shimmerLoading: @Composable () -> Unit = {
        ShimmerView(Modifier, 12)
    }

    /**
     * A fixed 56dp image with a null content description, so accessibility services treat it as
     * decorative.
     */
    @JvmField
    val organizerImage: @Composable () -> Unit = {
        val painter = painterResource(R.drawable.j5)
        val size = Modifier.size(56.dp)
        Image(painter, null, size)
    }
}
