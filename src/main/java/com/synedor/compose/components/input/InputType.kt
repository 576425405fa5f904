package com.synedor.compose.components.input

enum class InputType {
    /** Auto-capitalizes the first letter of each sentence as the user types. */
    text,

    /** Auto-capitalizes every first letter of the word as the user types. */
    capWords,

    /** Email address keyboard without auto-capitalization. */
    email,

    /** Numeric keyboard without auto-capitalization. */
    number,

    /** Phone keyboard without auto-capitalization. */
    phone,

    /** Date input on a numeric keyboard without auto-capitalization. */
    date,

    /** Password input without auto-capitalization. */
    password,

    /** Custom input, configured like [text]. */
    custom;

    /**
     * Each value is an Android input class plus flag bits: 16385 = 1 + 16384, 8193 = 1 + 8192, 33
     * = 1 + 32, 129 = 1 + 128, 20 = 4 + 16. Text and custom stay in step with their sentence
     * capitalization.
     */
    val inputTypeFromType : Int
        get() = when (this) {
            text, custom -> 16385 // text class with sentence capitalization
            capWords -> 8193 // text class with word capitalization
            email -> 33 // text class, email address variation
            number -> 2 // number class
            phone -> 3 // phone class
            date -> 20 // datetime class, date variation
            password -> 129 // text class, password variation
        }
}
