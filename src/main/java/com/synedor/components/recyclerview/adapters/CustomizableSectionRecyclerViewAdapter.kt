/*
 * Flattens a list of sections, each with an optional header row and its items, into one
 * RecyclerView list, with an optional standalone header holder first and footer holder last.
 * Resolver lambdas map each entry to a resource; getItemViewType caches that resource's holder
 * constructor and layout id, and onCreateViewHolder later uses them to build holders by
 * reflection. Assigning sections either diffs the old and new flat lists by key or reloads
 * everything. In sticky mode a StickyLayoutManager reports the pinned header, and the adapter
 * hides that row in the list. Swipe-reveal rows get delete and edit actions, and stateful holders
 * keep their state by key across detach and attach.
 */
package com.synedor.components.recyclerview.adapters

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.synedor.components.recyclerview.cells.IRecyclerViewHolderStateListener
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.recyclerview.cells.RecyclerViewCellAttachable
import com.synedor.components.recyclerview.footers.PaginationFooterAttachable
import com.synedor.extensions.getChildViews
import com.synedor.extensions.removeFromParent
import com.synedor.extensions.setHidden
import com.synedor.utils.DiffUtilCallback
import java.lang.reflect.Constructor

open class CustomizableSectionRecyclerViewAdapter<T, H>(
    private val cellResolver: (T) -> CustomizableCellResource<*>,
    private val cellConfigurator: (RecyclerView.ViewHolder, T, CustomizableSectionData<H, T>) -> Unit,
    private val headerResolver: (H) -> CustomizableCellResource<*>?,
    private val headerConfigurator: (RecyclerView.ViewHolder, H, CustomizableSectionData<H, T>) -> Unit = { _: RecyclerView.ViewHolder, _: H, _: CustomizableSectionData<H, T> -> },
    private val enabledSticky: Boolean = false,
    private var deleteCallbackForItem: ((T) -> (() -> Unit)?)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderHandler, StickyHeaderListener {
    enum class CellType {
        HEADER,
        CELL,
        FOOTER
    }

    // Each section's header and items become consecutive rows, in list order.
    var sections = listOf<CustomizableSectionData<H, T>>()
        set(newValue) {
            if (recyclerView?.isComputingLayout == true) {
                // Retry on the next main-thread loop
                Handler(Looper.getMainLooper()).post {
                    sections = newValue
                }
                return
            }

            // The flat list must be read before the field changes so the diff compares old against
            // new.
            val oldValue = getAdapterData() as List<Any>
            field = newValue

            val newItems = getAdapterData() as List<Any>
            // Setting this to null makes the previously hidden row visible again, since positions
            // may now point elsewhere.
            hiddenPosition = null
            // Swipe open and lock states are keyed by position strings, so a fresh helper drops
            // states that no longer match their rows.
            swipeBinderHelper = ViewBinderHelper()

            val keyResolver = itemKeyResolver
            if (keyResolver != null) {
                // Rows count as the same when their keys match; sticky header rows are keyed
                // through the wrapped section, and the standalone holders get fixed keys.
                DiffUtil.calculateDiff(DiffUtilCallback(oldValue, newItems) {
                    when (it) {
                        is CustomizableSectionRecyclerViewHeaderItem<*> -> keyResolver(it.item!!)
                        headerHolder -> "header-view"
                        footerHolder -> "footer-view"
                        else -> keyResolver(it)
                    }
                }).dispatchUpdatesTo(this)
            } else {
                // Without keys every row is rebound, so the attached list is cleared before the
                // full reload.
                attachedHolders.clear()
                notifyDataSetChanged()
            }
        }
    private var cellClickListener: ((T, CustomizableSectionData<H, T>) -> Unit)? = null
    private var itemKeyResolver: ((Any) -> String)? = null

    // Adapter position whose row is kept invisible while the sticky header shows it
    private var hiddenPosition: Int? = null
        set(value) {
            // Shows the row at the old position before hiding the new one, so at most one row
            // stays hidden; rows not currently laid out are skipped.
            val oldValue = field
            if (oldValue != null) {
                recyclerView?.layoutManager?.findViewByPosition(oldValue)?.visibility = View.VISIBLE
            }

            field = value

            if (value != null) {
                recyclerView?.layoutManager?.findViewByPosition(value)?.visibility = View.INVISIBLE
            }
        }

    var recyclerView: RecyclerView? = null
        private set
    private var headerHolder: RecyclerView.ViewHolder? = null
    private var footerHolder: RecyclerView.ViewHolder? = null
    private var attachObserver: RecyclerView.AdapterDataObserver? = null
    private val viewHolderConstructors = mutableMapOf<Int, Constructor<RecyclerView.ViewHolder>>()
    private val layoutResIds = mutableMapOf<Int, Int>()
    private var swipeBinderHelper = ViewBinderHelper()
    val attachedHolders = mutableListOf<RecyclerView.ViewHolder>()
    private val savedStates = mutableMapOf<String, Bundle>()

    fun setItemKeyResolver(value: ((Any) -> String)?) {
        itemKeyResolver = value

        // The observer is created and registered with this adapter once.
        if (attachObserver == null) {
            attachObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // Only the first inserted row is checked, and only if it already has a
                    // laid-out holder.
                    val holder = recyclerView?.findViewHolderForAdapterPosition(positionStart) ?: return

                    (holder as? RecyclerViewCellAttachable)?.onAttached()
                    (holder as? PaginationFooterAttachable)?.loadNextPage()
                }
            }
            attachObserver?.let { registerAdapterDataObserver(it) }
        }
    }

    // Compares item counts before and after the swap to pick the notification; the footer is
    // always the last row.
    fun setFooter(value: RecyclerView.ViewHolder?) {
        val oldCount = itemCount
        footerHolder = value
        val newCount = itemCount
        try {
            when {
                newCount > oldCount -> {
                    // Example: 5 rows without a footer become 6, so row 5 is inserted.
                    notifyItemInserted(newCount - 1)
                }
                newCount < oldCount -> {
                    notifyItemRemoved(oldCount - 1)
                }
                else -> {
                    // Replacing one footer with another keeps the count, so the last row is
                    // removed and reinserted.
                    notifyItemRemoved(oldCount - 1)
                    notifyItemInserted(newCount - 1)
                }
            }
        } catch (e: Exception) {
            // If notifying fails, a full reload is posted to the next main-thread loop instead.
            Handler(Looper.getMainLooper()).post {
                notifyDataSetChanged()
            }
        }
    }

    fun setCellClickListener(value: ((T, CustomizableSectionData<H, T>) -> Unit)?) {
        cellClickListener = value
    }

    fun attachRecyclerView(newValue: RecyclerView?) {
        this.recyclerView = newValue
        newValue?.setHasFixedSize(true)
        if (enabledSticky) {
            // Sticky mode always replaces the layout manager, so the adapter can report header
            // rows and receive attach and detach events.
            val stickyLayoutManager = StickyLayoutManager(recyclerView?.context, this).apply { setStickyHeaderListener(this@CustomizableSectionRecyclerViewAdapter) }
            recyclerView?.layoutManager = stickyLayoutManager
        }
        else if (recyclerView?.layoutManager == null) recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        recyclerView?.adapter = this
    }

    // Sticky mode wraps each section in a StickyHeader item, so the layout manager can tell header
    // rows from items; otherwise the section itself stands for its header.
    override fun getAdapterData(): List<*> {
        return mutableListOf<Any>().apply {
            headerHolder?.let { add(it) }
            sections.forEach { section ->
                if (section.header != null) {
                    if (enabledSticky) add(CustomizableSectionRecyclerViewHeaderItem(section))
                    else add(section)
                }

                addAll(section.items as List<Any>)
            }
            footerHolder?.let { add(it) }
        }
    }

    // Only clears the hidden row if the detached header is the one currently hidden.
    override fun headerDetached(headerView: View, adapterPosition: Int) {
        if (hiddenPosition == adapterPosition) hiddenPosition = null
    }

    override fun headerAttached(headerView: View, adapterPosition: Int) {
        hiddenPosition = adapterPosition
    }

    override fun getItemCount(): Int {
        // Example: a standalone header, a section with a header and 2 items, a section with 3
        // items and a footer give 1 + 3 + 3 + 1 = 8.
        return sections.sumOf { section -> (if (section.header == null) 0 else 1) + section.items.size } +
                (if (headerHolder == null) 0 else 1) +
                (if (footerHolder == null) 0 else 1)
    }

    override fun getItemViewType(position: Int): Int {
        // A null index path means the standalone header at row 0, otherwise the footer.
        val indexPath = sectionIndexPathForItemIndex(position) ?: return if (position == 0 && headerHolder != null) CellType.HEADER.ordinal else CellType.FOOTER.ordinal
        val resource = if (indexPath.isHeader) headerResolver(sections[indexPath.section].header!!) ?: cellResolver(sections[indexPath.section].items[indexPath.row]) else cellResolver(sections[indexPath.section].items[indexPath.row])

        // The constructor taking a single View and the layout id are stored the first time a view
        // type appears; createCellViewHolder depends on this having run first.
        if (resource.getViewType() !in viewHolderConstructors) {
            viewHolderConstructors[resource.getViewType()] = resource.cellClass.getConstructor(View::class.java) as Constructor<RecyclerView.ViewHolder>
            layoutResIds[resource.getViewType()] = resource.layoutId
        }

        return resource.getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Standalone header and footer holders are returned as given and are not configured here.
        val indexPath = sectionIndexPathForItemIndex(position) ?: return

        swipeableOnBindViewHolder(holder, position, indexPath)

        if (indexPath.isHeader) {
            val section = sections[indexPath.section]
            headerConfigurator(holder, section.header as H, section)
            // Recycled header views may still be invisible, so visibility is reset from
            // hiddenPosition on every bind.
            holder.itemView.visibility = if (position == hiddenPosition) View.INVISIBLE else View.VISIBLE
        } else {
            val section = sections[indexPath.section]
            val item = section.items[indexPath.row]
            holder.itemView.setHidden(false)

            cellConfigurator(holder, item, section)

            // The listener holds the item and section from this bind, so it is replaced whenever
            // the holder is rebound.
            holder.itemView.setOnClickListener { cellClickListener?.invoke(item, section) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            SectionRecyclerViewAdapter.CellType.HEADER.ordinal -> {
                // The same header or footer holder is handed out each time, so its view is taken
                // off any previous parent before RecyclerView attaches it again.
                headerHolder?.itemView?.removeFromParent()
                headerHolder ?: throw RuntimeException("No header provided")
            }
            SectionRecyclerViewAdapter.CellType.FOOTER.ordinal -> {
                footerHolder?.itemView?.removeFromParent()
                footerHolder ?: throw RuntimeException("No footer provided")
            }
            else -> {
                createCellViewHolder(viewType, parent)
            }
        }

        return holder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        // State saved on an earlier detach under the same key is handed back to the holder.
        if (holder is IRecyclerViewHolderStateListener) savedStates[holder.getStateKey()]?.let { holder.onRestoreState(it) }
        (holder as? RecyclerViewCellAttachable)?.onAttached()
        (holder as? PaginationFooterAttachable)?.loadNextPage()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
        // Holders that save state write it into a fresh Bundle under their key, overwriting any
        // earlier entry.
        if (holder is IRecyclerViewHolderStateListener) savedStates[holder.getStateKey()] = Bundle().apply(holder::onSaveState)
        (holder as? RecyclerViewCellAttachable)?.onDetached()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? RecyclerViewCell<*>)?.onRecycled()
    }

    // Walks the sections, subtracting each header and item count until the position falls inside a
    // section; a section's header row gives row -1.
    private fun sectionIndexPathForItemIndex(position: Int): IndexPath? {
        // Example with a standalone header, a section with a header and 2 items, then a headerless
        // section with 3 items: position 1 gives (0, -1), 3 gives (0, 1), 4 gives (1, 0) and 7,
        // the footer, gives null.
        var atIndex = position
        if (headerHolder != null) {
            atIndex--
            if (position == 0) return null
        }

        sections.forEachIndexed { sectionIndex, section ->
            if (section.header != null) atIndex--
            if (atIndex < section.items.size) return IndexPath(sectionIndex, atIndex)
            atIndex -= section.items.size
        }

        return null
    }

    private fun swipeableOnBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int, indexPath: IndexPath) {
        // Only rows whose root view is a SwipeRevealLayout get swipe actions.
        val swipeRevealLayout = holder.itemView as? SwipeRevealLayout ?: return
        // The first child acts as the delete button and the second as the edit button.
        val deleteButton = swipeRevealLayout.getChildViews().firstOrNull()
        val editButton = swipeRevealLayout.getChildViews().getOrNull(1)
        val item = itemAt(indexPath)

        deleteButton?.setOnClickListener { deleteCallbackForItem?.invoke(item)?.invoke() }
        editButton?.setOnClickListener {
            val section = sections[indexPath.section]
            cellClickListener?.invoke(item, section)
        }

        // A null callback for this item locks swiping both in the helper and on the layout.
        val deleteCallback = deleteCallbackForItem?.invoke(item)
        if (deleteCallback == null) {
            swipeBinderHelper.lockSwipe("$position")
            swipeRevealLayout.setLockDrag(true)
            editButton?.setOnLongClickListener(null)
        } else {
            swipeBinderHelper.unlockSwipe("$position")
            swipeRevealLayout.setLockDrag(false)
            // A long press on the edit button opens the row, which leads to onOpened below.
            editButton?.setOnLongClickListener {
                swipeRevealLayout.open(true)
                true
            }
            swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
                override fun onOpened(view: SwipeRevealLayout) {
                    // Opening the row fully runs the delete callback at once, then closes the row
                    // again.
                    deleteCallback()
                    swipeRevealLayout.close(true)
                }

                override fun onClosed(view: SwipeRevealLayout) {}
            })
        }
        // Binding by position lets the helper restore the row's open or locked state when the view
        // is reused.
        swipeBinderHelper.bind(swipeRevealLayout, "$position")
    }

    private fun itemAt(indexPath: IndexPath) = sections[indexPath.section].items[indexPath.row]

    private fun createCellViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        val constructor = viewHolderConstructors[viewType]!!
        // The layout is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        return constructor.newInstance(LayoutInflater.from(parent.context).inflate(layoutResIds[viewType]!!, parent, false))
    }
}
