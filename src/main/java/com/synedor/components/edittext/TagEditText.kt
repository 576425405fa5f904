/*
 * Text field that shows known tag markup as compact labels and suggests tags while the user types
 * a mention. It watches its own edits: after each change every registered tag's markup is found in
 * the text and covered by a TextReplacementSpan, and a tag whose span no longer matches its markup
 * is deleted. Each cursor move reruns filtering with the text from the nearest '@' up to the
 * cursor. Picking a suggestion replaces that range, and getTags reads ids and names back out of
 * the spans.
 */
package com.synedor.components.edittext

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import com.synedor.R
import com.synedor.components.recyclerview.adapters.TagsSuggestionsAdapter
import com.synedor.extensions.dpToPxInt
import kotlin.math.roundToInt

open class TagEditText : AppCompatAutoCompleteTextView, TextWatcher, ITagHandler {


    /**
     * The context field must be set before attributes are read, and attributes before initialize,
     * which uses the offset and background they set.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        readStyledAttributes(null, R.attr.tagEditTextStyle)
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        readStyledAttributes(attrs, R.attr.tagEditTextStyle)
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        readStyledAttributes(attrs, defStyleAttr)
        initialize()
    }

    private var context: Context

    lateinit var tagsSuggestionsAdapter: TagsSuggestionsAdapter

    /**
     * Tags to look for in the text; addTag and setTags only append to this list.
     */
    private var tags: MutableList<TagInterface> = mutableListOf()

    /**
     * Inclusive bounds of the mention being typed, set by performFiltering and read by
     * replaceText; -1 means none.
     */
    private var mentionStart = -1
    private var mentionEnd = -1

    fun addTag(tag: TagInterface) {
        this.tags.add(tag)
    }

    fun getLinks(): List<LinkTag> {
        return tags.filterIsInstance<LinkTag>()
    }

    fun getTaggedIds(): List<String> {
        return this.getTags().keys.toMutableList()
    }


    /**
     * Maps each span's tag id to its name, or to null for an empty name; for a repeated id the
     * first span returned by getSpans wins.
     */
    fun getTags(): MutableMap<String, String?> {

        var hashMap = mutableMapOf<String, String?>()

        editableText
            .getSpans(0, editableText.length, TextReplacementSpan::class.java)
            .forEach { span ->
                if (!hashMap.containsKey(span.getTagId())) {
                    hashMap[span.getTagId()] = if (span.getTagName().isNotEmpty()) span.getTagName() else null
                }
            }

        return hashMap
    }

    /**
     * Offset of the tag dropdown popup window.
     */
    private var dropDownOffset = 0

    /**
     * Style of the span in the EditText field.
     */
    private var spanStyle = -1

    /**
     * Drawable resource for the popup window background.
     */
    private var dropDownBackground = R.drawable.bg_tag_dropdown

    /**
     * Determines if the tags popup will be appear.
     */
    private var filteringEnabled = true

    /**
     * First deletes any tag whose span no longer covers exactly its markup, then spans every
     * occurrence of each registered markup.
     */
    private fun applyTagSpans(s: Editable?, tagIndexList: List<TagInterface>) {
        if (s == null) return

        var spansToRemove : SparseArray<TagIndex> = SparseArray<TagIndex>()
        s.getSpans(0, s.length, TextReplacementSpan::class.java).forEach {
            val start = s.getSpanStart(it)
            val end = s.getSpanEnd(it) - 1
            val length = (end - start) + 1
            // A span covers end - start + 1 characters: "<@42|Ann>" is 9, so deleting one
            // character leaves 8, and those 8 are then removed, erasing the whole tag.
            if (length != it.getMarkupLength()) {
                spansToRemove.put(start, TagIndex(start, length))
            }
        }

        if (spansToRemove.size() != 0) {
            var i = 0
            while (i < s.length) {
                if (spansToRemove.indexOfKey(i) > -1) {
                    val item = spansToRemove.get(i)

                    s.replace(i, i + item.length, "")
                    // The replace re-enters afterTextChanged, which removes any remaining
                    // shrunken spans and applies the tag spans on the updated text.
                    return
                }
                i++
            }
        }

        val indexes = SparseArray<TagIndex>()

        // Occurrences are keyed by start offset, so a later tag whose markup starts at the same
        // offset replaces the earlier one.
        tagIndexList.forEach { tagIndex ->
            var i = -1;
            while (true) {
                i = s.toString().indexOf(tagIndex.toMarkup()!!, i + 1, false)
                if (i <= -1) {
                    break
                }

                indexes.put(i, TagIndex(i, tagIndex))
            }
        }
        var i = 0
        while (i < s.length) {

            if (indexes.indexOfKey(i) > -1) {
                val item = indexes.get(i)
                // The label is the mention with '@' stripped by TagIndex, so "<@42|Ann>" shows as
                // "Ann".
                s.setSpan(TextReplacementSpan(
                    context,
                    item.toMarkup()!!,
                    spanStyle,
                    item.toMention()!!),
                    item.start,
                    item.start + item.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                i += item.length - 1
            }
            i++
        }

    }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TagEditText, defStyleAttr, 0)

