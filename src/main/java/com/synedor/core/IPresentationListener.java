package com.synedor.core;

/**
 * Listens to presentation state changes of {@link IView} implementations.
 */
public interface IPresentationListener {

    /**
     * Called when a {@link IView} is shown.
     *
     * @param view The view whose presentation state has changed.
     */
    void onPresentationShown(IView view);

    /**
     * Called when a {@link IView} is hidden.
     *
     * @param view The view whose presentation state has changed.
     */
    void onPresentationHidden(IView view);
}
