/*
 * Lists the three display states of a purchase list.
 */
package com.gardator.modules.offer.model

enum class OfferPurchaseListState { LOADING, EMPTY, RESULTS }
