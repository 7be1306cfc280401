/*
 * Callbacks for a list of pads: a tapped item with its tap kind, a comment request, and a
 * more-button press.
 */
package com.peldavex.asha.OnClickInterface;

import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.List;

public interface DealdetailsInterface {
    void getSelectedItem(int position, List<Pad> padList,String tapKind);

    void writeComment(int position, Pad padData);

    void moreButton(Pad pad, int position);

}
