package com.synedor.compose.components.html

/**
 *  Contains all [HtmlSpanner]s available to the library.
 */
internal object Spanners {

    /** Collection of all available spannable responders. */
    val spanners: List<HtmlSpanner> = listOf(
        BoldSpanner,
        UnderlineSpanner,
        LinkSpanner,
        ItalicSpanner,
        StrikeThroughSpanner
    )
}
