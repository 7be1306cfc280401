/*
 * Entry point that creates an instance and passes control to the inherited callobjects.
 */
package com.peldavex.asha.sample;

public class MainClass extends Objects_Class {
    public static void main(String[] args) {
        new MainClass().callobjects();   // class call

    }
}
