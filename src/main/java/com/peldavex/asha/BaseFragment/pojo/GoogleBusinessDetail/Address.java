package com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessAddressPojo;

/**
 * The address of a business in the store-detail answer; the same shape as a business address.
 */
public class Address extends MyBusinessAddressPojo {
}
