/*
 * Declares one asynchronous call that resolves to the list of Debt records.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.Debt

import com.gardator.foundation.promise.Promise

interface IDebtService { fun fetchDebts(): Promise<List<Debt>> }
