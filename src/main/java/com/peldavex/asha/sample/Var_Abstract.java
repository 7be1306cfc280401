/*
 * Abstract base that holds anInt and a fixed print routine; subclasses must supply printvar.
 */
package com.peldavex.asha.sample;

abstract class Var_Abstract {

    int anInt = 8;

    void funPrint(){
        System.out.println("CHECK_ABSTRACT_CLASS 1:");

    }
    abstract void printvar();
}
