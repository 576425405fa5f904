/*
 * Supplies sample view state for Compose previews. The first section has no title and holds three
 * rows, only the first of which has a subtitle. The second section has a title and holds a single
 * danger row, so titled and untitled headers, subtitles and both row types can all be checked in
 * one render.
 */
package com.gardator.modules.profile.menu.midmenu

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.synedor.compose.icons.GardatorIcon

/**
 * The generic type has to match the type of the preview parameter that this provider feeds.
 */
internal class MidMenuParameterProvider : PreviewParameterProvider<MidMenuViewState> {

    /**
     * This sequence has a single element, so each preview that uses this provider renders exactly
     * once.
     */
    override val values: Sequence<MidMenuViewState> = sequenceOf(
        MidMenuViewState(
            title = "MidMenu example",
            sections = listOf(
                MidMenuSection(
                    items = listOf(
                        MidMenuItem(
                            icon = GardatorIcon.navigationFilter24,
                            name = "First entry",
                            subtitle = "First entry subtitle"
                        ),
                        MidMenuItem(
                            icon = GardatorIcon.sportsclubsClasses24,
                            name = "Second Entry"
                        ),
                        MidMenuItem(
                            icon = GardatorIcon.sportsclubsTournaments24,
                            name = "Third Entry"
                        )
                    )
                ),
                MidMenuSection(
                    sectionTitle = "Another section",
                    items = listOf(
                        MidMenuItem(
                            icon = GardatorIcon.actionsChat24,
                            name = "Section Entry",
                            type = MidMenuItemType.danger
                        )
                    )
                )
            )
        )
    )

}
