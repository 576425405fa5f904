/*
 * Declares an object that has no members.
 */
package com.synedor.extensions

object Dates
