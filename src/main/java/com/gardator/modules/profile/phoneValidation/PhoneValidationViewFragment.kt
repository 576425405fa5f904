/*
 * Hosts the phone validation Compose view in a fragment and hands it the view-state stream and the
 * action dispatcher that the base class supplies. The dispatcher is stored so that a back press
 * can be turned into a dismiss action.
 */
package com.gardator.modules.profile.phoneValidation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.extensions.setupWindowInsets

class PhoneValidationViewFragment : ComposeFragment<PhoneValidationViewState, PhoneValidationViewAction>() {

    private var dispatcher: ((PhoneValidationViewAction) -> Unit)? = null

    @Composable
    override fun setupContent(viewState: LiveData<PhoneValidationViewState>,
                              dispatcher: (PhoneValidationViewAction) -> Unit
    ) {
        this.dispatcher = dispatcher
        PhoneValidationView(viewState = viewState, dispatchAction = dispatcher)
    }

    // Back presses are forwarded to the view as a dismiss action.
    override val isBackEnabled: Boolean get() {
        // The dispatcher is null until setupContent runs, so a back press before then dispatches
        // nothing.
        dispatcher?.invoke(PhoneValidationViewAction.dismiss)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets(view)
    }
}
