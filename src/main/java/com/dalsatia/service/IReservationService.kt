/*
 * Defines an empty service contract with no members to implement.
 */
package com.dalsatia.service

interface IReservationService {
}
