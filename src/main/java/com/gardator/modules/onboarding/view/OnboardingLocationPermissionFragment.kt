/*
 * Shows the location permission screen with allow and deny buttons and a description that the
 * presenter sets through showLocationPermission. onCreateView binds the layout and hooks up both
 * buttons: allow calls presenter.onPermissionResult and deny calls presenter.onDeclined.
 * onViewCreated sets the status bar and plays the entrance animation once for each view.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingLocationPermissionFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingLocationPermissionPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context

class OnboardingLocationPermissionFragment : PresenterFragment<OnboardingLocationPermissionPresenter>(R.layout.g), IOnboardingLocationPermissionView {

    /**
     * Built from the current view on each read, which onViewCreated does once per view; empty
     * before the view exists.
     */
    private val appearBehaviors get() = createAppearBehaviors()
    /**
     * Set in onCreateView; descriptionLabel and buttonArea read it, so showLocationPermission
     * throws if it is called before the view is created.
     */
    private lateinit var binding: OnboardingLocationPermissionFragmentBinding
    private val descriptionLabel get() = binding.descriptionLabel
    private val buttonArea get() = binding.contentLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = OnboardingLocationPermissionFragmentBinding.bind(this).apply {
                allowButton.setOnClickListener { view ->
                    onPrimaryButtonClicked(view)
                }
                denyButton.setOnClickListener { view ->
                    onSecondaryButtonClicked(view)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Also passes buttonArea, the content layout, along with the transparent style.
            Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT,
                buttonArea
            )
        }

        appearBehaviors.forEach { it.play() }
    }

    private fun onPrimaryButtonClicked(view: View) {
        requestLocationPermission()
    }

    private fun onSecondaryButtonClicked(view: View) {
        openAppSettings()
    }

    private fun requestLocationPermission() {
        presenter.onPermissionResult()
    }

    private fun openAppSettings() {
        presenter.onDeclined()
    }

    /**
     * The two enum values each pick their own string resource for the description; nothing else on
     * screen changes.
     */
    override fun showLocationPermission(state: OnboardingLocationPermissionState) {
        when (state) {
            OnboardingLocationPermissionState.requestPermission -> {
                descriptionLabel.text = Context.getString2(R.string.i0)
            }

            OnboardingLocationPermissionState.openSettings -> {
                descriptionLabel.text = Context.getString2(R.string.j0)
            }
        }
    }

    /**
     * R.id.a0 and R.id.X animate as one group with no vertical offset from 0.3. R.id.Y rises from
     * 80dp below from 0.5.
     */
    private fun createAppearBehaviors() =
        view?.let { mainView ->
            listOf (
                AppearanceAnimationBehavior(listOf(mainView.findViewById<View>(R.id.a0), (mainView.findViewById<View>(R.id.X)))).apply {
                    initialTranslationY = 0.dpToPxInt()
                    startDelay = 0.3f
                },
                AppearanceAnimationBehavior(mainView.findViewById<View>(R.id.Y)).apply {
                    initialTranslationY = 80.dpToPxInt()
                    startDelay = 0.5f
                }
            )
        } ?: emptyList()
}
