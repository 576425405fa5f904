/*
 * Read-only view of a dialog's title, message, images, buttons, cancel behaviour and delay. It
 * declares only getters, and showDialog in the navigation manager takes it as input.
 */
package com.gardator.mozart.managers.navigation.intent

import android.view.View
import androidx.annotation.DrawableRes

interface IDialogIntent {
    val positiveAction: DialogAction?
    val negativeAction: DialogAction?
    val neutralAction: DialogAction?
    val actions: List<DialogAction>
    val extraAction: DialogAction?
    val title: String?
    val message: String?
    @get:DrawableRes val image: Int?
    val imageUrl: String?
    val isCancelable: Boolean
    val onCancel: (() -> Unit)?
    val isDelayed: Boolean
    val delay: Double
    val customView: View?
    @get:DrawableRes val iconTint: Int?
    val topImage: Int?
}
