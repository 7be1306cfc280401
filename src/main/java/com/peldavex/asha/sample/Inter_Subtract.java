/*
 * Declares a two-integer subtraction contract and inherits the constant a from InterVar.
 */
package com.peldavex.asha.sample;

interface Inter_Subtract extends InterVar{
    int subtraction(int Num1, int Num2);
}
