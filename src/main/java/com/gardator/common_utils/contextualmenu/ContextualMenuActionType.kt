/*
 * Kinds of contextual menu action, each mapped to exactly one icon and one title.
 */
package com.gardator.common_utils.contextualmenu

enum class ContextualMenuActionType {
    createPost,
    createPrivateMatch,
    createPublicMatch,
    uploadScore,
    searchPlayer,
    createGroup
}
