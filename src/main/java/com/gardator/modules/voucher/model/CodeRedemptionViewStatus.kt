/*
 * Lists the three states, loading, error and normal, a code redemption view takes.
 */
package com.gardator.modules.voucher.model

enum class CodeRedemptionViewStatus {
    loading, error, normal
}
