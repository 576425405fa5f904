/*
 * Shows the tenant's academy tab as the only row of a RecyclerView, with a compose fragment hosted
 * inside that one cell. The base fragment inflates the activities layout, and onCreateView binds
 * it. onViewCreated then attaches the lazily built adapter to the list and gives it one section
 * whose single row is the academy tab. The adapter's bind lambda fills that row with the view held
 * by the academyTabView property.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailActivitiesFragmentBinding
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.cell.ComposeFragmentRecyclerViewCell
import com.gardator.mozart.architecture.cell.composeFragmentCellResource
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.core.IView

class TenantDetailAcademyFragment : MozartFragment(R.layout.tenant_detail_activities_fragment) {
    private lateinit var binding: TenantDetailActivitiesFragmentBinding

    /**
     * This comes from the property delegate under the id academyTabView. The bind step casts it
     * with a plain as to ComposeFragment, so it must be one or binding throws ClassCastException.
     */
    private val academyTabView by property<IView>(id = "academyTabView")

    /**
     * The first lambda picks the compose fragment cell resource for each row, and the second binds
     * the row. The third gives the empty_header resource, and the fourth does nothing.
     */
    private fun createAdapter() = CustomizableSectionRecyclerViewAdapter<
            TenantAcademyRow,
            String
            >(
        { row ->
            when (row) {
                is TenantAcademyRow.academyTabView -> CustomizableCellResource.composeFragmentCellResource()
            }
        },
        { cell, row, _ ->
            when (row) {
                TenantAcademyRow.academyTabView -> {
                    // The academy tab is a compose fragment hosted inside the cell
                    (cell as? ComposeFragmentRecyclerViewCell)?.bind(
                            academyTabView as ComposeFragment<*, *>, null)
                }
            }
        },
        {
            CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.empty_header)
        },
        { _, _, _ -> }
    )

    /**
     * This is built on first use in onViewCreated and kept for the fragment's lifetime, so a
     * recreated view reattaches the same adapter to its new list.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * This reads the lateinit binding on every call, so using it before onCreateView has bound a
     * view throws UninitializedPropertyAccessException.
     */
    private val recyclerView: RecyclerView get() = binding.activitiesList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            binding = TenantDetailActivitiesFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.attachRecyclerView(recyclerView)

        // The sections are set as one section with an empty header, Unit data and exactly one
        // academy tab row.
        adapter.sections = listOf(
                CustomizableSectionData(
                        "",
                        listOf(
                                TenantAcademyRow.academyTabView
                        ),
                        Unit
                )
            )
    }
}
