/*
 * Implements printvar by printing the parent's line and then a second one; its b is 5.
 */
package com.peldavex.asha.sample;

class Variable_Class extends  Var_Abstract {

    int b  =  5 ;

    @Override
    void printvar() {

        super.funPrint();
        System.out.println("CHECK_ABSTRACT_CLASS 2: " );
    }
}
