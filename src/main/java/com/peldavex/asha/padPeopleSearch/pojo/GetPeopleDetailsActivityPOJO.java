package com.peldavex.asha.padPeopleSearch.pojo;

/**
 * Answer of app/pads/list on the person screen; the screen parses it but reads nothing from it.
 */
public class GetPeopleDetailsActivityPOJO {
}
