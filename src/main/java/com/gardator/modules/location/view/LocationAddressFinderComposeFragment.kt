package com.gardator.modules.location.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.location.R
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal

/**
 * MVI screen that renders LocationAddressFinderViewState and sends LocationAddressFinderViewAction
 * values back through the dispatcher.
 */
class LocationAddressFinderComposeFragment : ComposeFragment<LocationAddressFinderViewState, LocationAddressFinderViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<LocationAddressFinderViewState>,
        dispatcher: (LocationAddressFinderViewAction) -> Unit
    ) {
        // The LiveData itself is passed on, not its current value, so showLocationAddressFinder
        // decides how to observe state changes. User actions reach the fragment only through
        // dispatcher.
        showLocationAddressFinder(viewState, dispatcher)
    }
}

// Icon shown next to the current location entry
internal val locationIcon: @Composable () -> Unit = {
    Icon(painterResource(com.synedor.R.drawable.pt_ic_my_place), contentDescription = null)
}

// Section header for the info item
internal val infoHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_info),
        Modifier.padding(16.dp),
        fontsLocal.current.header.regular
    )
}

// Section header for the error item
internal val errorHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_error),
        Modifier.padding(16.dp),
        fontsLocal.current.header.regular
    )
}

// Section header for the places list
internal val placesHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_places),
        Modifier.padding(16.dp),
        fontsLocal.current.header.regular
    )
}
