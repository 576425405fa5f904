package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.R
import com.synedor.figma.Figma
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.utils.getFormattedString

data class MatchDetailPartnerAddedItem(
    private val hostId: String,
    private val hostName: String,
    private val hostImage: String?
) {

    /**
     * The title, subtitle and button label are custom getters, so each read formats its string
     * resource again with the host name as the argument.
     */
    val title: String get() = getFormattedString(R.string.p2, hostName)
    val subtitle: String get() = getFormattedString(R.string.q2, hostName)
    val buttonLabel: String get() = getFormattedString(R.string.r2, hostName)

    fun buildAvatarState() = Figma.Avatar.Model.State.userState(
        Figma.Avatar.Model.createUser(
            hostName,
            hostImage
        )
    )
}
