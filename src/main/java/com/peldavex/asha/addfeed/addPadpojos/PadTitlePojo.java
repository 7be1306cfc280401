package com.peldavex.asha.addfeed.addPadpojos;

/**
 * Answer of app/pads/title/exsist: data.message is "success" when the title is free to use.
 */
public class PadTitlePojo extends AddPadImages {
}
