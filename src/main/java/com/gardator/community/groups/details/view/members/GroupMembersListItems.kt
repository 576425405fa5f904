/*
 * Supplies three composable lazy-list item lambdas for the members section: a title, a subtitle
 * and a padded placeholder. Each is typed as a LazyItemScope extension, so a lazy list can take it
 * directly as item content.
 */
package com.gardator.community.groups.details.view.members

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.community.groups.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space32

/**
 * Because the items are stored as lambda values, a caller can pass them by reference instead of
 * wrapping them in new composables.
 */
object GroupMembersListItems {

    // Section title without top spacing
    val membersTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.group_members_title),
            Modifier.padding(bottom = space12),
            fontsLocal.current.header.headerS
        )
    }

    /**
     * Placeholder pushed down by the same top spacing that membersSubtitle puts above the subtitle.
     */
    val membersPlaceholder: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.padding(top = space32)) {
            // The Box exists only to apply the top padding around GroupMembersPlaceholder and adds
            // no layout of its own.
            GroupMembersPlaceholder()
        }
    }

    // Section title with top and bottom spacing
    val membersSubtitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.group_members_subtitle),
            Modifier.padding(top = space32, bottom = space12),
            fontsLocal.current.header.headerS
        )
    }
}
