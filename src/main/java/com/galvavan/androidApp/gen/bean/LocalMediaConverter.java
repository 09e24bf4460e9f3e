/*
 * Converts a list of the picture library's LocalMedia objects to JSON text for greenDAO, and back.
 */
package com.galvavan.androidApp.gen.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of picked or taken pictures in one TEXT column as JSON. A null list is stored as NULL.
 */
public class LocalMediaConverter implements PropertyConverter<List<LocalMedia>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<LocalMedia> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Gson fills LocalMedia by reflection from the stored JSON, so if its fields are renamed,
        // older rows will no longer read back fully.
        return gson.fromJson(databaseValue, new TypeToken<List<LocalMedia>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LocalMedia> entityProperty) {
        // An empty list is written as "[]", not NULL, so it reads back as empty rather than null.
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
