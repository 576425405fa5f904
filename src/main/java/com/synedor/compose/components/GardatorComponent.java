/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.synedor.compose.components;

public abstract class GardatorComponent {}
