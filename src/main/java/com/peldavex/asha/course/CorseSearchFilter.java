/*
 * Callbacks that report a tapped course row's position, with or without the list holding it.
 */
package com.peldavex.asha.course;

import com.peldavex.asha.course.pojo.CourseDetail;

import java.util.List;

public interface CorseSearchFilter {
    void searchNameListClickId(int position,
                               List<CourseDetail> filterlist);

    void getIDposition(int position);
}
