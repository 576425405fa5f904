/*
 * Hosts the Compose register screen inside a presenter-backed fragment. The presenter pushes each
 * new OnboardingRegisterViewState through showRegister, which writes a Compose state property. The
 * content set in onViewCreated reads that property, so the screen redraws. User actions coming out
 * of the view are turned back into presenter calls by handleAction. onCreateView has to set
 * binding before onViewCreated reads binding.root.
 */
package com.gardator.modules.onboarding.view.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gardator.modules.onboarding.presenter.OnboardingRegisterPresenter
import com.gardator.modules.onboarding.view.IOnboardingRegisterView
import com.gardator.modules.onboarding.view.OnboardingRegisterViewState
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.databinding.ComposeContainerBinding

class OnboardingRegisterComposeFragment : PresenterFragment<OnboardingRegisterPresenter>(com.synedor.R.layout.compose_container), IOnboardingRegisterView {

    private lateinit var binding: ComposeContainerBinding

    /**
     * Delegated to mutableStateOf, so each assignment in showRegister recomposes any content that
     * read it; starts with both flags false.
     */
    private var state by mutableStateOf(OnboardingRegisterViewState(false, false))

    @Composable
    fun renderContent(
        state: OnboardingRegisterViewState,
        presenter: OnboardingRegisterPresenter
    ) {
        OnboardingRegisterView(state) {
            handleAction(it, presenter)
        }
    }

    private fun handleAction(action: OnboardingRegisterViewAction, presenter: OnboardingRegisterPresenter) {
        // The when is exhaustive over the sealed action type, so adding an action subtype fails to
        // compile until it is mapped here.
        return when (action) {
            OnboardingRegisterViewAction.openConditionsLink -> presenter.onLoginLinkTapped()
            OnboardingRegisterViewAction.openPrivacyLink -> presenter.onTermsTapped()
            OnboardingRegisterViewAction.back -> presenter.onSkipTapped()
            is OnboardingRegisterViewAction.register -> presenter.register(action.input)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.also {
        // binding is lateinit, so this bind must happen before onViewCreated touches binding.root;
        // it is skipped when super returns null.
        binding = ComposeContainerBinding.bind(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setContent {
            // The state is read inside the composable lambda rather than captured once, so later
            // writes from showRegister reach the UI.
            renderContent(state, presenter)
        }
    }

    override fun showRegister(state: OnboardingRegisterViewState) {
        this.state = state
    }
}
