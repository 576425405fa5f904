package com.synedor.figma.title

import com.synedor.figma.Figma

/** Model for the sizes the [Figma.Title] is responsible for. */
sealed class ModelSize : Figma.Title.Model.Size() {
    /**
     * Plain objects, so sizes carry no data and compare by identity.
     */
    object extraSmall : ModelSize()
    object small : ModelSize()
}
