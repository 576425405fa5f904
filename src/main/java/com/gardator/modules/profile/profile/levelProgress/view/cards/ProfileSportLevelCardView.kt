/*
 * Shows a sport level card at 154dp height, choosing between a loading placeholder and a loaded
 * card that forwards user actions through dispatchAction. Two previews render the loaded branch
 * and the loading branch.
 */
package com.gardator.modules.profile.profile.levelProgress.view.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressLevelCardItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem

@Composable
fun ProfileSportLevelCardView(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    item: ProfileLevelProgressLevelCardItem?,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    // isLoading is checked first, so a non-null item is not shown while loading. When not loading
    // and item is null, neither branch matches and nothing is drawn.
    when {
        isLoading -> ProfileSportLevelCardLoadingView(modifier = modifier.height(154.dp))
        // The loaded card receives dispatchAction, so its actions reach the caller through this
        // callback.
        item != null -> ProfileSportLevelCardLoadedView(modifier = modifier.height(154.dp), cardItem = item, dispatchAction = dispatchAction)
    }
}

@Preview
@Composable
fun ProfileSportLevelCardViewPreview() {
    ProfileSportLevelCardView(
        modifier = Modifier
            .fillMaxWidth()
            .height(154.dp),
        isLoading = false,
        item = ProfileLevelProgressLevelCardItem.Level("Cricket", "20.98", R.drawable.sport_categorie_background_padel, ProfileLevelStateConfidenceItem.invalid),
        dispatchAction = {}
    )
}

@Preview
@Composable
fun ProfileSportLevelCardLoadingViewPreview() {
    // item is null here, but isLoading true selects the loading branch anyway.
    ProfileSportLevelCardView(
        modifier = Modifier
            .fillMaxWidth()
            .height(154.dp),
        isLoading = true,
        item = null,
        dispatchAction = {}
    )
}
