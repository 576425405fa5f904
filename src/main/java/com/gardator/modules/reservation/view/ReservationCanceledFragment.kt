/*
 * Shows the outcome of a canceled reservation. The presenter calls showCanceledReservation, which
 * sets a title chosen by the preauthorized flag, then fills in the item's name and date. The
 * binding is only created in onCreateView, so that must have run before the presenter calls the
 * display method.
 */
package com.gardator.modules.reservation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.R
import com.gardator.databinding.ReservationCanceledFragmentBinding
import com.gardator.modules.reservation.model.ReservationCanceledItem
import com.gardator.modules.reservation.presenter.ReservationCanceledPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class ReservationCanceledFragment : PresenterFragment<ReservationCanceledPresenter>(R.layout.reservation_canceled_fragment), IReservationCanceledView {

    /**
     * Assigned in onCreateView; the three getters below throw if they are read before then.
     */
    private lateinit var binding: ReservationCanceledFragmentBinding
    private val titleView get() = binding.titleText
    private val nameLabel get() = binding.messageText
    private val nameView get() = binding.detailText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ReservationCanceledFragmentBinding.bind(it)
        }
    }

    /**
     * Asks for the present animation whenever this screen is navigated to.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    override fun showCanceledReservation(reservationItem: ReservationCanceledItem) {
        // A preauthorized item gets the preauthorized label, and any other item gets the charged
        // label.
        titleView.text = if (reservationItem.isPreauthorized) {
            com.synedor.utils.getString(R.string.reservation_preauthorized_label)
        } else {
            com.synedor.utils.getString(R.string.reservation_charged_label)
        }
        // The name goes into the message text and the date into the detail text, whatever the
        // property names suggest.
        nameLabel.text = reservationItem.name
        nameView.text = reservationItem.date
    }
}
