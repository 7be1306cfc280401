package com.peldavex.asha.shops.pojo;

/**
 * One opening-hours entry of a course; the same fields as a store's Hours.
 */
public class OpenHour extends Hours {


}
