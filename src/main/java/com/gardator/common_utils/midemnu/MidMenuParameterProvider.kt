/*
 * Supplies sample mid-menu data to Compose previews through PreviewParameterProvider, whose values
 * the preview tooling reads to render a composable once per value. The sequence holds a single
 * MidMenuViewState with a title and three sections, so a preview using it renders once. Together
 * the sections cover the item variants: items that leave type unset, a danger item, card items and
 * a disabled item. One entry has a subtitle and the others do not.
 */
package com.gardator.common_utils.midemnu

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.gardator.common_utils.midemnu.model.MidMenuItem
import com.gardator.common_utils.midemnu.model.MidMenuItemType
import com.gardator.common_utils.midemnu.model.MidMenuSection
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.synedor.compose.icons.GardatorIcon

/**
 * Internal visibility keeps the provider within this module. The preview tooling creates the class
 * itself, which needs the no-argument constructor it has.
 */
internal class MidMenuParameterProvider : PreviewParameterProvider<MidMenuViewState> {
    /**
     * Every item sets metricsViewAction to MidMenuViewAction.none. The first section's items leave
     * type unset, so they take whatever default the MidMenuItem constructor gives. The card
     * section uses the 48-sized icon, unlike the 24-sized icons elsewhere. Its last two entries
     * both read "Second entry", one disabled and one card, which puts a disabled item directly
     * beside an enabled card with the same text.
     */
    override val values: Sequence<MidMenuViewState> = sequenceOf(
            MidMenuViewState(
                title = "MidMenu example title",
                sections = listOf(
                    MidMenuSection(
                        sectionTitle = "Standard items section title",
                        items = listOf(
                            MidMenuItem(
                                icon = GardatorIcon.navigationFilter24,
                                name = "First entry",
                                subtitle = "First entry subtitle",
                                metricsViewAction = MidMenuViewAction.none
                            ),
                            MidMenuItem(
                                icon = GardatorIcon.sportsclubsClasses24,
                                name = "Second Entry",
                                metricsViewAction = MidMenuViewAction.none
                            ),
                            MidMenuItem(
                                icon = GardatorIcon.sportsclubsTournaments24,
                                name = "Third Entry",
                                metricsViewAction = MidMenuViewAction.none
                            )
                        )
                    ),
                    MidMenuSection(
                        sectionTitle = "Danger item section title",
                        items = listOf(
                            MidMenuItem(
                                icon = GardatorIcon.actionsChat24,
                                name = "Section Entry",
                                type = MidMenuItemType.danger,
                                metricsViewAction = MidMenuViewAction.none
                            )
                        )
                    ),
                    MidMenuSection(
                        sectionTitle = "Card item section title",
                        items = listOf(
                            MidMenuItem(
                                icon = GardatorIcon.interfaceLevelBackground48,
                                name = "First entry",
                                type = MidMenuItemType.card,
                                metricsViewAction = MidMenuViewAction.none
                            ),
                            MidMenuItem(
                                icon = GardatorIcon.interfaceLevelBackground48,
                                name = "Second entry",
                                type = MidMenuItemType.disabled,
                                metricsViewAction = MidMenuViewAction.none
                            ),
                            MidMenuItem(
                                icon = GardatorIcon.interfaceLevelBackground48,
                                name = "Second entry",
                                type = MidMenuItemType.card,
                                metricsViewAction = MidMenuViewAction.none
                            )
                        )
                    )
                )
            )
        )
}
