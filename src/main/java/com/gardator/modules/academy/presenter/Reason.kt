/*
 * The cause carried in a CanUserJoin.no, exposing an isBlocking flag.
 */
package com.gardator.modules.academy.presenter

interface Reason {
    val isBlocking: Boolean
}
