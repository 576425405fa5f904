package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IPaymentService {
     fun fetchPaymentMethods(): Promise
     /**
      * countryCode is a plain String, and this signature does not enforce its format.
      */
     fun fetchPaymentMethodsByCountry(userId: Id, countryCode: String): Promise
     fun deleteCard(cardId: Id): Promise
}
