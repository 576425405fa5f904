/*
 * Holds prebuilt composable lambdas as object-level values, created once when the object is first
 * used. One draws a loading placeholder cell for a lazy grid: a placeholder badge image above a
 * shimmer bar. Its index argument is ignored. The other renders BadgeGalleryView with fixed sample
 * state.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.profile.achievements.model.BadgeSize
import com.gardator.modules.profile.achievements.previewProvider.BadgePreviewProvider
import com.synedor.R
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4

internal object ComposableSingletons {
    object BadgeGalleryViewKt {
        // Placeholder grid cell shown while badges are loading
        val loadingGridItem: @Composable LazyGridItemScope.(Int) -> Unit = {
            Column(
                Modifier.padding(top = space16),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The small size's pixel counts are passed straight to Dp, so a widthPx of 80
                // would give a minimum width of 80 dp, with no density scaling.
                val size = BadgeSize.SMALL
                // A null content description marks the image as decorative. aspectRatio(1f) keeps
                // it square, and Crop fills that square.
                Image(
                    painterResource(R.drawable.badge_placeholder),
                    null,
                    Modifier.sizeIn(Dp(size.value.widthPx.toFloat()), Dp(size.value.heightPx.toFloat())).aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                )
                // Bar spans the cell width minus 12 dp per side and is 16 dp tall.
                ShimmerView(
                    Modifier.fillMaxWidth().padding(horizontal = space12).height(16.dp),
                    cornerRadius = 4,
                )
            }
        }

        /**
         * Wraps the provider's sample state in MutableLiveData and passes an empty lambda, so
         * calls to the second argument do nothing.
         */
        val galleryPreview: @Composable () -> Unit = {
            BadgeGalleryView(
                MutableLiveData(BadgePreviewProvider.buildGalleryViewState()),
                {},
            )
        }
    }
}
