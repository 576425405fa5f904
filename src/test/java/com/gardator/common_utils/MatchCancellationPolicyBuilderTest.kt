/*
 * Checks how many policy entries MatchCancellationPolicyBuilder makes under each commission model,
 * and what a booking without a time limit gives.
 */
package com.gardator.common_utils

import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.gardator.common_utils.helper.MatchCancellationPolicyBuilder
import com.gardator.common_utils.helper.MatchCancellationPolicyType
import com.gardator.modules.useTestContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MatchCancellationPolicyBuilderTest {

    @Test
    fun feeEntryOnlyOutsideCommissionAndNoDeadlineGivesOneSectionPolicy() {
        // Sets up the test context before any builder runs.
        useTestContext()
        // A booking policy with a 24-hour limit from now and a 5.0 EUR fee.
        val booking = MatchCancellationPolicyType.booking(Duration(24, Duration.Unit.hours), Date(), Price(5.0, "EUR"))

        val distribution = MatchCancellationPolicyBuilder(booking, PaymentIntentCommissionModel.distribution).createPolicyItem()
        val commission = MatchCancellationPolicyBuilder(booking, PaymentIntentCommissionModel.commission).createPolicyItem()
        val noDeadline = MatchCancellationPolicyBuilder(booking.copy(timeLimit = null), PaymentIntentCommissionModel.distribution).createPolicyItem()

        assertEquals(3, distribution.policies.size)
        // Commission gives one entry fewer than distribution. With no time limit, a single
        // untitled entry with one section remains.
        assertEquals(2, commission.policies.size)
        assertEquals(1, noDeadline.policies.size)
        assertNull(noDeadline.policies[0].title)
        assertEquals(1, noDeadline.policies[0].sections?.size)
    }
}
