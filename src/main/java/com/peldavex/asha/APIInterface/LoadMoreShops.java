/*
 * Declares a single no-argument callback, onLoadMore, that asks its implementer for more data.
 */
package com.peldavex.asha.APIInterface;

public interface LoadMoreShops {
    public void onLoadMore();
}