        spanStyle = a.getResourceId(R.styleable.TagEditText_spanStyle, -1)
        dropDownBackground =
            a.getResourceId(R.styleable.TagEditText_dropDownBackground, R.drawable.bg_tag_dropdown)
        // The offset is kept in dp: a dimension is divided by density (16px at density 2 gives 8),
        // and a plain integer counts as dp.
        dropDownOffset =
            if (a.peekValue(R.styleable.TagEditText_dropDownOffset)?.type == TypedValue.TYPE_DIMENSION) {
                (a.getDimension(R.styleable.TagEditText_dropDownOffset, 0f) / resources.displayMetrics.density).roundToInt()
            } else {
                a.getInt(R.styleable.TagEditText_dropDownOffset, 0)
            }

        a.recycle()
    }

    private fun initialize() {
        // Removing first keeps the view from being registered twice as its own watcher.
        removeTextChangedListener(this)
        addTextChangedListener(this)
        tagsSuggestionsAdapter =
            TagsSuggestionsAdapter(context, this)
        setAdapter(tagsSuggestionsAdapter)
        threshold = 1
        dropDownVerticalOffset = dropDownOffset.dpToPxInt()
        dropDownWidth = ViewGroup.LayoutParams.MATCH_PARENT
        setDropDownBackgroundResource(dropDownBackground)
        highlightColor = ContextCompat.getColor(context, R.color.tag_highlight)
    }

    override fun afterTextChanged(s: Editable?) {
        // With no registered tags nothing is spanned and no tag cleanup runs.
        if (tags.isNotEmpty()) {
            applyTagSpans(s, tags)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // The query depends on the cursor position, so filtering reruns on every cursor move.
        performFiltering(text, 0)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        if (!filteringEnabled) {
            return
        }
        val indexes = SparseArray<TagIndex>()
        val editable = editableText

        editable.getSpans(0, editable.length, TextReplacementSpan::class.java).forEach { span ->
            val start = editable.getSpanStart(span)
            indexes.put(start, TagIndex(start, span.getMarkupLength()))
        }

        mentionStart = -1
        mentionEnd = -1
        // Scans up to the cursor, jumping over spanned tags: the last '@' starts the mention,
        // later characters extend it, and passing a tag clears it; "hi @an" with the cursor at 6
        // gives bounds 3..5 and query "@an".
        var cursor = 0

        while (cursor < selectionEnd) {
            if (indexes.indexOfKey(cursor) > -1) {
                val item = indexes.get(cursor)
                cursor = cursor.plus(item.length).minus(1)
                mentionStart = -1
                mentionEnd = -1
            } else {
                if (editable[cursor] == '@') {
                    mentionStart = cursor
                }
                if (mentionStart > -1) {
                    mentionEnd = cursor
                }
            }
            cursor++
        }

        val newQuery = if (mentionStart != -1 && mentionEnd != -1) {
            // Filter mentions
            text.subSequence(mentionStart, mentionEnd + 1)
        } else {
            // With no mention before the cursor the filter gets a null query.
            null
        }

        filter?.filter(newQuery)
    }

    override fun replaceText(text: CharSequence) {
        if (mentionStart == -1 || mentionEnd == -1) {
            return
        }
        val editable = getText()

        // Swaps the '@' and typed query for the chosen suggestion plus a trailing space.
        editable.replace(mentionStart, mentionEnd + 1, "$text ")
    }

    override fun setTags(tags: List<TagInterface>) {
        this.tags.addAll(tags)
    }
}
