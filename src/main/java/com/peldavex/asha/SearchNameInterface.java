/*
 * Callbacks through which an adapter reports a tapped row, passing the position and the source
 * list so the receiver can read the item itself.
 */
package com.peldavex.asha;

import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.util.List;

public interface SearchNameInterface {
    /**
     * Called by SearchbyNameAdapter when a prediction row is tapped.
     */
    void searchNameListClick(int position, List<Prediction> names);

    void searchNameMyLocation(int position, List<Pad> padList);

    void searchRecClick(int position, List<RecomandPojo> recmndlist, String type);
}
