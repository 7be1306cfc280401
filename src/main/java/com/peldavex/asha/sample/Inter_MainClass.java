/*
 * Adds nothing beyond the subtraction contract and the constant it inherits.
 */
package com.peldavex.asha.sample;

interface Inter_MainClass extends  Inter_Subtract {


}
