/*
 * Accepts text only when all of it matches Android's email pattern.
 */
package com.synedor.validators

import android.util.Patterns

class EmailValidator : RegexValidator(Patterns.EMAIL_ADDRESS.pattern())
