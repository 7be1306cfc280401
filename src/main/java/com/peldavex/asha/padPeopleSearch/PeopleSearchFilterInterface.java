/*
 * Callbacks a people-search screen receives from its list rows: look up a person by name, and show
 * a chosen person's details.
 */
package com.peldavex.asha.padPeopleSearch;

public interface PeopleSearchFilterInterface {
    void getPeopleDeaitls(String name,String detail);
    void showPeoleDetials(String id,String name,String imgurl,
                          int total_Follwers,int position);
}
