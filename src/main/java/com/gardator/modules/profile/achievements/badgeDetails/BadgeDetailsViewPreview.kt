/*
 * Previews the badge details screen with the tenth preview badge, the call-to-action shown and 44
 * dp of top padding.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.profile.achievements.badgeDetails.model.BadgeDetailsViewState
import com.gardator.modules.profile.achievements.previewProvider.BadgePreviewProvider

@Preview
@Composable
private fun BadgeDetailsViewPreview() {
    // Index 9 needs at least ten preview states, or the preview fails.
    val badge = BadgePreviewProvider.createAllBadgeStates()[9].badgeItem
    // The empty dispatch lambda drops every action.
    BadgeDetailsView(
        MutableLiveData(BadgeDetailsViewState(badge, true)),
        PaddingValues(top = 44.dp)
    ) { }
}
