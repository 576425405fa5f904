/*
 * Maps each ProductExtra type to a drawable and a localized label. Both are when expressions with
 * no else branch, so adding a ProductExtraType fails to compile until both mappings handle it.
 */
package com.gardator.modules.payment.extension

import com.dalsatia.model.config.SportId
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.ProductExtraType
import com.synedor.R
import com.synedor.utils.getString

val ProductExtra.icon: Int
    get() =  when (this.type) {
        ProductExtraType.racket -> {
            R.drawable.ic_product_extra_racket
        }
        ProductExtraType.balls -> {
            R.drawable.ic_product_extra_balls
        }
        ProductExtraType.overgrip -> {
            R.drawable.ic_product_extra_overgrip
        }
        ProductExtraType.water -> {
            R.drawable.ic_product_extra_water
        }
    }

/**
 * Only racket depends on the sport. PADEL gets the padel string, while any other sport, including
 * null, gets the tennis string.
 */
fun ProductExtra.label(forSport: SportId?): String = when (this.type) {
    ProductExtraType.racket -> {
        if (forSport == SportId.PADEL) {
            getString(com.gardator.common_utils.R.string.product_extra_racket_padel)
        }
        else {
            getString(com.gardator.common_utils.R.string.product_extra_racket_tennis)
        }
    }
    ProductExtraType.balls -> {
        getString(com.gardator.common_utils.R.string.product_extra_balls)
    }
    ProductExtraType.overgrip -> {
        getString(com.gardator.common_utils.R.string.product_extra_overgrip)
    }
    ProductExtraType.water -> {
        getString(com.gardator.common_utils.R.string.product_extra_water)
    }
}
