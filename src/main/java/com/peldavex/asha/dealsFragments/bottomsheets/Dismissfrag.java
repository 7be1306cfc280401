/*
 * Callback that a report sheet invokes after a successful report so its owner can close.
 */
package com.peldavex.asha.dealsFragments.bottomsheets;

public interface Dismissfrag {
    void fragmentdismissed();
}
