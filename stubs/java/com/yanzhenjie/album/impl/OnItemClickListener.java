// Stand-in for the Album library's item click callback.
package com.yanzhenjie.album.impl;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
