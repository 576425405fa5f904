package com.gardator.modules.match.model.resultdetail

/**
 * Constant names are lowerCamelCase, so name and valueOf use that exact spelling.
 */
enum class FocusShiftMode {
    /**
     * Never shift the focus away from the current cell
     */
    none,
    /**
     * Move the focus to the next cell after a digit is typed
     */
    jumpOnNextDigitTyped
}
