/*
 * Drives an options view for one social notification. When the view attaches, it lists a delete
 * option and an edit option, and the chosen item comes back through onOptionSelected. Delete calls
 * sendSocial on the notification service. If that succeeds, it dismisses the view, runs the
 * caller's deleteCallback and posts a delete event; a failure goes to the message bar. Edit opens
 * the intent provider's inbox intent and posts a settings-open event.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.social.SocialNotification
import com.dalsatia.service.INotificationService
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.profile.view.ISocialNotificationOptionsView
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.model.SocialOptionType
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class SocialNotificationsOptionsPresenter(

    private val intentProvider: SocialIntentProvider.External,

    private val deleteCallback: () -> Unit,

    private val notification: SocialNotification,

    private val appEventManager: IAppEventManager,

    private val messageBarManager: IMessageBarManager,

    private val navigationManager: INavigationManager,

    private val notificationService: INotificationService

) : Presenter<ISocialNotificationOptionsView>() {

    /**
     * The outcome is handled asynchronously through the returned promise's fulfilled and fail
     * handlers, so this method returns before either one runs.
     */
    private fun deleteNotification() {
        notificationService
            .sendSocial(notification)
            .onFulfilled { onDeleteSucceeded() }
            .fail { onDeleteFailed(it) }
    }

    /**
     * Runs only after sendSocial fulfils, and it needs the view to still be attached because view
     * is force-unwrapped for the dismiss call.
     */
    private fun onDeleteSucceeded() {
        navigationManager.dismiss(view!!, true)
        deleteCallback()

        appEventManager.post(
            SocialEvent.socialNotificationDelete(
                notification,
                false
            )
        )
    }

    private fun onDeleteFailed(error: Exception) {
        messageBarManager.reportError(error)
    }

    private fun openSettings() {
        // When the provider gives no intent, the method returns here, so nothing is shown and no
        // settings-open event is posted.
        val notificationIntent = intentProvider.inboxIntent()
                ?: return

        navigationManager.show(
            notificationIntent,
            NavigationAnimation.present
        )

        appEventManager.post(
            SocialEvent.socialNotificationSettingsOpen(
                notification
            )
        )
    }

    fun onOptionSelected(item: SocialOptionItem) {
        when (item.type) {
            is SocialOptionType.delete -> {
                deleteNotification()
            }

            is SocialOptionType.edit -> {
                openSettings()
            }

            // The notification options sheet offers only delete and edit.
            else -> Unit
        }
    }

    /**
     * Builds the option list after the base attach logic has run. Each item's type is what
     * onOptionSelected later switches on, so a type added here also needs a branch there to have
     * any effect.
     */
    override fun onViewAttached() = super.onViewAttached().apply {
        view?.showOptions(listOf(
                SocialOptionItem(
                    Context.getString2(R.string.W0),
                    Context.getString2(R.string.z0),
                    SocialOptionType.delete
                ),
                SocialOptionItem(
                    Context.getString2(R.string.X0),
                    Context.getString2(R.string.A0),
                    SocialOptionType.edit
                )
            )
        )
    }
}
