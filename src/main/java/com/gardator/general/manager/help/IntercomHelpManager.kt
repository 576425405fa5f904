/*
 * Connects in-app help to the Intercom SDK and keeps Intercom's user identity in step with app
 * events. On creation it starts an anonymous Intercom session, and openHelp presents Intercom's
 * own interface. When a user-updated event carries a user, it logs that user in and pushes their
 * profile attributes. When the user is null, or on a profile logout event, it logs out and starts
 * a fresh anonymous session.
 */
package com.gardator.general.manager.help

import com.dalsatia.model.people.User
import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.readRequirePhoneValidation
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

class IntercomHelpManager(
    private val remoteConfiguration: IRemoteConfiguration
) : IHelpManager, IAppEventHandler {

    init {
        Intercom.client().loginUnidentifiedUser()
    }

    override fun openHelp() {
        Intercom.client().present();
    }

    override fun handle(event: IAppEvent) {
        if (event is CommonEvent.userUpdated) {
            val user: User? = event.user
            if (user != null) {
                // The user is identified by the description of their id, with an empty string sent
                // when the email is missing.
                Intercom.client().loginIdentifiedUser(
                    Registration.create().withUserId(user.id.description).withEmail(user.email ?: "")
                )
                val attributes = UserAttributes.Builder()
                        .withUserId(user.id.description)
                        .withEmail(user.email ?: "")
                        .withName(user.fullName)
                        .withPhone(user.phone ?: "")
                        .withCustomAttributes(
                            mapOf(
                                "communications_language" to (user.communicationsLanguage ?: "?"),
                                "country_code" to (user.countryCode ?: "?"),
                                "email_verified" to if (user.isEmailVerified == true) "true" else "false",
                                "phone_verified" to if (user.isPhoneVerified == true) "true" else "false",
                                "phone_validation_required" to remoteConfiguration.readRequirePhoneValidation()
                            )
                        )
                        .build();
                Intercom.client().updateUser(attributes);
            } else {
                // Logging out before starting a new anonymous session leaves Intercom with an
                // active session and no identified user attached.
                Intercom.client().logout()
                Intercom.client().loginUnidentifiedUser()
            }
        } else if (event is ProfileEvent.logout) {
            Intercom.client().logout()
            Intercom.client().loginUnidentifiedUser()
        }
    }
}
