/*
 * Provides two lazy-list item lambdas, each emitting a zero-width Spacer, for use as leading and
 * trailing items.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Zero width adds no space itself, but as a list item it still receives any spacing the list's
 * arrangement places between items.
 */
internal val leadingSpacerItem: @Composable LazyItemScope.() -> Unit =
      { Spacer(Modifier.width(0.dp)) }


internal val trailingSpacerItem: @Composable LazyItemScope.() -> Unit =
      { Spacer(Modifier.width(0.dp)) }
