/*
 * Runs a multi-step wizard for creating or updating a notification alert. It draws whichever step
 * the presenter's view state names and sends every user action back to the presenter. The
 * presenter pushes a NotificationAlertWizardViewState into renderState, which skips unchanged
 * states, updates the next and navigation buttons, redraws only the option groups whose data
 * changed, and then animates which layout sections are visible. State shared across renders is
 * held in the binding, the last state, the displayed sections and two checkbox caches. bindBinding
 * must run before any render, and onDestroyView resets all of this state so a new view starts with
 * a full render.
 */
package com.gardator.modules.notification.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.foundation.extension.excluding
import com.gardator.modules.notification.R
import com.gardator.modules.notification.databinding.NotificationAlertWizardFragmentBinding
import com.gardator.modules.notification.presenter.NotificationAlertWizardPresenter
import com.gardator.modules.notification.view.cell.NotificationAlertWizardTenantCell
import com.gardator.modules.notification.view.cell.NotificationAlertWizardTenantEmptyCell
import com.gardator.modules.notification.view.cell.NotificationAlerthWizardTenantLocationCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.chip.GardatorChip
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.slider.GardatorSlider
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.components.time.GardatorTimeGridView
import com.synedor.components.time.GardatorTimeGridViewItem
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHeight
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.setWidth
import com.synedor.extensions.startShimmerRecursively
import com.synedor.extensions.stopShimmerRecursively
import com.synedor.utils.getFormattedString
import com.gardator.modules.social.extension.presenter

/**
 * Acts as the view side of the wizard: it reads state from the presenter and never changes wizard
 * data itself; every click, toggle or text edit becomes a presenter call.
 */
