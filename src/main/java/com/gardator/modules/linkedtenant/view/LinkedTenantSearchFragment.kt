/*
 * Tenant search screen. Edits in the search field are debounced before the presenter runs search,
 * which reads the current text back through query and sends results to showItems for the adapter.
 * The adapter is created in onViewCreated with the presenter, so any items shown before then are
 * dropped.
 */
package com.gardator.modules.linkedtenant.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.presenter.LinkedTenantSearchPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.textfield.GardatorTextField

class LinkedTenantSearchFragment : PresenterFragment<LinkedTenantSearchPresenter>(R.layout.fragment_linked_tenant_search),
    ILinkedTenantSearchView {

    @BindView(2131364185)
    lateinit var recyclerView: RecyclerView

    @BindView(2131364241)
    lateinit var searchCustomEditText: GardatorTextField

    private val handler = Handler(Looper.getMainLooper())

    private var adapter: LinkedTenantSearchAdapter? = null

    // Debounces the search so the presenter is only asked once typing pauses
    internal fun searchDidChange() {
        // Clearing all pending callbacks restarts the 300 ms wait on every keystroke. E.g. keys
        // typed at 0, 100 and 250 ms lead to a single search at 550 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ requirePresenter().search() }, 300)
    }

    override fun showItems(items: List<LinkedTenantItem>) {
        adapter?.setItems(items)
    }

    override val query: String get() {
        return searchCustomEditText.text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's own size is treated as independent of its item count.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        adapter = LinkedTenantSearchAdapter(requirePresenter())
        recyclerView.adapter = adapter

        searchCustomEditText.configure(
            inputType = GardatorTextField.InputType.text,
            placeHolder = R.string.search,
            editTextDidChangeCallback = ::searchDidChange
        )
        // Focuses the search field so typing can start at once.
        searchCustomEditText.requestFocus()
    }

}
