/*
 * Models a title row as text content plus an optional trailing icon or action.
 */
package com.synedor.compose.components.title

data class GardatorTitleItem(val content: Content, val ender: Ender? = null) {
    data class Content(val title: String, val type: TitleType = TitleType.big, val subtitle: String? = null)
    /**
     * Sealed, so when-expressions over Ender can be exhaustive.
     */
    sealed class Ender {
        data class icon(val image: Int, val isEnabled: Boolean = true) : Ender()
        data class action(val text: String, val isEnabled: Boolean = true) : Ender()
    }
    enum class TitleType { big, small }
}
