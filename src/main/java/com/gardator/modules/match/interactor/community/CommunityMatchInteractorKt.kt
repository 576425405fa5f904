package com.gardator.modules.match.interactor.community

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.PropertyOption
import com.dalsatia.model.location.Court

/**
 * Check if the court has the single size option. A court without a size property is not considered single.
 */
fun Court.isSingleSizeCourt(): Boolean {
    // Missing properties or size property means not single-size.
    val properties = this.resourceProperties ?: return false
    val size = properties[Property.sizePropertyId] ?: return false
    return size == PropertyOption.singleSizePropertyOption
}
