/*
 * Asks the user for contact access during onboarding. The binding and both button handlers are set
 * up in onCreateView, and onViewCreated styles the status bar and plays the appearance behaviors
 * for the title, info and button views. The allow button calls presenter.requestContactPermission
 * and the deny button calls presenter.skipContactPermission. The presenter in turn calls
 * showContactPermission, which only swaps the description text between its two messages.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingContactPermissionFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingContactPermissionPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context

class OnboardingContactPermissionFragment : PresenterFragment<OnboardingContactPermissionPresenter>(R.layout.onboarding_contact_permission_fragment), IOnboardingContactPermissionView {

    //region Propertyies

    private lateinit var binding: OnboardingContactPermissionFragmentBinding

    /**
     * Built from the current view on each read, which onViewCreated does once per view; empty
     * before the view exists.
     */
    private val behaviors: List<AppearanceAnimationBehavior>
        get() {
            val view = view ?: return emptyList<AppearanceAnimationBehavior>()
            val buttonsTitle = AppearanceAnimationBehavior(
                listOf<View>(
                    view.findViewById<View>(R.id.onboardingContactPermissionTitleView),
                    view.findViewById<View>(R.id.onboardingContactPermissionInfoView)
                )
            )

            // A zero offset, so the title and info views start with no vertical shift.
            buttonsTitle.initialTranslationY = 0.dpToPxInt()
            buttonsTitle.startDelay = 0.3f

            val buttonsButtonArea = AppearanceAnimationBehavior(view.findViewById<View>(R.id.onboardingContactPermissionButtonsView))
            buttonsButtonArea.initialTranslationY = 80.dpToPxInt()
            // Delayed to 0.5, after the title's 0.3, and starts 80dp lower.
            buttonsButtonArea.startDelay = 0.5f

            return listOf(buttonsTitle, buttonsButtonArea)
        }

    //endregion

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            binding = OnboardingContactPermissionFragmentBinding.bind(view)
            // Handlers are attached together with the binding, so they exist only when the
            // superclass inflated a view.
            binding.allowButton.setOnClickListener { requestPermission() }
            binding.denyButton.setOnClickListener { openAppSettings() }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT, buttonArea) }

        for (behavior in behaviors) {
            behavior.play()
        }
    }

    //endregion

    //region Getters

    private val descriptionLabel: TextView get() = binding.descriptionLabel

    /**
     * The content layout, handed along to setStatusBarStyle in onViewCreated.
     */
    private val buttonArea: View get() = binding.contentLayout

    //endregion

    //region Actions

    private fun requestPermission() {
        presenter.requestContactPermission()
    }

    /**
     * Only forwards to presenter.skipContactPermission; nothing else happens in this method.
     */
    private fun openAppSettings() {
        presenter.skipContactPermission()
    }

    //endregion

    //region IOnboardingContactPermissionView

    override fun showContactPermission(state: OnboardingContactPermissionState) {
        // Each state only changes the description text; the buttons stay the same.
        when (state) {
            OnboardingContactPermissionState.requestPermission -> {
                descriptionLabel.text = Context.getString2(R.string.onboarding_contact_permission_request_message)
            }

            OnboardingContactPermissionState.openSettings -> {
                descriptionLabel.text = Context.getString2(R.string.onboarding_contact_permission_settings_message)
            }
        }
    }

    //endregion
}
