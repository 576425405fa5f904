/*
 * Routes help requests to a delegate chosen from remote configuration, or shows a dialog that
 * offers to open settings when there is none. Each time the configuration observable yields a
 * value, helpDeskPlatform is lowercased; "zendesk" picks the provided manager and any other value
 * clears the delegate. App events are forwarded only when the current delegate also implements
 * IAppEventHandler.
 */
package com.gardator.general.manager.help

import com.gardator.common_utils.manager.IHelpManager
import com.gardator.foundation.observable.whenValue
import com.gardator.general.R
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.helpDeskPlatform
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import java.util.Locale

class AppHelpManager(
    remoteConfiguration: IRemoteConfiguration,
    zendeskManagerProvider: () -> IHelpManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager
) : IHelpManager, IAppEventHandler {
    /**
     * Null until configuration arrives or while the platform is not zendesk, and openHelp then
     * shows the fallback dialog.
     */
    private var delegate: IHelpManager? = null

    init {
        remoteConfiguration.observeChanges().whenValue { it }.onFulfilled {
            // The provider is called again on every matching configuration update, not once.
            delegate = when (remoteConfiguration.helpDeskPlatform.lowercase(Locale.ROOT)) {
                "zendesk" -> zendeskManagerProvider()
                else -> null
            }
        }
    }

    private fun showFallbackDialog() = DialogIntent()
        .withCancelable(true)
        .withTitle(R.string.help_dialog_title)
        .withMessage(R.string.help_dialog_content)
        .withNegativeAction(R.string.help_dialog_settings) {
            outgoingManager.openSettings()
        }.let { navigationManager.showDialog(it, DialogAnimation.standard) }

    override fun openHelp() {
        delegate?.openHelp() ?: showFallbackDialog()
    }

    override fun handle(event: IAppEvent) {
        (delegate as? IAppEventHandler)?.handle(event)
    }
}
