/*
 * Subclasses ShimmerFrameLayout with the standard view constructor overloads and adds no behaviour
 * of its own.
 */
package com.synedor.components.shimmer

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout

class GardatorShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr)
