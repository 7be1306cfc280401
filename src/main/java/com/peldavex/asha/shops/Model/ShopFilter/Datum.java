package com.peldavex.asha.shops.Model.ShopFilter;

/**
 * One entry of the shop filter dropdowns; the code lists the entries without reading their fields.
 */
public class Datum {


}
