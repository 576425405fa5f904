/*
 * Two fixed header rows, each a composable lambda that draws one localized string in the theme's
 * small header font with space16 padding on every side.
 */
package com.gardator.modules.location.view.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.location.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16

// Header rows shown as items of the location list.
internal object CommunityLocationListHeaders {
  /**
   * The LazyItemScope receiver matches the content parameter of LazyListScope.item, so this value
   * can be passed there directly.
   */
  val firstItemLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.community_location_first_header),
            Modifier.padding(space16),
            fontsLocal.current.header.headerS)
      }

  /**
   * Same layout and style as firstItemLambda; only the string resource differs.
   */
  val secondItemLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.community_location_second_header),
            Modifier.padding(space16),
            fontsLocal.current.header.headerS)
      }
}
