/*
 * Marker type with no members, extended by coordinators.
 */
package com.gardator.mozart.coordinator

interface ICoordinator
