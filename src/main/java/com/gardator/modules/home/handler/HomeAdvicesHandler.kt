/*
 * Marks a home advice as done once the user has performed the action it points to. handle takes
 * app events, matches the event name against a fixed table, and each match writes true to the
 * key-value storage under the propertyName of one HomeAdviceItemActionType. Each action type is
 * reached from two event names: one beginning with "advice" and one raised by the screen where the
 * action happens. Events with any other name fall through the when and change nothing.
 */
package com.gardator.modules.home.handler

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.home.model.HomeAdviceItem
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler

/**
 * This class only ever writes true into storage and never clears a key.
 */
class HomeAdvicesHandler(val storage: IKeyValueStorage) : IAppEventHandler {

    override fun handle(event: IAppEvent) {
        // Names are matched as exact strings, so a new event name needs its own branch here or it
        // is ignored without any error.
        when (event.eventName) {
            "adviceLevel" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.level.propertyName)
            }
            "advicePrivateChatOpen" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.personalChat.propertyName)
            }
            "adviceActivityChatOpen" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.activityChat.propertyName)
            }
            "adviceSplitPayment" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.splitPayment.propertyName)
            }
            "adviceFindFriends" -> {
                // The key written is "findYourFriends", not "findFriends", because this constant's
                // propertyName differs from its enum name.
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.findFriends.propertyName)
            }
            "adviceGardatorWallet" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.gardatorWallet.propertyName)
            }
            "adviceClubOffersChosen" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.offers.propertyName)
            }
            "adviceExtrasAdded" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.extras.propertyName)
            }
            "advicePlayersAdded" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.addPlayers.propertyName)
            }
            "levelFormStartLevelingFlow" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.level.propertyName)
            }
            "chatDetailOpenPrivateChat" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.personalChat.propertyName)
            }
            "chatDetailOpenActivityChat" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.activityChat.propertyName)
            }
            "paymentSelectorSelectSplitPayment" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.splitPayment.propertyName)
            }
            "contactSelectorFindFriends" -> {
                    disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.findFriends.propertyName)
            }
            "walletRechargePayWithWallet" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.gardatorWallet.propertyName)
            }
            "offerPurchaseDetailChooseClubOffers" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.offers.propertyName)
            }
            "paymentSelectorAddExtras" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.extras.propertyName)
            }
            "matchEditPlayersAddPlayer" -> {
                disableAdvice(HomeAdviceItem.HomeAdviceItemActionType.addPlayers.propertyName)
            }
        }
    }
    /**
     * Repeated events leave the flag true, so the order and number of calls do not matter.
     */
    private fun disableAdvice(propertyName: String) {
        this.storage.putBoolean(propertyName, true)

    }

}
