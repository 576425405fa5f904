package com.synedor.figma.player

// Returns null for every item.
private object FigmaPlayerPreviewLoadingNullKey {
    /**
     * item is never read, so any value, null included, gives null.
     */
    operator fun invoke(item: Any?): Any? = null
}
