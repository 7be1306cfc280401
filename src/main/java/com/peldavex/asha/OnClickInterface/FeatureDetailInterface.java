/*
 * One callback reporting which course was selected, and at which position.
 */
package com.peldavex.asha.OnClickInterface;

import com.peldavex.asha.shops.pojo.Course;

public interface FeatureDetailInterface {

    void showSelectedFeatureDetails(int position, Course feature);
}
