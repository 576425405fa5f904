/*
 * Supplies Compose preview states for the sport selector: one loading state, then non-loading
 * states with the full sport list, with each half of it, and with no list at all. The sample items
 * are built once as fields and reused across the states.
 */
package com.gardator.modules.setting.view

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState

import kotlin.sequences.Sequence

class SettingSportSelectorProvider : PreviewParameterProvider<SettingSportSelectorViewState> {
    private val primarySports = listOf(
        SettingSportSelectorItem(data = 1, name = "Padel", isRacket = true, icon = null),
        SettingSportSelectorItem(data = 1, name = "Tennis", isRacket = true, icon = null)
    )
    private val secondarySports = listOf(
        SettingSportSelectorItem(data = 1, name = "Futbol", isRacket = false, icon = null),
        SettingSportSelectorItem(data = 1, name = "Padbol", isRacket = false, icon = null)
    )
    private val allSports = primarySports + secondarySports

    /**
     * Previews are produced in this order. The first and last entries pass null for the sports
     * list, so the screen is also shown without data.
     */
    private val previewStates: Sequence<SettingSportSelectorViewState> = sequenceOf(
        SettingSportSelectorViewState(isLoading = true, null),
        SettingSportSelectorViewState(isLoading = false, allSports),
        SettingSportSelectorViewState(isLoading = false, secondarySports),
        SettingSportSelectorViewState(isLoading = false, primarySports),
        SettingSportSelectorViewState(isLoading = false, null)
    )

    override val values: Sequence<SettingSportSelectorViewState>
        get() = previewStates
}
