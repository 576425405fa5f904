package com.gardator.modules.match.view.community

/**
 * What the community-match joining dialog shows: the organiser's name.
 */
data class CommunityMatchJoiningDialogItem(val name: String)
