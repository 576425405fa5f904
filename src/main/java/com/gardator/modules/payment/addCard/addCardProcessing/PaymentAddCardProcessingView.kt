/*
 * Composes a full-screen loading indicator and, on resume, invokes the callback the fragment
 * passes in to start confirmation.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.synedor.compose.components.loadingView
import com.synedor.utils.OnResume

@Composable
fun PaymentAddCardProcessingView(
    data: LiveData<PaymentAddCardProcessingViewState>,
    callback: (() -> Unit)?,
) {
    // Nothing is drawn and the resume callback is not registered until the LiveData has emitted a
    // state.
    if (data.observeAsState().value != null) {
        Column(Modifier.fillMaxSize()) {
            loadingView(true) {}
        }
        // This can run on more than one resume; the fragment's launched flag keeps confirmation to
        // once.
        OnResume { callback?.invoke() }
    }
}
