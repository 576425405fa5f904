package com.dalsatia.service

import com.gardator.foundation.promise.Promise

/**
 * This is a property, yet it yields a Promise rather than the debts themselves.
 */
interface IDebtService { val debts: Promise }
