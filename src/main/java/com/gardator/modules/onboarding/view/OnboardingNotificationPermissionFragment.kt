/*
 * Shows the notification-permission prompt. The presenter's state decides which description
 * appears, and the two buttons report either a permission request or a decline back to the
 * presenter. binding is assigned in onCreateView, and the label and button-area getters read
 * through it, so the presenter's showNotificationPermission call must come after view creation.
 * onViewCreated styles the status bar and then builds and plays the entrance animations for the
 * new view.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingNotificationPermissionFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingNotificationPermissionPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context

class OnboardingNotificationPermissionFragment :
    PresenterFragment<OnboardingNotificationPermissionPresenter>(R.layout.i),
    IOnboardingNotificationPermissionView {

    // region Components

    private lateinit var binding: OnboardingNotificationPermissionFragmentBinding

    private val descriptionLabel: TextView get() = binding.descriptionLabel
    private val buttonArea: View get() = binding.contentLayout

    /**
     * Created again in each onViewCreated. If the view is missing then, the list is empty.
     */
    private var behaviors: List<AppearanceAnimationBehavior> = emptyList()

    // endregion

    // region IOnboardingNotificationPermissionView

    override fun showNotificationPermission(state: OnboardingNotificationPermissionState) {
        // The when covers both enum values, and each one replaces the whole description text.
        // Calling this again with the other state simply swaps the message.
        when (state) {
            OnboardingNotificationPermissionState.requestPermission -> descriptionLabel.text =
                Context.getString2(R.string.k0)

            OnboardingNotificationPermissionState.openSettings -> descriptionLabel.text =
                Context.getString2(R.string.l0)
        }
    }

    // region Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        binding = OnboardingNotificationPermissionFragmentBinding.bind(view)

        binding.allowButton.setOnClickListener(::onPrimaryButtonClick)
        binding.denyButton.setOnClickListener(::onSecondaryButtonClick)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.activity?.let {
            // buttonArea is passed along with the transparent status bar style, and the call is
            // skipped when the fragment has no activity.
            Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT, buttonArea)
        }

        // This runs after super.onViewCreated, when view is set, so createAppearanceBehaviors
        // finds the root view instead of returning an empty list.
        behaviors = createAppearanceBehaviors()
        behaviors.forEach { it.play() }
    }

    // endregion

    // endregion

    private fun createAppearanceBehaviors(): List<AppearanceAnimationBehavior> {
        val rootView = view ?: return emptyList()
        // Both views are looked up by id on the root and animated together as the first group.
        val willHideViews = listOf<View>(
            rootView.findViewById(R.id.f0),
            rootView.findViewById(R.id.c0)
        )

        return listOf(
            AppearanceAnimationBehavior(willHideViews).apply {
                // The first group gets no vertical offset and starts at 0.3. The second group
                // rises from 80dp and starts later, at 0.5, so it appears after the first.
                initialTranslationY = 0.dpToPxInt()
                startDelay = 0.3f
            },
            AppearanceAnimationBehavior(
                rootView.findViewById<View>(R.id.d0)
            ).apply {
                initialTranslationY = 80.dpToPxInt()
                startDelay = 0.5f
            }
        )
    }

    // region View listeners

    private fun onPrimaryButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        requestPermission()
    }

    private fun onSecondaryButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The secondary button ends up in presenter.onDeclined through openSettings.
        openSettings()
    }

    // endregion

    private fun requestPermission() {
        presenter.requestPermission()
    }

    private fun openSettings() {
        presenter.onDeclined()
    }
}
