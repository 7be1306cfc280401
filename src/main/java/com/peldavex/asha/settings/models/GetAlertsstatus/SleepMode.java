/*
 * An empty type with no members, used as the type of Data's sleepMode field.
 */
package com.peldavex.asha.settings.models.GetAlertsstatus;

public class SleepMode {

}
