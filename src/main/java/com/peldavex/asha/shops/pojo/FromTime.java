package com.peldavex.asha.shops.pojo;

/**
 * Opening time of an Hours entry; the code reads only Hours' display strings.
 */
public class FromTime {


}
