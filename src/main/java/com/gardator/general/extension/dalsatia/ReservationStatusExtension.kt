/*
 * Declares an empty ReservationStatusExtension class with no members.
 */
package com.gardator.general.extension.dalsatia

class ReservationStatusExtension
