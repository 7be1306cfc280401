/*
 * Builds a fresh instance and runs its three print routines in order; the addition receives b=10
 * and q=5, so it prints 15.
 */
package com.peldavex.asha.sample;

class Objects_Class extends  Display_Class {

    void  callobjects(){

        Objects_Class main_objects = new Objects_Class();

        main_objects.addition_method(main_objects.b, main_objects.q);   // call method
        main_objects.subtract_method();
        main_objects.printvar();

    }

}
