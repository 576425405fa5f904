/*
 * A cancellation policy whose title, detail and section texts are all optional.
 */
package com.gardator.common_utils.model

data class CancellationPolicy(val title: String? = null, val detail: String? = null, val sections: List<String>? = null)
