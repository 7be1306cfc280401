package com.peldavex.asha.course.pojo;

/**
 * A company's address in a claim request; the same fields as a store's address.
 */
public class Address extends com.peldavex.asha.shops.pojo.Address {


}
