/*
 * Declares an empty marker type; PaymentMethodSelectorItem implements it.
 */
package com.gardator.modules.payment.deprecated.general.model

interface PaymentOptionItem
