/*
 * Gives callers a public check for whether a Throwable is an AnemoneException.denied.
 */
@file:JvmName("ChatDetailPresenterKt")

package com.gardator.modules.chat.presenter

import com.dalsatia.general.exception.AnemoneException

private fun Throwable.isAccessDenied(): Boolean = this is AnemoneException.denied

fun isAccessDeniedError(e: Throwable): Boolean = e.isAccessDenied()
