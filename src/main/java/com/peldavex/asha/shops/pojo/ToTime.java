package com.peldavex.asha.shops.pojo;

/**
 * Closing time of an Hours entry; the code reads only Hours' display strings.
 */
public class ToTime {


}
