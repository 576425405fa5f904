/*
 * Marker interface for option and action rows, so lists and views accept both.
 */
package com.gardator.modules.payment.view

interface PaymentMethodItem
