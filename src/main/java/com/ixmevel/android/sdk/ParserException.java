package com.ixmevel.android.sdk;

/**
 * A translations file that is not a well-formed strings XML.
 */
class ParserException extends Exception {
    ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
