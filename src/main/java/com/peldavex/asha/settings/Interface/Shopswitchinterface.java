/*
 * Callbacks that notification-switch adapters use to report a user toggle, passing the row
 * position, the list, and "yes" or "no".
 */
package com.peldavex.asha.settings.Interface;

import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.shops.pojo.Course;

import java.util.List;

public interface Shopswitchinterface {

    public void checkcourseswitch(int position,List<CourseDetail> shoplist, String status);

    public void checked(int position, List<Course> shoplist, String status);

}
