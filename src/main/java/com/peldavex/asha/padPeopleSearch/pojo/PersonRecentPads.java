package com.peldavex.asha.padPeopleSearch.pojo;

/**
 * The "data" of a person's pads list: the same shape as the pads feed's data ("pads").
 */
public class PersonRecentPads extends com.peldavex.asha.serializeable_class.Padslist.Data {
}
