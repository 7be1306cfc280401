// Stand-in for Twilio Conversations Attributes: a string value, equal by value.
package com.twilio.conversations;

import java.util.Objects;

public class Attributes {
    private final String value;

    public Attributes(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attributes && Objects.equals(value, ((Attributes) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
