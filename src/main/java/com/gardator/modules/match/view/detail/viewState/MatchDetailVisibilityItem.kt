/*
 * Value pair of isPublic and isConfirmed flags, wrapped by
 * MatchDetailVisibilityStatus.initialized.
 */
package com.gardator.modules.match.view.detail.viewState

data class MatchDetailVisibilityItem(
    val isPublic: Boolean,
    val isConfirmed: Boolean
)
