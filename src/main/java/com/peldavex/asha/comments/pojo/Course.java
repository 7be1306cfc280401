package com.peldavex.asha.comments.pojo;

/**
 * An entry of Data.course; the same fields as a course.
 */
public class Course extends com.peldavex.asha.course.pojo.CourseDetail {


}
