/*
 * Implements IReservationService around an HTTP client and a LiveData login flag.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient

internal class ReservationService(
        private val httpClient: IHttpClient,
        private val loginState: LiveData<Boolean>
) : IReservationService{
}
