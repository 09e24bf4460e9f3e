/*
 * Option value shared by many pickers. The constructors chain, each adding one field to the
 * previous one: name and id, then select, then resId. equals and hashCode compare only name and
 * id, so select, resId, year and shootLocName play no part in list lookups or in set and map keys.
 */
package com.galvavan.androidApp.bean;

import java.util.Objects;

/**
 * A generic option row: a shown name with its id, used for the server's option lists (years,
 * awareness and geology types, shooting places) and for the app's own pickers (map styles with
 * their icon in resId, map apps, distances, track days). select marks the chosen row; year also
 * carries a track day's number in the day pickers. Two options are equal when name and id are.
 */
public class CommonType {
    private String  name;
    private String  id;
    private int     resId;
    private boolean select;
    private String  year;
    private String  shootLocName;

    /**
     * Leaves name and id null, and Objects.equals treats two nulls as equal, so any two options
     * built this way are equal.
     */
    public CommonType() {
    }

    public CommonType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public CommonType(String name, String id, boolean select) {
        this(name, id);
        this.select = select;
    }

    public CommonType(String name, String id, int resId, boolean select) {
        this(name, id, select);
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also returns false for null, and it lets a subclass instance compare equal to
        // a plain CommonType.
        if (!(o instanceof CommonType)) {
            return false;
        }
        CommonType other = (CommonType) o;
        // Example: new CommonType("A", "1", true) equals new CommonType("A", "1", false), because
        // select is not compared.
        return Objects.equals(name, other.name) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null name or id, which matches the null-tolerant equals above.
        return Objects.hash(name, id);
    }
}
