package com.peldavex.asha.addfeed;

import com.peldavex.asha.addfeed.addPadpojos.PadCreator;

/**
 * Hands the identity chosen in the "post as" sheet to the post screen.
 */
public interface SelectedPostCreator {
    void getSelectedPostCreator(PadCreator padCreator);
}
