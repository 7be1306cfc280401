/*
 * An empty AppCompatDialogFragment subclass that adds no fields or behaviour.
 */
package com.peldavex.asha.dealsFragments.bottomsheets;

import androidx.appcompat.app.AppCompatDialogFragment;

public class DeleteFrag extends AppCompatDialogFragment {
}
