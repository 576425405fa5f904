/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.synedor.extensions;

public abstract class ExtensionBase { }
