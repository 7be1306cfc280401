// Stand-in for the Album library's result callback (not served for AndroidX).
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
