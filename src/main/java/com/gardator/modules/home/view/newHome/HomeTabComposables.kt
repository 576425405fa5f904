package com.gardator.modules.home.view.newHome

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.common_utils.navbar.NavbarView
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.modules.home.view.HomePendingActionsView
import com.gardator.modules.home.view.HomePendingActionsViewAction
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.modules.home.view.HomePlayScreen
import com.gardator.modules.home.view.HomePlayViewAction
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.modules.home.view.HomeTenantsScreen
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.synedor.compose.theme.solidColorsLocal

/**
 * Composable function for displaying the navbarView.
 */
val navbarComposable: @Composable (LiveData<NavbarViewState>, (NavbarViewAction) -> Unit) -> Unit =
    { viewState: LiveData<NavbarViewState>, dispatchAction: (NavbarViewAction) -> Unit ->
        NavbarView(viewState, dispatchAction)
    }

/**
 * Composable function for displaying the new playScreen.
 */
val playComposable: @Composable (LiveData<HomePlayViewState>, (HomePlayViewAction) -> Unit) -> Unit =
    { viewState: LiveData<HomePlayViewState>, dispatchAction: (HomePlayViewAction) -> Unit ->
        HomePlayScreen(viewState, dispatchAction)
    }

/**
 * Composable function for displaying the new tenantsScreen.
 */
val tenantsComposable: @Composable (LiveData<HomeTenantsViewState>, (HomeTenantsViewAction) -> Unit) -> Unit =
    { viewState: LiveData<HomeTenantsViewState>, dispatchAction: (HomeTenantsViewAction) -> Unit ->
        HomeTenantsScreen(viewState, dispatchAction)
    }

/**
 * Composable function for displaying the new HomePendingActionsView.
 */
val pendingActionsComposable: @Composable (LiveData<HomePendingActionsViewState>, (HomePendingActionsViewAction) -> Unit) -> Unit =
    { viewState: LiveData<HomePendingActionsViewState>, dispatchAction: (HomePendingActionsViewAction) -> Unit ->
        HomePendingActionsView(
            viewState,
            dispatchAction,
            solidColorsLocal.current.background.background1.color
        )
    }
