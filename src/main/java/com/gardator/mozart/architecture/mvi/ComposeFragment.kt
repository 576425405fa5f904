/*
 * Base fragment that draws its MVI state with Jetpack Compose. render pushes each state into a
 * LiveData that the composable content observes, and UI actions go back through dispatchAction.
 * onCreateView returns an ExceptionHandlerViewGroup that gets createComposeView as its factory.
 * The ComposeView exposes this fragment's environment to its content through scrollEventsLocal.
 */
package com.gardator.mozart.architecture.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gardator.mozart.architecture.environment.scrollEventsLocal
import com.synedor.compose.theme.AppTheme

abstract class ComposeFragment<S : ViewState, A : ViewAction> :
    MVIFragment<S, A>() {

    /**
     * Owned by this fragment. setupContent gets it only as read-only LiveData, so render is the
     * only writer.
     */
    private val viewState = MutableLiveData<S>()

    @Composable
    abstract fun setupContent(
        state: LiveData<S>,
        onAction: (A) -> Unit
    )

    @Composable
    fun renderContent() {
        AppTheme {
            setupContent(
                state = viewState,
                onAction = ::dispatchAction
            )
        }
    }

    override fun render(state: S) {
        // LiveData.setValue must run on the main thread.
        viewState.value = state
    }

    private fun createComposeView(): ViewGroup {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(
                    scrollEventsLocal provides environment
                ) {
                    renderContent()
                }
            }
        }
    }

    // The compose view is created lazily inside ExceptionHandlerViewGroup, which handles failures while building it
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is discarded, and only its side effects remain.
        super.onCreateView(inflater, container, savedInstanceState)

        return ExceptionHandlerViewGroup(
            javaClass.name,
            requireContext(),
            ::createComposeView
        )
    }
}
