/*
 * Groups reusable composable lambdas for list and row slots: two zero-sized spacers scoped to lazy
 * list items, and an empty-state view scoped to a row. Each is a stored value rather than a
 * function, so callers pass the same lambda instance into slot parameters.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.community.groups.R
import com.synedor.figma.Figma
import com.synedor.figma.player.EmptyView

object GroupDetailsMembersViewItems {
    /**
     * A zero-size spacer fills an item slot without adding any visible gap; trailingSpacer below
     * is identical.
     */
    val leadingSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(0.dp))
    }

    val trailingSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(0.dp))
    }

    /**
     * Arguments are positional, so their order must match the EmptyView signature; the label is a
     * string resource resolved during composition.
     */
    val emptyViewContent: @Composable RowScope.() -> Unit = {
        Figma.Player.EmptyView(
            Modifier,
            stringResource(R.string.t),
            false,
            false
        )
    }
}
