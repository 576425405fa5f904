/*
 * Keeps the title and bottom spacer item contents as stored lambdas, built once with the object
 * and reused each time a lazy list item is declared.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item contents shown in the level downgrade list.
object LevelDowngradeFragmentComposableSingletons {
  val titleItem: @Composable LazyItemScope.() -> Unit = {
     LevelDowngradeTitleItem.renderItem()
  }
  val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
     LevelDowngradeBottomSpacerItem.renderSpacer()
  }
}
