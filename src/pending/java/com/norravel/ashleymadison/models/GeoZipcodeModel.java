/*
 * Holds five public string fields, all null until assigned.
 */
package com.norravel.ashleymadison.models;

public class GeoZipcodeModel {
    public String value;
    public String type;
    public String country_code;
    public String country_id;
    public String status;
}
