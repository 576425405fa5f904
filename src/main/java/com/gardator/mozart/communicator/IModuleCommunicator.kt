/*
 * Marker type with no members, extended by module communicators.
 */
package com.gardator.mozart.communicator

interface IModuleCommunicator
