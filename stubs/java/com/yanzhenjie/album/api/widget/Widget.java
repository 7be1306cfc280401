// Stand-in for the Album library's picker look; only the title is used (as the picker's title).
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {
    private String title;

    public String getTitle() { return title; }

    public static Builder newLightBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private final Widget widget = new Widget();

        public Builder title(String title) { widget.title = title; return this; }
        public Builder statusBarColor(int color) { return this; }
        public Builder toolBarColor(int color) { return this; }
        public Builder mediaItemCheckSelector(int normal, int checked) { return this; }
        public Widget build() { return widget; }
    }
}
