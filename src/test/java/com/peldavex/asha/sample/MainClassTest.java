package com.peldavex.asha.sample;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The console program prints its lines. */
public class MainClassTest {

    @Test
    public void printsItsLines() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            MainClass.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        List<String> lines = Arrays.asList(buffer.toString().split("\\R"));
        assertEquals(Arrays.asList(
                "CHECK_ADDITION: 15",
                "CHECK_SUBTRACTION: 4",
                "CHECK_REVERSE_NO: FEDCBA",
                "CHECK_REVERSE_NO: 5", "CHECK_REVERSE_NO: 4", "CHECK_REVERSE_NO: 3",
                "CHECK_REVERSE_NO: 2", "CHECK_REVERSE_NO: 1", "CHECK_REVERSE_NO: 0",
                "CHECK_ABSTRACT_CLASS 1:",
                "CHECK_ABSTRACT_CLASS 2: "), lines);
    }
}
