/*
 * greenDAO converter that turns a list of ImageBean into JSON text and back with Gson.
 */
package com.galvavan.androidApp.gen.bean;

import com.galvavan.androidApp.bean.ImageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of track pictures in one TEXT column as JSON. A null list is stored as NULL.
 */
public class ImageBeanConverter implements PropertyConverter<List<ImageBean>, String> {

    /**
     * One Gson per converter; a Gson instance can be reused across calls.
     */
    private final Gson gson = new Gson();

    @Override
    public List<ImageBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps the element type, so items come back as ImageBean rather
        // than generic maps; "[]" yields an empty list.
        return gson.fromJson(databaseValue, new TypeToken<List<ImageBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ImageBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
