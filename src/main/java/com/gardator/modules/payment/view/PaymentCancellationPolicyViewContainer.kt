/*
 * Hosts a Compose cancellation policy card inside a classic Android view hierarchy. Callers pass
 * the policy and its read-more callback together through setPolicy. Writing the policy into
 * Compose state triggers recomposition of Content, which draws the card centered with horizontal
 * padding. Until setPolicy has been called, Content draws nothing.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.common_utils.views.match_item.CancellationPolicyCard
import com.synedor.compose.theme.space16

class PaymentCancellationPolicyViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so assigning a new policy recomposes Content.
     */
    private val policyState = mutableStateOf<CancellationPolicyItem?>(null)
    /**
     * Plain field that Compose does not observe; Content reads it only when the policy state
     * change recomposes it.
     */
    private var onReadMorePressed: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // If either the policy or the callback is missing, nothing is drawn.
        val state = policyState.value ?: return
        val readMoreLambda = onReadMorePressed ?: return

        Box(
            modifier = Modifier.padding(horizontal = space16),
            contentAlignment = Alignment.Center,
        ) {
            CancellationPolicyCard(
                item = state,
                readMoreButtonPressed = readMoreLambda,
            )
        }
    }

    fun setPolicy(
        state: CancellationPolicyItem,
        onReadMoreButtonPressed: () -> Unit,
    ) {
        policyState.value = state
        this.onReadMorePressed = onReadMoreButtonPressed
    }
}
