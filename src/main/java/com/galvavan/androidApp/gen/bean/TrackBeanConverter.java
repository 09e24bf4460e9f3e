/*
 * Serializes the TrackBean list of a SaveLocationBean to JSON with Gson and parses it back.
 */
package com.galvavan.androidApp.gen.bean;

import com.galvavan.androidApp.bean.TrackBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of track points in one TEXT column as JSON. A null list is stored as NULL.
 */
public class TrackBeanConverter implements PropertyConverter<List<TrackBean>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<TrackBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Parses with the full List<TrackBean> type; a malformed stored string makes Gson throw
        // instead of returning null.
        return gson.fromJson(databaseValue, new TypeToken<List<TrackBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<TrackBean> entityProperty) {
        // Null stays NULL in the column, which keeps null and empty lists apart after a reload.
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
