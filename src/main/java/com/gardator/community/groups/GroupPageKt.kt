/*
 * Gives each GroupPage a one-based step number, so FIRST_PAGE is 1 and THIRD_PAGE is 3.
 */
@file:JvmName("GroupPageKt")

package com.gardator.community.groups

fun GroupPage.step() = ordinal + 1