class NotificationAlertWizardFragment :
    PresenterFragment<NotificationAlertWizardPresenter>(R.layout.notification_alert_wizard_fragment),
    INotificationAlertWizardView {

    /**
     * Asks the navigation layer to present this screen with the floating-bottom animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /// The current binding to the UI of the current layout.
    private var binding: NotificationAlertWizardFragmentBinding? = null

    /// The last rendered view state.
    private var viewState: NotificationAlertWizardViewState? = null

    /// Checkbox cache for filter options, keyed by option title.
    private val filterCheckboxes = mutableMapOf<String, GardatorCheckbox>()

    /// Checkbox cache for alert type options, keyed by option title.
    private val typeCheckboxes = mutableMapOf<String, GardatorCheckbox>()

    /// Adapter used to render tenants and placeholder states in the horizontal list.
    private val tenantsAdapter by lazy {
        // The resolver picks a cell class and layout for each row kind, and the configurator fills
        // that cell with the row's data and click handler.
        CustomRecyclerViewAdapter(
            cellResolver = ::getCellResources,
            cellConfigurator = ::bindCell
        ).apply {
            // Gives each row a string key through rowId, so tenants keep their identity across
            // list updates.
            setItemKeyResolver(::rowId)
            // Reading tenantsList needs a live binding, so this lazy block is only safe to trigger
            // after bindBinding has set one; bindBinding is where it first runs.
            tenantsList.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // This attaches only on the first access; later views are attached in bindBinding.
            attachRecyclerView(tenantsList)
        }
    }

    /// The section views currently displayed.
    private var displayedSections: List<View>? = null

    // region - Views

    private val durationContainer: LinearLayout
        get() = binding?.summaryContainer2 as LinearLayout

    /**
     * Each getter casts the nullable binding's child to a non-null type, so reading one with no
     * binding set throws. They may only be used between bindBinding and the end of onDestroyView.
     */
    private val timesSection: View
        get() = binding?.timeContainer2 as View

    private val tenantsTitle: TextView
        get() = binding?.emptyText as TextView

    private val nameSection: ViewGroup
        get() = binding?.inputLayout as ViewGroup

    private val nameInput: EditText
        get() = binding?.inputField as EditText

    private val nextButton: GardatorAnimatedButton
        get() = binding?.submitButton as GardatorAnimatedButton

    private val nextLoader: View
        get() = binding?.animationView as View

    override val backButton: ImageButton
        get() = binding?.backButton as ImageButton

    private val filterContainer: LinearLayout
        get() = binding?.extraContainer as LinearLayout

    private val loadingShimmer: View
        get() = binding?.loadingShimmer as View

    private val tenantsSection: View
        get() = binding?.listContainer as View

    private val tenantsList: RecyclerView
        get() = binding?.recyclerView as RecyclerView

    private val timeGrid: GardatorTimeGridView
        get() = binding?.timeGridView as GardatorTimeGridView

    private val dayRangeContainer: LinearLayout
        get() = binding?.timeContainer1 as LinearLayout

    private val durationSection: View
        get() = binding?.summaryContainer1 as View

    private val headerTitle: TextView
        get() = binding?.titleText as TextView

    private val typeContainer: LinearLayout
        get() = binding?.optionsContainer2 as LinearLayout

    private val typesSection: LinearLayout
        get() = binding?.optionsContainer1 as LinearLayout

    private val closeButton: ImageButton
        get() = binding?.closeButton as ImageButton

    private val summarySection: ViewGroup
        get() = binding?.bottomLayout as ViewGroup

    private val dayChipContainer: LinearLayout
        get() = binding?.optionsContainer4 as LinearLayout

    private val countLabel: TextView
        get() = binding?.summaryText as TextView

    private val datesTitle: TextView
        get() = binding?.subtitleText as TextView

    private val datesSection: View
        get() = binding?.optionsContainer3 as View

    private val distanceSlider: GardatorSlider
        get() = binding?.slider as GardatorSlider

    // endregion - Views

    sealed class NotificationAlertWizardTenantRow {
        /**
         * Wraps one tenant so it can sit in the same list as the placeholder rows.
         */
        data class Tenant(val item: NotificationAlertWizardTenantItem) :
            NotificationAlertWizardTenantRow()

        /**
         * Placeholder shown when loading has finished and no tenants came back.
         */
        object Empty : NotificationAlertWizardTenantRow()
        /**
         * Placeholder shown ahead of the other rows while location is not enabled.
         */
        object Location : NotificationAlertWizardTenantRow()
    }

    /**
     * Wires the binding and listeners as soon as the view exists, before any state can be rendered
     * into it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Binding happens only when a view was produced; with a null view nothing is wired and
            // the getters stay unusable.
            bindBinding(NotificationAlertWizardFragmentBinding.bind(view))
        }
        return view
    }

    /**
     * Applies one presenter state to the screen. Button and header updates always run. Option
     * groups are rebuilt only when their slice of the state differs from the previous state, and
     * the section animation runs last with the list collected for this step.
     */
    override fun renderState(state: NotificationAlertWizardViewState) {
        val previousState = viewState
        // A state equal to the last one (by ==) changes nothing, which also stops a render
        // triggered by an unchanged state from restarting animations.
        if (previousState == state) {
            return
        }

        viewState = state
        updateNextButton(state.nextState)
        updateNavigationButtons(state.dismissOnPrevious)

        val sections = mutableListOf<View>()

        when (val step = state.step) {
            is NotificationAlertWizardViewStep.name -> {
                headerTitle.text = getString(R.string.notification_alert_wizard_name_title)
                sections.add(nameSection)
                // The guard breaks a loop. setText fires the TextWatcher, which sends the name to
                // the presenter; that yields a new state, and setting the same text again would
                // also move the cursor. Matching text therefore leaves the field alone.
                if (nameInput.text.toString() != step.name) {
                    nameInput.setText(step.name)
                }
            }

            is NotificationAlertWizardViewStep.tenants -> {
                headerTitle.text = getString(R.string.notification_alert_wizard_tenants_title)
                tenantsTitle.text = step.locationName
                sections.add(tenantsSection)

                // A null previous state never equals the new filters, so the first render of this
                // step always builds the checkboxes.
                if (previousState?.filters() != step.filters) {
                    renderFilters(step.filters)
                }
                // Tenants are rerendered on every state of this step, because loading, items and
                // the distance slider can change independently of the filters.
                renderTenants(
                    items = step.items,
                    loading = step.loading,
                    locationEnabled = step.locationEnabled,
                    distanceValues = step.distanceValues,
                    selectedDistance = step.selectedDistance
                )
            }

            is NotificationAlertWizardViewStep.dates -> {
                headerTitle.text = getString(R.string.notification_alert_wizard_dates_title)
                datesTitle.text =
                    getFormattedString(R.string.notification_alert_wizard_dates_subtitle, "${step.maximumNumberOfDays}")
                // The day count label is hidden when at most one day may be picked, for example
                // maximumNumberOfDays = 1.
                countLabel.setHidden(step.maximumNumberOfDays == 1)
                countLabel.text =
                    getFormattedString(R.string.notification_alert_wizard_days_count, "${step.maximumNumberOfDays}")

                val hasSelectedDays = step.days.any { it.selected }
                // Time rules only count when at least one day is picked. With no selected days
                // only the dates section shows; with a selected day and a selected time or day
                // range, the dates, duration and times sections show, in that order.
                val hasSelectedTimeRules = hasSelectedDays &&
                    (step.times.any { it.isSelected } || step.dayRanges.any { it.selected })

                sections.add(datesSection)
                if (hasSelectedDays) {
                    sections.add(durationSection)
                }
                if (hasSelectedTimeRules) {
                    sections.add(timesSection)
                }

                if (previousState?.days() != step.days) {
                    renderDayChips(step.days)
                }
                if (previousState?.dayRanges() != step.dayRanges) {
                    renderDayRanges(step.dayRanges)
                }
                if (previousState?.times() != step.times) {
                    renderTimes(step.times)
                }
                if (previousState?.durations() != step.durations) {
                    renderDurations(step.durations)
                }

                // The grid's visibility follows the state flag separately from whether the times
                // section is shown.
                timeGrid.setHidden(!step.showTimeGrid)
            }

            is NotificationAlertWizardViewStep.types -> {
                headerTitle.text = getString(R.string.notification_alert_wizard_types_title)
                sections.add(typesSection)

                if (previousState?.types() != step.options) {
                    renderTypes(step.options)
                }
            }

            is NotificationAlertWizardViewStep.confirmation -> {
                // Confirmation adds no sections, so the later call hides every managed section.
                // The presenter is told to finish only once the state carries a name, and
                // isUpdated is true when the alert was not new.
                val alertName = step.alertName
                if (alertName != null) {
                    presenter.finishWizard(isUpdated = step.newAlert.not())
                }
            }
        }

        updateVisibleSections(sections)
    }

    /**
     * Must run before any render. It stores the binding first, because every listener setup below
     * reads views through the binding-backed getters.
     */
    private fun bindBinding(binding: NotificationAlertWizardFragmentBinding) {
        this.binding = binding

        // This default next action is replaced by updateNextButton on each render, according to
        // the step's next state.
        nextButton.setOnClickListener {
            requestNext()
        }
        backButton.setOnClickListener {
            requestBack()
        }
        closeButton.setOnClickListener {
            requestClose()
        }
        // Both the empty layout and the first icon route to location handling on the presenter,
        // not to tenant selection.
        this.binding?.emptyLayout?.setOnClickListener {
            confirmTenants()
        }
        this.binding?.firstIcon?.setOnClickListener {
            onSkipTenants()
        }

        // Only afterTextChanged matters: each edit, including programmatic setText, sends the full
        // current text to the presenter.
        this.binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                onSearchTextChanged()
            }
        })

        this.binding?.actionButton?.setOnClickListener {
            requestCancel()
        }

        // Attaches the adapter to the list of this view; the first access also creates it.
        tenantsList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        // The lazy block runs once per fragment instance, so this call is what reconnects a
        // recreated view's list after onDestroyView detached the adapter.
        tenantsAdapter.attachRecyclerView(tenantsList)
    }

    /**
     * Runs after the base class has destroyed the view but before the binding is cleared, so
     * tenantsList can still be read here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Everything tied to the destroyed view is dropped, so the next view renders from scratch.
        tenantsList.adapter = null
        // Clearing viewState makes the next renderState skip nothing. Clearing displayedSections
        // sends the next section update down the immediate, unanimated path. The caches are
        // emptied because their checkboxes belonged to containers that no longer exist.
        tenantsAdapter.attachRecyclerView(null)
        binding = null
        viewState = null
        displayedSections = null
        filterCheckboxes.clear()
        typeCheckboxes.clear()
    }

    // region - Sections

    private fun updateNextButton(nextState: NotificationAlertWizardNextViewState) {
        // Each variant sets its own click listener, so the same button advances the wizard on next
        // and saves on create or update. Only create and update show a loading animation; next
        // always stops it.
        when (nextState) {
            is NotificationAlertWizardNextViewState.next -> {
                nextLoader.setHidden(false)
                nextButton.text = getString(R.string.notification_alert_wizard_next)
                nextButton.setOnClickListener {
                    requestNext()
                }
                nextButton.isAnimating = false
                nextButton.isEnabled = nextState.enabled
            }

            is NotificationAlertWizardNextViewState.create -> {
                nextLoader.setHidden(false)
                nextButton.text = getString(R.string.notification_alert_wizard_create)
                nextButton.setOnClickListener {
                    requestSave()
                }
                nextButton.isAnimating = nextState.loading
                nextButton.isEnabled = nextState.enabled
            }

            is NotificationAlertWizardNextViewState.update -> {
                nextLoader.setHidden(false)
                nextButton.text = getString(R.string.notification_alert_wizard_update)
                nextButton.setOnClickListener {
                    requestSave()
                }
                nextButton.isAnimating = nextState.loading
                nextButton.isEnabled = nextState.enabled
            }

            // The none state only hides the loader view and leaves the button's text, listener and
            // enabled flag as the previous state set them.
            NotificationAlertWizardNextViewState.none -> {
                nextLoader.setHidden(true)
            }
        }
    }

    /**
     * Exactly one of the two buttons is visible: close when going back would dismiss the wizard,
     * back otherwise.
     */
    private fun updateNavigationButtons(dismissOnPrevious: Boolean) {
        backButton.setHidden(dismissOnPrevious)
        closeButton.setHidden(!dismissOnPrevious)
    }

    /**
     * Shows the given sections and hides every other managed section. The first call applies
     * visibility at once; later calls animate heights and visibility from the previous set to the
     * new one. The result depends on list order and identity, since sections are compared by
     * equality of the view lists.
     */
    private fun updateVisibleSections(
        sectionsToDisplay: List<View>
    ) {
        // The list of all sections managed by the host fragment.
        val allManagedSections = listOf(
            nameSection,
            tenantsSection,
            datesSection,
            durationSection,
            timesSection,
            typesSection,
            summarySection
        )
        // A local copy of the field allows the smart cast to non-null below, and the field itself
        // is overwritten at the end.
        val displayedSections = displayedSections
        if (displayedSections == null) {
            // First render: show the requested sections immediately.
            for (section in allManagedSections) {
                section.setHidden(section !in sectionsToDisplay)
            }
            this.displayedSections = sectionsToDisplay
            return
        }
        // Same list in the same order: no section enters or leaves, but content inside may have
        // changed, so each section animates from its current height to its newly measured one.
        if (displayedSections == sectionsToDisplay) {
            // Rerender with the same visible sections: only update heights.
            for (section in sectionsToDisplay) {
                // Measuring against the parent gives the height the section now wants, which
                // becomes the animation target.
                val parent = section.parent as ViewGroup
                section.measure(parent.width, 0)
                section.setHeight(
                    height = section.measuredHeight,
                    fromHeight = section.height,
                    animated = true
                )
            }
        } else {
            // If excluding removes the listed views, going from [dates, duration] to [dates,
            // duration, times] gives old = [], new = [times] and same = [dates, duration]. Only
            // times then grows from 0, while the other two resize in place.
            val oldSections = displayedSections.excluding(sectionsToDisplay)
            val newSections = sectionsToDisplay.excluding(displayedSections)
            val sameSections = sectionsToDisplay.excluding(oldSections + newSections)

            // Hide sections that leave the visible set.
            for (section in oldSections) {
                // Leaving sections collapse to zero height as they fade to GONE.
                section.setHeight(
                    height = 0,
                    animated = true
                )
                section.setVisibilityAnimated(animated = true, visibility = View.GONE)
            }
            // Reveal sections that enter the visible set.
            for (section in newSections) {
                // Entering sections start from zero height, so they grow into place instead of
                // jumping to full size.
                val parent = section.parent as ViewGroup
                section.measure(parent.width, 0)
                section.setHeight(
                    height = section.measuredHeight,
                    fromHeight = 0,
                    animated = true
                )
                section.setVisibilityAnimated(animated = true, visibility = View.VISIBLE)
            }
            // Update sections that stay visible when the current step changes.
            for (section in sameSections) {
                val parent = section.parent as ViewGroup
                section.measure(parent.width, 0)
                section.setHeight(
                    height = section.measuredHeight,
                    fromHeight = section.height,
                    animated = true
                )
            }
        }

        // Stored for the next call's comparison; this list is the only record of what is currently
        // visible.
        this.displayedSections = sectionsToDisplay
    }

    // endregion - Sections

    // region - Tenants

    private fun renderTenants(
        items: List<NotificationAlertWizardTenantItem>,
        loading: Boolean,
        locationEnabled: Boolean,
        distanceValues: List<String>,
        selectedDistance: Int?
    ) {
        // While loading, the adapter keeps its old rows and the list is hidden behind a running
        // shimmer. Otherwise rows are built in a fixed order: the location prompt first, if
        // location is off, then the empty placeholder or one row per tenant. For example, location
        // off with no items gives [Location, Empty].
        val tenantRows = mutableListOf<NotificationAlertWizardTenantRow>()
        if (loading) {
            tenantsList.setHidden(true)
            loadingShimmer.setHidden(false)
            loadingShimmer.startShimmerRecursively()
        } else {
            if (locationEnabled.not()) {
                tenantRows += NotificationAlertWizardTenantRow.Location
            }
            if (items.isEmpty()) {
                tenantRows += NotificationAlertWizardTenantRow.Empty
            } else {
                tenantRows += items.map { NotificationAlertWizardTenantRow.Tenant(it) }
            }
            // Assigning the whole list hands diffing or refreshing to the adapter, which uses
            // rowId for identity.
            tenantsAdapter.items = tenantRows
            tenantsList.setHidden(false)
            loadingShimmer.setHidden(true)
            loadingShimmer.stopShimmerRecursively()
        }
        // The slider is refreshed whether or not tenants are loading; a null distance becomes a
        // null id and matches no slider item.
        updateDistanceSlider(
            values = distanceValues,
            selectedDistance = selectedDistance?.toString()
        )
    }

    /**
     * Each row kind maps to one fixed cell class and layout; the when covers every subclass of the
     * sealed row type, so a new row kind will not compile until it is mapped here.
     */
    private fun getCellResources(
        model: NotificationAlertWizardTenantRow
    ): CustomizableCellResource<*> {
        return when (model) {
            is NotificationAlertWizardTenantRow.Empty -> {
                CustomizableCellResource(
                    cellClass = NotificationAlertWizardTenantEmptyCell::class.java,
                    layoutId = R.layout.notification_alert_wizard_tenant_empty_cell
                )
            }

            is NotificationAlertWizardTenantRow.Location -> {
                CustomizableCellResource(
                    cellClass = NotificationAlerthWizardTenantLocationCell::class.java,
                    layoutId = R.layout.notification_alert_wizard_tenant_location_cell
                )
            }

            is NotificationAlertWizardTenantRow.Tenant -> {
                CustomizableCellResource(
                    cellClass = NotificationAlertWizardTenantCell::class.java,
                    layoutId = R.layout.notification_alert_wizard_tenant_cell
                )
            }
        }
    }

    /**
     * Fills a cell created from getCellResources and hooks its click to the matching presenter
     * action.
     */
    private fun bindCell(holder: RecyclerView.ViewHolder, model: NotificationAlertWizardTenantRow) {
        when (model) {
            is NotificationAlertWizardTenantRow.Empty -> {
                // If the holder is not the expected cell type, the row is left unbound instead of
                // failing.
                val cell = holder as? NotificationAlertWizardTenantEmptyCell ?: return
                cell.setItem(Unit)
                cell.setOnClick { onEmptyRetry() }
            }

            is NotificationAlertWizardTenantRow.Location -> {
                val cell = holder as? NotificationAlerthWizardTenantLocationCell ?: return
                cell.setItem(Unit)
                cell.setOnClick { onLocationRetry() }
            }

            is NotificationAlertWizardTenantRow.Tenant -> {
                val cell = holder as? NotificationAlertWizardTenantCell ?: return
                cell.setItem(model.item)
                cell.setOnItemClickListener { onTenantClicked(it) }
            }
        }
    }

    /**
     * Tenants are keyed by their item id. The two placeholders use fixed keys, so the adapter
     * expects at most one of each per list; two tenants with the same id would share a key.
     */
    private fun rowId(model: Any): String {
        return when (model) {
            is NotificationAlertWizardTenantRow.Tenant -> model.item.id
            is NotificationAlertWizardTenantRow.Empty -> "empty"
            is NotificationAlertWizardTenantRow.Location -> "location"
            else -> ""
        }
    }

    // endregion - Tenants

    private fun updateDistanceSlider(values: List<String>, selectedDistance: String?) {
        // The slider items are rebuilt from the strings each time, and the same string is passed
        // for all three item fields. Selections are reported through onDistanceSelected.
        distanceSlider.setValues(
            values = values.map { GardatorSliderItem(it, it, it) },
            changedCallback = ::onDistanceSelected
        )
        // The selection is matched by itemId against the stringified distance, such as "5". When
        // nothing matches, the call leaves the slider's selection as setValues left it.
        val selectedValue = distanceSlider.values.firstOrNull { it.itemId == selectedDistance }
        if (selectedValue != null) {
            distanceSlider.setSelectedValue(selectedValue, animated = false)
        }
    }

    // region - Filters options

    private fun renderFilters(filters: List<NotificationAlertWizardOptionItem>) {
        // Without an attached context no checkboxes can be created, so the whole update is
        // skipped.
        val context = context ?: return

        // Hide every cached checkbox; the ones in the current state are shown again below.
        for (checkbox in filterCheckboxes.values) {
            checkbox.setHidden(true)
        }

        for (item in filters) {
            // Checkboxes are created once per title and reused afterwards. Two items with the same
            // title share one checkbox, and the later item's state and callback win.
            val checkbox = filterCheckboxes.getOrPut(item.title) {
                GardatorCheckbox(context).apply {
                    bind(item.title)
                    filterContainer.addView(this)
                }
            }
            checkbox.isEnabled = item.enabled
            checkbox.isSelected = item.selected
            // The callback is replaced on every render so it captures the current item, not the
            // one from when the checkbox was created.
            checkbox.toggleCallback = { selected ->
                onFilterToggled(item, selected)
            }
            checkbox.setHidden(false)
            // The distance slider is visible only while the filter with id "distance" is selected.
            if (item.id == "distance") {
                distanceSlider.setHidden(item.selected.not())
            }
        }
    }

    private fun onTenantClicked(item: NotificationAlertWizardTenantItem) {
        presenter.toggleTenant(item)
    }

    private fun onDistanceSelected(item: GardatorSliderItem) {
        // Slider ids that do not parse as an Int are ignored; valid ones reach the presenter
        // marked as coming from the slider.
        val distance = item.itemId.toIntOrNull() ?: return
        presenter.selectDistance(distance, fromSlider = true)
    }

    private fun onFilterToggled(filter: NotificationAlertWizardOptionItem, selected: Boolean) {
        presenter.applyFilter(filter)
    }

    private fun onLocationRetry() {
        presenter.requestLocation()
    }

    private fun onEmptyRetry() {
        presenter.chooseLocation()
    }

    // endregion - Filters options

    // region - Schedule options

    private fun renderDayChips(days: List<NotificationAlertWizardOptionItem>) {
        val context = context ?: return
        // Day chips are forced to 40 dp squares, with padding removed so the label stays centered
        // in the fixed size.
        val itemSize = 40.dpToPxInt()
        // The chip list is indexed by position against days, so this expects the container to
        // return one chip per day in the same order.
        val chips = dayChipContainer.addFilterChips(items = days, selectCallback = ::onDayChipClicked)
        chips.forEachIndexed { index, view ->
            val chip = view as GardatorChip
            chip.setWidth(itemSize)
            chip.setHeight(itemSize)
            // Day chips use a background that reflects their selection state.
            chip.background = ContextCompat.getDrawable(
                context,
                if (days[index].selected) {
                    R.drawable.notification_alert_wizard_day_selected_background
                } else {
                    R.drawable.notification_alert_wizard_day_unselected_background
                }
            )
            chip.setPadding(0, 0, 0, 0)
        }
    }

    private fun renderDayRanges(dayRanges: List<NotificationAlertWizardOptionItem>) {
        dayRangeContainer.addRadioOptions(items = dayRanges, selectCallback = ::onDayRangeClicked)
    }

    private fun renderDurations(durations: List<NotificationAlertWizardOptionItem>) {
        durationContainer.addFilterChips(items = durations, selectCallback = ::onDurationSelected)
    }

    /**
     * Rebuilds the grid from the state on each change; each grid item's select callback carries
     * its own time item back to the presenter.
     */
    private fun renderTimes(times: List<NotificationAlertWizardTimeItem>) {
        val grid = timeGrid
        grid.setItems(
            times.map { item ->
                GardatorTimeGridViewItem(
                    time = item.title,
                    selected = item.isSelected,
                    onSelect = {
                        onTimeClicked(item)
                    }
                )
            }
        )
    }

    private fun onDayChipClicked(item: NotificationAlertWizardOptionItem) {
        presenter.toggleDay(item)
    }

    private fun onDayRangeClicked(item: NotificationAlertWizardOptionItem) {
        presenter.toggleTimeOption(item)
    }

    private fun onTimeClicked(item: NotificationAlertWizardTimeItem) {
        presenter.toggleTimeItem(item)
    }

    private fun onDurationSelected(item: NotificationAlertWizardOptionItem) {
        presenter.toggleDuration(item)
    }

    // endregion - Schedule options

    // region - Types options

    private fun renderTypes(types: List<NotificationAlertWizardOptionItem>) {
        // Same caching scheme as the filters: checkboxes are keyed by title, all are hidden first,
        // and those present in the state are shown again with fresh values and callbacks.
        val context = context ?: return

        // Hide every cached checkbox; the ones in the current state are shown again below.
        for (checkbox in typeCheckboxes.values) {
            checkbox.setHidden(true)
        }

        for (item in types) {
            val checkbox = typeCheckboxes.getOrPut(item.title) {
                GardatorCheckbox(context).apply {
                    bind(item.title)
                    typeContainer.addView(this)
                }
            }
            checkbox.isEnabled = item.enabled
            checkbox.isSelected = item.selected
            checkbox.toggleCallback = { selected ->
                onTypeToggled(item, selected)
            }
            checkbox.setHidden(false)
        }
    }

    /**
     * The toggled flag is not forwarded; the presenter is only given the item.
     */
    private fun onTypeToggled(item: NotificationAlertWizardOptionItem, selected: Boolean) {
        presenter.toggleType(item)
    }

    // endregion - Types options

    // region - Name

    fun onSearchTextChanged() {
        // The whole current text is sent, with an empty string when the field has no text; the
        // presenter owns the name, and renderState writes it back only when it differs.
        presenter.setAlertName(
            nameInput.text?.toString().orEmpty()
        )
    }

    // endregion - Name

    // region - Actions

    override val isBackEnabled: Boolean get() {
        // Every read of this property asks the presenter to step back and then answers false.
        presenter.goBack()
        return false
    }

    private fun requestNext() {
        presenter.goNext()
    }

    private fun requestBack() {
        presenter.goBack()
    }

    private fun requestClose() {
        presenter.finishOrCancel(false)
    }

    private fun requestCancel() {
        presenter.cancel()
    }

    private fun requestSave() {
        presenter.finishOrCancel(true)
    }

    /**
     * Reached from the empty layout click; it asks the presenter to choose a location.
     */
    private fun confirmTenants() {
        presenter.chooseLocation()
    }

    /**
     * Reached from the first icon click; it asks the presenter to request location access.
     */
    private fun onSkipTenants() {
        presenter.requestLocation()
    }

    // endregion - Actions
}
