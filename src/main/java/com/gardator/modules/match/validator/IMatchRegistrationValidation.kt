/*
 * Contract for a parameterless registration check returning a validation result.
 */
package com.gardator.modules.match.validator

interface IMatchRegistrationValidation {
    fun validate(): MatchRegistrationValidationResult
}
