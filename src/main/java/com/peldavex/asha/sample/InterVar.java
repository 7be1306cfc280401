/*
 * Declares the constant a, which is implicitly public static final and equals 1.
 */
package com.peldavex.asha.sample;

public interface InterVar {
     int a = 1;
}
