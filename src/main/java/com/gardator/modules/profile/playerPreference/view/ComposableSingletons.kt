/*
 * Supplies three reusable lazy-list item bodies for the add-day screen, each drawing one themed
 * line of text from a string resource: a header-style title, a header-style section label and a
 * body-style description. Because they are LazyItemScope extension lambdas, each can be passed
 * straight to a LazyColumn item call.
 */
package com.gardator.modules.profile.playerPreference.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.profile.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8

/**
 * Padding is applied in two steps: space16 on both sides first, then space24 above and space8
 * below, so the title sits further from what precedes it than from what follows.
 */
internal val addDayTitleItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.player_preferences_add_day_title),
        Modifier.padding(horizontal = space16).padding(top = space24, bottom = space8),
        fontsLocal.current.header.headerS
    )
}

/**
 * Only top padding is added here, so the gap below comes from whatever item follows.
 */
internal val addDaySectionItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.player_preferences_add_day_section),
        Modifier.padding(horizontal = space16).padding(top = space16),
        fontsLocal.current.header.headerS
    )
}

internal val addDayDescriptionItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.player_preferences_add_day_description),
        Modifier.padding(horizontal = space16).padding(top = space8),
        fontsLocal.current.body.bodyM
    )
}
