/*
 * Declares VouchersCampaigns as a shorthand for a mutable list of VoucherCampaign.
 */
package com.dalsatia.model.payment

typealias VouchersCampaigns = MutableList<VoucherCampaign>
