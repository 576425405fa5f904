/*
 * Declares CourtKt, an empty class with no state or behavior.
 */
package com.dalsatia.model.location

class CourtKt
