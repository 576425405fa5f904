/*
 * Shows a searchable list of countries, grouped under first-letter headers, and passes the tapped
 * one to a callback as the screen closes. The dial-code flag and the callback live in companion
 * state, so a caller sets them before launching; without a callback, onCreate finishes at once.
 * The list is loaded once, lazily, from CountryService. Each search edit restarts a 300 ms
 * main-thread timer that filters the list and rebuilds the adapter's sections.
 */
package com.synedor.components.phone.countryselector

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardator.foundation.extension.removeLast
import com.gardator.foundation.logger.Log
import com.synedor.R
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.textfield.GardatorTextField
import com.synedor.service.CountryService
import com.synedor.transitions.SyneDorActivity

internal class CountryDialPhoneSelectorActivity : SyneDorActivity() {
    private val adapter = SectionRecyclerViewAdapter<CountryDialPhoneSelectorItem, CountryDialPhoneSelectorViewCell>(
        CountryDialPhoneSelectorViewCell::class.java,
        R.layout.d
    )
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built with this activity before onCreate, but only used when countries is first read.
     */
    private var countryService = CountryService(this)
    private val countries: List<CountryDialPhoneSelectorItem> by lazy { loadCountries() }

    companion object {
        /**
         * Companion fields are shared by every instance and keep their values after the screen
         * closes, until they are set again.
         */
        private var showDialCode: Boolean = true
        fun setShowDialCode(showDialCode: Boolean) {
            CountryDialPhoneSelectorActivity.showDialCode = showDialCode
        }

        private var selectCallback: ((selected: CountryDialPhoneSelectorItem) -> Unit)? = null
        fun setSelectCallback(selectCountryCallback: ((selected: CountryDialPhoneSelectorItem) -> Unit)?) {
            CountryDialPhoneSelectorActivity.selectCallback = selectCountryCallback
        }
    }

    /**
     * Load the list of Countries, Code and Dial Code for The phone being displayed
     */
    private fun loadCountries(): List<CountryDialPhoneSelectorItem> =
        countryService.loadCountries().map {
            // The flag is read once, when countries is first accessed, so later setShowDialCode
            // calls don't change an open screen.
            it.copy(showDialCode = showDialCode)
        }


    private fun onCountryClicked(country: CountryDialPhoneSelectorItem) {
        // finish() only schedules the close, so the callback below still runs with the chosen
        // item.
        closeScreen()
        selectCallback?.let { it(country) }
    }

    private fun onCloseClicked(view: View) {
        closeScreen()
    }

    private fun onSearchDelayed() {
        this.filterCountries()
    }

    private fun showCountries(countries: List<CountryDialPhoneSelectorItem>) {
        val sections = mutableListOf<SectionData<CountryDialPhoneSelectorItem>>()

        // Only consecutive items are grouped by first character, so input order matters: Chad,
        // Chile, Denmark gives sections C(2) and D(1), but Chad, Denmark, Chile gives C, D, C. A
        // blank name falls under the title "".
        countries.forEach { country ->
            val letter: String = country.countryName.firstOrNull()?.toString() ?: ""

            val lastSection = sections.lastOrNull()
            if (lastSection?.title == letter) {
                val newItems = lastSection.items.plus(listOf(country))
                sections.removeLast()
                sections.add(SectionData(letter, newItems))
            } else {
                sections.add(SectionData(letter, listOf(country)))
            }
        }

        adapter.sections = sections
    }

    // MARK: Views

    internal val recyclerView: RecyclerView
        get() = findViewById(R.id.m)

    internal val searchField: GardatorTextField?
        get() = findViewById(R.id.n)

    // Other functions

    internal fun closeScreen () {
        finish()
    }

    internal fun filterCountries() {
        // The search text and each country field are lowercased, so matching ignores case. A
        // missing field or text counts as empty and shows the full list.
        val searchText = searchField?.text?.lowercase() ?: ""

        if (searchText.isEmpty()) {
            showCountries(countries)
            return
        }

        val filteredCountries = countries.filter { country ->
            country.countryName.lowercase().contains(searchText) ||
                    country.isoCode.lowercase().contains(searchText) ||
                    country.dialCode.lowercase().contains(searchText)

        }
        showCountries(filteredCountries)
    }

    internal fun searchDidChange() {
        // Clearing every pending post before posting again debounces typing: edits 100 ms apart
        // run the filter once, 300 ms after the last one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            this.onSearchDelayed()
        }, 300)
    }


    // MARK: Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before any layout is set, since a chosen country would have nowhere to go.
        if (selectCallback == null) {
            val msg = "onCreate $this killing activity $this because no selectCountryCallback found"
            Log.warning("SyneDor", msg)
            finish()
            return
        }

        setContentView(R.layout.c)

        adapter.itemClickListener = { item -> this.onCountryClicked(item) }
        adapter.recyclerView = recyclerView

        searchField?.configure(
            inputType = GardatorTextField.InputType.text,
            placeHolder = R.string.h,
            editTextDidChangeCallback = this::searchDidChange
        )

        searchField?.requestFocus()

        showCountries(countries)

        // Close Button
        findViewById<View>(R.id.J0).setOnClickListener { this.onCloseClicked(it) }
    }

}
