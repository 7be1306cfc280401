/*
 * Callbacks a list of course details uses to report a tapped row or a favourite id.
 */
package com.peldavex.asha.OnClickInterface;

import com.peldavex.asha.course.pojo.CourseDetail;

import java.util.List;

public interface CourseDetailsInterface {
    void getSelectedItem(int position,List<CourseDetail> courseDetailsModalArrayList);

    void getSelectedItemfav(String id);
}
