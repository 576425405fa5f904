/*
 * Empty abstract class; it adds no state or behaviour to subclasses.
 */
package com.synedor.extensions;

public abstract class ExtensionHelper {
}
