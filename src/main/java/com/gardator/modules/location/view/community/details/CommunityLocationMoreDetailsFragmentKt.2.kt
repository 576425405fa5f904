package com.gardator.modules.location.view.community.details

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.location.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16

/**
 * A lambda value with a LazyItemScope receiver, so it can be passed straight to a lazy list item.
 * It reads the font composition local, so it only works inside composition.
 */
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    val text = stringResource(id = R.string.g)
    val fontToken = fontsLocal.current
    Text(
        text = text,
        modifier = Modifier
            .padding(top = space16),
        fontToken = fontToken.bodyLink.tokens,
    )
}
