/*
 * Shows a match configuration screen as one vertical list rebuilt from each
 * MatchConfigureViewState the presenter passes to renderState. renderState flattens the state into
 * MatchConfigureRow values, and the adapter turns each row into a cell. createCellResource picks
 * the cell class and layout, and bindCell fills the cell and wires its clicks back to the
 * presenter. The adapter is created lazily on the first render and needs the view binding, so
 * onCreateView must run before renderState. If the view is recreated after that, onCreateView
 * reattaches the existing adapter to the new RecyclerView.
 */
package com.gardator.modules.match.view.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.match.model.MatchConfigureItem
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchConfigureFragmentBinding
import com.gardator.modules.match.model.MatchConfigureButtonType
import com.gardator.modules.match.presenter.configure.MatchConfigurePresenter
import com.gardator.modules.match.view.cell.MatchConfigureCTAButtonCell
import com.gardator.modules.match.view.cell.MatchConfigureHeaderCell
import com.gardator.modules.match.view.cell.MatchConfigureOptionCell
import com.gardator.modules.match.view.cell.MatchConfigureSecondaryButtonCell
import com.gardator.modules.match.view.cell.MatchConfigureWarningCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.utils.Context

/**
 * Match Configure Module Fragment is a RecyclerView containing header cell, selections cells,
 * and bottom buttons cell. This RecyclerView receives data from the presenter to show the required
 * information to the user. This fragment uses the UI components to show a match component view.
 *
 * When the user:
 * - Clicks on back button -> it dismisses this fragment.
 * - Clicks on a selection -> it triggers on selection.
 * - Clicks on CTA button -> Tells presenter to confirm.
 * - Clicks on skip button -> Tells presenter to confirm with skip.
 *
 */
class MatchConfigureFragment : PresenterFragment<MatchConfigurePresenter>(R.layout.match_configure_fragment),
    IMatchConfigureView {

    /**
     * Set in onCreateView; recyclerView below reads through it.
     */
    private var binding: MatchConfigureFragmentBinding? = null

    /**
     * Held as a Lazy rather than only a delegate so onCreateView can ask isInitialized() without
     * forcing creation.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }
    private val adapter: CustomRecyclerViewAdapter<MatchConfigureRow> by adapterLazy

    /**
     * Casting a null binding to the non-null RecyclerView throws, so this is only usable once
     * onCreateView has bound the layout.
     */
    private val recyclerView: RecyclerView
        get() = binding?.recyclerView as RecyclerView

    /**
     * Runs on the first read of adapter, normally inside renderState, and attaches the adapter to
     * the current RecyclerView with a vertical, non-reversed LinearLayoutManager.
     */
    private fun createAdapter(): CustomRecyclerViewAdapter<MatchConfigureRow> {
        val adapter = CustomRecyclerViewAdapter(this::createCellResource, this::bindCell)
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false,
        )
        adapter.attachRecyclerView(recyclerView)
        return adapter
    }

    /**
     * Chooses the holder class and layout per row. Button rows are split by type, so the confirm
     * and skip buttons use different cells.
     */
    private fun createCellResource(row: MatchConfigureRow): CustomizableCellResource<*> {
        return when (row) {
            is MatchConfigureRow.Header -> CustomizableCellResource(
                MatchConfigureHeaderCell::class.java,
                R.layout.match_configure_header_cell,
            )
            is MatchConfigureRow.Option -> CustomizableCellResource(
                MatchConfigureOptionCell::class.java,
                R.layout.match_configure_option_cell,
            )
            is MatchConfigureRow.Warning -> CustomizableCellResource(
                MatchConfigureWarningCell::class.java,
                R.layout.match_configure_warning_cell,
            )
            is MatchConfigureRow.Button -> when (row.item.type) {
                // This when is an expression, so every MatchConfigureButtonType needs a branch
                // here or the code will not compile.
                MatchConfigureButtonType.confirm -> CustomizableCellResource(
                    MatchConfigureCTAButtonCell::class.java,
                    R.layout.match_configure_c_t_a_button_cell,
                )
                MatchConfigureButtonType.skip -> CustomizableCellResource(
                    MatchConfigureSecondaryButtonCell::class.java,
                    R.layout.match_configure_secondary_button_cell,
                )
            }
        }
    }

    /**
     * Each safe cast returns silently when the holder does not match the row, which relies on
     * createCellResource having chosen the same cell for that row. Handlers are reassigned on
     * every bind because recycled cells keep their previous ones.
     */
    private fun bindCell(cell: RecyclerView.ViewHolder, row: MatchConfigureRow) {
        when (row) {
            is MatchConfigureRow.Header -> {
                val headerCell = cell as? MatchConfigureHeaderCell ?: return
                headerCell.setItem(row.item)
                // The bound reference calls requirePresenter() now, at bind time, while the other
                // handlers look up the presenter only when clicked.
                headerCell.onCloseAction = requirePresenter()::onClose
            }
            is MatchConfigureRow.Option -> {
                val optionCell = cell as? MatchConfigureOptionCell ?: return
                optionCell.setItem(row.item)
                optionCell.selectionListener = { onOptionSelected(it) }
            }
            is MatchConfigureRow.Warning -> {
                val warningCell = cell as? MatchConfigureWarningCell ?: return
                warningCell.setItem(row.item)
            }
            is MatchConfigureRow.Button -> {
                when (row.item.type) {
                    MatchConfigureButtonType.confirm -> {
                        val confirmCell = cell as? MatchConfigureCTAButtonCell ?: return
                        confirmCell.setItem(row.item)
                        confirmCell.onClickAction = { onConfirmClicked() }
                    }
                    MatchConfigureButtonType.skip -> {
                        val skipCell = cell as? MatchConfigureSecondaryButtonCell ?: return
                        skipCell.setItem(row.item)
                        skipCell.onClickAction = { onSkipClicked() }
                    }
                }
            }
        }
    }

    private fun onOptionSelected(item: MatchConfigureItem) {
        requirePresenter().onItemSelected(item)
    }

    private fun onConfirmClicked() {
        requirePresenter().onConfirm(skip = false)
    }

    private fun onSkipClicked() {
        requirePresenter().onConfirm(skip = true)
    }

    /**
     * Rows are ordered as the header, then each option immediately followed by its warning when it
     * has one, then the buttons. For example, two options where only the second has a warning,
     * plus one confirm button, gives Header, Option, Option, Warning, Button, which is five rows.
     */
    override fun renderState(state: MatchConfigureViewState) {
        val rows = mutableListOf<MatchConfigureRow>()

        rows.add(MatchConfigureRow.Header(item = state.headerItem))
        state.matchTypeItems.forEach { option ->
            rows.add(MatchConfigureRow.Option(item = option))
            // The warning resource is turned into the Warning row's item by Context.getString2.
            option.warning?.let { warningResource ->
                rows.add(
                    MatchConfigureRow.Warning(
                        item = Context.getString2(warningResource),
                    ),
                )
            }
        }

        val buttons = state.buttonItems.map { button ->
            MatchConfigureRow.Button(item = button)
        }
        rows.addAll(buttons)

        // Replaces the whole list on each render. The first call here creates the adapter.
        adapter.items = rows
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = MatchConfigureFragmentBinding.bind(this)
            // An adapter that outlived an earlier view is reattached to the newly inflated
            // RecyclerView with a fresh layout manager. If it was never created, createAdapter
            // does this on first use.
            if (adapterLazy.isInitialized()) {
                recyclerView.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false,
                )
                adapter.attachRecyclerView(recyclerView)
            }
        }
    }

    /**
     * Selects the floatingBottom navigation animation for this screen.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }
}
