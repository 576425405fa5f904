package com.synedor.core;

/**
 * A view that reports presentation state changes to a listener.
 */
public interface IView
{
    /**
     * Registers a listener for the view's presentation state changes.
     *
     * @param listener The {@link IPresentationListener} to register.
     */
    void addPresentationListener(IPresentationListener listener);
}
