package com.gardator.modules.academy.presenter.bookPrivateClass

import com.gardator.foundation.model.DateRange
import com.gardator.foundation.promise.Promise

interface IGetCoachAvailabilityUseCase {

    /**
     * Resolves to the coach's free slots as date ranges; failures come back typed as RxError.
     */
    fun execute(params: GetCoachAvailabilityParameters): Promise<List<DateRange>>

}
