/*
 * Callback for a click on a search-result row, passing its position and the Datum list.
 */
package com.peldavex.asha.shops.ShopsInterface;

import com.peldavex.asha.shops.Model.ShopFilter.Datum;

import java.util.List;

public interface SearchFilter {
    void searchNameListClick(int position, List<Datum> item);
}
