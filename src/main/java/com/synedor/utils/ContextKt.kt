/*
 * Top-level wrappers over the Context companion, callable from Java as ContextKt.getString and
 * ContextKt.getFormattedString.
 */
@file:JvmName("ContextKt")

package com.synedor.utils

import androidx.annotation.StringRes

fun getString(@StringRes res: Int): String = Context.getString2(res)
fun getFormattedString(@StringRes res: Int, vararg formatArgs: String): String = Context.getFormattedString(res, *formatArgs)
