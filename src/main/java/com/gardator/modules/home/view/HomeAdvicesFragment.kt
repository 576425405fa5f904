/*
 * Shows a horizontally scrolling list of advice items driven by a presenter. The view binding is
 * captured when the layout is created, the adapter is wired to the list once the view exists, and
 * then the presenter is asked to fetch advices. The presenter pushes results back through
 * updateAdvices or hides the whole container through hide. A tap on a cell travels from the cell's
 * callback through the adapter's selection hook to presenter.openAdvice.
 */
package com.gardator.modules.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomeAdvicesFragmentBinding
import com.gardator.modules.home.model.HomeAdviceItem
import com.gardator.modules.home.presenter.HomeAdvicesPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

class HomeAdvicesFragment :

    PresenterFragment<HomeAdvicesPresenter>(R.layout.home_advices_fragment),

    IHomeAdvicesView {

    private var binding: HomeAdvicesFragmentBinding? = null

    private var containerView: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null

    internal val adapter = RecyclerViewAdapter<HomeAdviceItem, HomeAdviceCell>(
            HomeAdviceCell::class.java,
            R.layout.home_advices_advice_cell
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Binding only happens when the superclass produced a view; otherwise containerView and
        // recyclerView stay null, and later calls on them do nothing.
        if (view != null) {
            binding = HomeAdvicesFragmentBinding.bind(view)

            containerView = binding?.homeAdvicesContainer
            recyclerView = binding?.homeAdvicesRecyclerView
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before the fetch so the adapter is attached to the list and has its selection
        // hook before any results are delivered.
        setupRecyclerView()

        presenter.fetchAdvices()
    }

    private fun setupRecyclerView() {

        adapter.apply {

            this.recyclerView = this@HomeAdvicesFragment.recyclerView

            onConfigureCell = { cell, _ ->
                cell.actionCallback = {
                    adapter.onDidSelectItem?.invoke(it)
                }
            }

            onDidSelectItem = {
                presenter.openAdvice(it)
            }
        }

        recyclerView?.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
    }

    override fun updateAdvices(advices: List<HomeAdviceItem>) {
        adapter.setItems(advices)
    }

    override fun hide() {
        containerView?.visibility = View.GONE
    }
}
