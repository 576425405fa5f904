/*
 * Binds one country item to a row's three text views. Each view is found by id on first use and
 * cached for later bindings.
 */
package com.synedor.components.phone.countryselector

import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell

internal class CountryDialPhoneSelectorViewCell(private val rootView: View)
    : RecyclerViewCell<CountryDialPhoneSelectorItem>(rootView) {

    @VisibleForTesting
    val isoCodeView: TextView by lazy { lookupIsoCodeView() }
    @VisibleForTesting
    val countryNameView: TextView by lazy { lookupCountryNameView() }
    @VisibleForTesting
    val dialCodeView: TextView by lazy { lookupDialCodeView() }

    private fun lookupCountryNameView(): TextView = rootView.findViewById(R.id.j)

    private fun lookupDialCodeView(): TextView = rootView.findViewById(R.id.k)

    private fun lookupIsoCodeView(): TextView = rootView.findViewById(R.id.l)

    /**
     * Called for each binding; the iso code and name are always shown.
     */
    override fun setItem(item: CountryDialPhoneSelectorItem) {
        this.isoCodeView.text = item.isoCode
        this.countryNameView.text = item.countryName
        if (item.showDialCode) {
            this.dialCodeView.text = item.dialCode
        } else {
            // Cells are reused across rows, so the dial code is cleared here rather than left over
            // from an earlier item.
            this.dialCodeView.text = ""
        }
    }

}
