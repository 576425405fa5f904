/*
 * Abstract class without members, so it can only be subclassed.
 */
package com.synedor.extensions;

public abstract class ExtensionMarker {
}
