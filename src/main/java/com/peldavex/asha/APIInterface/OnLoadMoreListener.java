/*
 * A single callback that passes an int and a View to its implementer.
 */
package com.peldavex.asha.APIInterface;

import android.view.View;

public interface OnLoadMoreListener {
    public void onLoadMore(int from, View pos);
}
