/*
 * Names the two info snackbars the form can show, one about price and one about privacy.
 */
package com.gardator.modules.player_activity.presenter.create

sealed class CreatePlayerActivitySnackbarMessageStatus {
    object PriceInfo : CreatePlayerActivitySnackbarMessageStatus()
    object PrivacyInfo : CreatePlayerActivitySnackbarMessageStatus()
}
