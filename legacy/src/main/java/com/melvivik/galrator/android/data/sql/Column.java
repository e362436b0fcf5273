package com.melvivik.galrator.android.data.sql;

/**
 * A column to add to a table during a database upgrade: its name, SQL type and default value
 * (null for none).
 */
public class Column {

    public final String name;
    public final String type;
    public final String defaultValue;

    /**
     * Values are kept as given; none of them is checked here.
     */
    public Column(String name, String type, String defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }
}
