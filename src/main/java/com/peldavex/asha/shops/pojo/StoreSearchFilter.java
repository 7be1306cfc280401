/*
 * Callback reporting a clicked row's position together with the list of Course items it came from.
 */
package com.peldavex.asha.shops.pojo;

import java.util.List;

public interface StoreSearchFilter {
    void searchNameListClickId(int position, List<Course> item);
}
