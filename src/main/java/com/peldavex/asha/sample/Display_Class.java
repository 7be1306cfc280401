/*
 * Prints a sum, a difference computed through the Inter_Subtract contract, and a reversed string
 * to standard output. It mixes its own fields with fields inherited from Variable_Class and
 * shadowed by this class.
 */
package com.peldavex.asha.sample;

public class Display_Class extends  Variable_Class implements  Inter_Subtract {
    int b = 10;
    /**
     * super.b reads Variable_Class's field, so q is 5, while this class's own b shadows it with
     * 10.
     */
    int q = super.b;

    void addition_method(int numberone, int numbertwo){

        System.out.println("CHECK_ADDITION: " + (numberone + numbertwo));

    }
    void subtract_method(){
        // Uses the parent's b (5) and the interface constant a (1), so this prints 4.
        int interface_sub = subtraction(super.b , InterVar.a) ;
        System.out.println("CHECK_SUBTRACTION: " + interface_sub);

        StringBuilder input = new StringBuilder();

        // append a string into StringBuilder input
        input.append("ABCDEF");

        String s  = "ABCDEF";
        // reverse StringBuilder input
        StringBuilder t =     input.reverse();
        System.out.println("CHECK_REVERSE_NO: " + t);

        char[] chars = s.toCharArray();
        for(int i = chars.length - 1; i >= 0; i--){
            System.out.println("CHECK_REVERSE_NO: " + i);

        }


    }
    @Override
    public int subtraction(int subnumberone, int subnumbertwo) {
        int minus  =  subnumberone - subnumbertwo ;
        return  minus;

    }
}
