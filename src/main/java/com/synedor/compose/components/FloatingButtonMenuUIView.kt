/*
 * Hosts the Compose floating button menu inside a classic Android View hierarchy. The items are
 * kept in Compose state, so calling setMenuItems recomposes Content. Until the first call, Content
 * draws nothing; after that, the menu is centred in a box that fills the view.
 */
package com.synedor.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class FloatingButtonMenuUIView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * A null value means no items have been supplied yet. Reading it inside Content subscribes the
     * composition to later changes.
     */
    private val items = mutableStateOf<List<IFloatingButtonMenuItem>?>(null)

    fun setMenuItems(menuItems: List<IFloatingButtonMenuItem>) {
        items.value = menuItems
    }

    @Composable
    override fun Content() {
        val items = items.value ?: return
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            FloatingButtonMenuView(
                menuItems = items,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
