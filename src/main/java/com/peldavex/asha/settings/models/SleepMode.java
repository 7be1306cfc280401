/*
 * Declares an empty type with no fields or methods in the settings models package.
 */
package com.peldavex.asha.settings.models;

public class SleepMode {

}
