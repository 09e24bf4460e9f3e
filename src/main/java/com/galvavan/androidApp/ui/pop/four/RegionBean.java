/*
 * A pair of a display name and an id, with no setters; the dialogs list it by name and filter or
 * match it by id.
 */
package com.galvavan.androidApp.ui.pop.four;

import java.util.Objects;

/**
 * A named entry with an id: an administrative region (the id is its dictionary id) in the area
 * dialog, and also a photographer or label entry in the server's lists. Two beans are equal when
 * both name and id are.
 */
public class RegionBean {

    private String name;
    private String id;

    /**
     * Either value may be null, because equals and hashCode go through Objects; for example, two
     * beans with a null id and the same name are equal.
     */
    public RegionBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegionBean)) return false;
        RegionBean that = (RegionBean) o;
        return Objects.equals(name, that.name) && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal beans hash alike in sets and map
        // keys.
        return Objects.hash(name, id);
    }
}
