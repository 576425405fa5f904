/*
 * Supplies suggestions for a tag autocomplete. Each typed query is lowercased, stripped of '@' and
 * passed to tagsProvider. The promise's answer goes to the handler and is published straight into
 * this adapter. A generation counter stamps each query, so answers to older queries are ignored.
 * performFiltering returns its results object before the answer arrives, so the real list comes
 * from its own call to publishResults. getView binds each suggestion's id, name and avatar into a
 * row.
 */
package com.synedor.components.recyclerview.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.gardator.foundation.promise.Promise
import com.synedor.R
import com.synedor.components.edittext.ITagHandler
import com.synedor.components.edittext.UserTag
import com.synedor.components.user.GardatorUserView
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class TagsSuggestionsAdapter(private val context: Context, handler: ITagHandler)
  : ArrayAdapter<UserTag>(context, R.layout.y) {

  /**
   * getItem and getCount read this list, not the ArrayAdapter's own storage; publishResults
   * refills both together.
   */
  private val tags = ArrayList<UserTag>()
  private val layoutResId = R.layout.y

  override fun getItem(position: Int) = tags[position]
  override fun getCount() = tags.size
  override fun getFilter() = filter
  override fun getItemId(position: Int) = position.toLong()

  var tagsProvider: ((String) -> Promise<List<UserTag>>)? = null

  private val queryGeneration = AtomicInteger()

  private val filter = object : Filter() {
    override fun convertResultToString(resultValue: Any): CharSequence {
      return (resultValue as UserTag).toMarkup()
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      // The counter goes up even for a null query, so a null query also makes any pending answer
      // stale.
      val generation = queryGeneration.incrementAndGet()
      charSequence?.let { character ->
        tagsProvider?.invoke(character.toString().lowercase(Locale.ROOT).filter { it != '@' })
          ?.onFulfilled { tagsList ->
            // An answer to an older query is dropped, so it never replaces newer suggestions.
            if (generation == queryGeneration.get()) {
              handler.setTags(tagsList)
              filterResults.values = tagsList
              filterResults.count = tagsList.size
              publishResults(character, filterResults)
            }
          }
      }
      // This may be returned before the promise has fulfilled, so the results the framework
      // publishes from it can still be empty.
      return filterResults
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
      this@TagsSuggestionsAdapter.clear()
      tags.clear()
      if (filterResults != null && filterResults.count > 0) {
        tags.addAll(filterResults.values as List<UserTag>)
        this@TagsSuggestionsAdapter.addAll(tags)
        this@TagsSuggestionsAdapter.notifyDataSetChanged()
      } else {
        // With no results, the list is cleared and reported as invalidated rather than changed.
        this@TagsSuggestionsAdapter.notifyDataSetInvalidated()
      }
    }
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: View = convertView ?: LayoutInflater.from(context)
      .inflate(layoutResId, parent, false)

    val tagSuggestion = getItem(position)
    val userView = view.findViewById<GardatorUserView>(R.id.C0)
    val text = view.findViewById<TextView>(R.id.D0)
    userView.bind(
      tagSuggestion.id,
      tagSuggestion.name,
      if (tagSuggestion.avatar == "") null else tagSuggestion.avatar
    )
    text.text = tagSuggestion.name
    return view
  }
}
