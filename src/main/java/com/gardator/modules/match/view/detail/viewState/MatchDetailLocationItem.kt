/*
 * Location display data: image is nullable and isLoading defaults to false.
 */
package com.gardator.modules.match.view.detail.viewState

data class MatchDetailLocationItem(
    val image: String?,
    val name: String,
    val address: String,
    val isLoading: Boolean = false,
)
