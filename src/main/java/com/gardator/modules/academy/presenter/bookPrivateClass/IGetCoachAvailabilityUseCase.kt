package com.gardator.modules.academy.presenter.bookPrivateClass

import com.gardator.foundation.promise.Promise

interface IGetCoachAvailabilityUseCase {

    /**
     * Resolves to every requested timeframe, each available (with court and price) or not.
     */
    fun execute(params: GetCoachAvailabilityParameters): Promise<CoachAvailabilityResult>

}
