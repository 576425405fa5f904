/*
 * Hosts the UpgradeToPremiumCard composable inside a classic Android View, passing it a click
 * callback kept in Compose state.
 */
package com.gardator.modules.notification.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.notification.R
import com.gardator.modules.notification.view.components.UpgradeToPremiumCard

class UpgradeToPremiumComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so reassigning the lambda recomposes Content with it; the default ignores
     * clicks.
     */
    var clicked: () -> Unit by mutableStateOf(
        value = { /* No action is required */}
    )

    @Composable
    override fun Content() {
        // Reading clicked here subscribes this composition to its later changes.
        UpgradeToPremiumCard(
            titleResId = R.string.L,
            descriptionResId = R.string.M,
            clicked = clicked
        )
    }
}
