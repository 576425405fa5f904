/*
 * Shows a two-state availability notification row in which the text, its color and which of two
 * Lottie animations is visible all follow the state's showEdit flag.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gardator.modules.tenant.databinding.TenantDetailAvailabilityNotificationCellBinding
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.synedor.R
import com.synedor.components.recyclerview.cells.CustomButtonRecyclerViewCell
import com.synedor.utils.Context

class TenantDetailAvailabilityNotificationCell(rootView: View) : CustomButtonRecyclerViewCell(rootView) {

    private val binding: TenantDetailAvailabilityNotificationCellBinding = TenantDetailAvailabilityNotificationCellBinding.bind(rootView)

    private fun getAnimationView(): LottieAnimationView {
        return binding.lottieView
    }

    private fun getEditAnimationView(): LottieAnimationView {
        return binding.badgeAnimation
    }

    private fun getTextView(): TextView {
        return binding.messageText
    }

    /**
     * With showEdit the text takes color m and string E and the edit animation replaces the main
     * one; otherwise it takes color t and string D with the main animation. Exactly one animation
     * is visible after each call.
     */
    fun showState(item: TenantDetailAvailabilityNotificationState) {
        if (item.showEdit) {
            // R here is the shared library's resource class, so the colors come from it, while the
            // strings are qualified with the tenant module's R.
            this.getTextView().setTextColor(Context.getColorCompat(R.color.m))
            this.getTextView().text = Context.getString2(com.gardator.modules.tenant.R.string.E)
            this.getEditAnimationView().visibility = View.VISIBLE
            this.getAnimationView().visibility = View.GONE
        } else {
            this.getTextView().setTextColor(Context.getColorCompat(R.color.t))
            this.getTextView().text = Context.getString2(com.gardator.modules.tenant.R.string.D)
            this.getEditAnimationView().visibility = View.GONE
            this.getAnimationView().visibility = View.VISIBLE
        }
    }
}
