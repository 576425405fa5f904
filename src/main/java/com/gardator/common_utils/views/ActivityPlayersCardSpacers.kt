/*
 * Supplies the leading and trailing items of a lazy list as composable lambdas with LazyItemScope
 * receivers. Each one draws a Spacer of width space16. Both are internal vars, so code in the same
 * module can replace either spacer.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.space16

internal object ActivityPlayersCardSpacers {
  /**
   * @see
   * com.gardator.common_utils.views.ActivityPlayersCard
   */
  internal var leadingSpacer: @Composable() LazyItemScope.() -> Unit = @Composable
  {
    Spacer(Modifier.width(space16))
  }

  /**
   * @see
   * com.gardator.common_utils.views.ActivityPlayersCard
   */
  internal var trailingSpacer: @Composable() (LazyItemScope.() -> Unit) = @Composable
  {
    Spacer(Modifier.width(space16))
  }
}
