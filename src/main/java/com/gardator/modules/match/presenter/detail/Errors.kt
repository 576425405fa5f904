/*
 * Defines a sealed exception hierarchy whose only subtype is fieldNotFound.
 */
package com.gardator.modules.match.presenter.detail

sealed class Errors: Exception() {
    class fieldNotFound: Errors()
}
