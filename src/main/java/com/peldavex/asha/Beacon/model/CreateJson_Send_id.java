/*
 * Carries a single string id in a public field named parse_id.
 */
package com.peldavex.asha.Beacon.model;

public class CreateJson_Send_id {
    public String parse_id;
}
