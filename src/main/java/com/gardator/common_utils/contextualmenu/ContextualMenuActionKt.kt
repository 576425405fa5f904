/*
 * Maps a contextual menu action's type to its icon and to a string resource id for its title;
 * JvmName fixes the Java-facing class name of these top-level functions.
 */
@file:JvmName("ContextualMenuActionKt")

package com.gardator.common_utils.contextualmenu

import com.gardator.common_utils.R
import com.synedor.compose.icons.GardatorIcon

/**
 * This when lists every ContextualMenuActionType constant with no else, so adding a constant stops
 * compilation until a branch is added, here and in getTitle.
 */
fun ContextualMenuAction.getIcon(): GardatorIcon {
    return when (type) {
        ContextualMenuActionType.createPost -> GardatorIcon.interfaceImage24
        ContextualMenuActionType.createPrivateMatch -> GardatorIcon.actionsLock24
        ContextualMenuActionType.createPublicMatch -> GardatorIcon.sportsclubsSport24
        ContextualMenuActionType.uploadScore -> GardatorIcon.sportsclubsScore24
        ContextualMenuActionType.searchPlayer -> GardatorIcon.actionsSearch24
        ContextualMenuActionType.createGroup -> GardatorIcon.interfaceUserGroup24
    }
}

/**
 * Returns an Android string resource id, not text; callers resolve it through resources.
 */
fun ContextualMenuAction.getTitle(): Int {
    return when (type) {
        ContextualMenuActionType.createPost -> R.string.d0
        ContextualMenuActionType.createPrivateMatch -> R.string.b0
        ContextualMenuActionType.createPublicMatch -> R.string.c0
        ContextualMenuActionType.uploadScore -> R.string.f0
        ContextualMenuActionType.searchPlayer -> R.string.e0
        ContextualMenuActionType.createGroup -> R.string.a0
    }
}
