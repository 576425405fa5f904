/*
 * Lists the kinds of extras rows; Extra is the only kind.
 */
package com.gardator.modules.payment.model

enum class ExtrasItemType {
    Extra
}
