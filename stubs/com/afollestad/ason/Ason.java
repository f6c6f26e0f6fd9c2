/*
 * Stand-in for the Ason JSON library, which no registry here serves: a JSON object whose text
 * holds the entries given to put() and the data fields that an anonymous subclass declares.
 */
package com.afollestad.ason;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class Ason {
    private final JSONObject mEntries = new JSONObject();

    public Ason put(String key, Object value) {
        try {
            mEntries.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject(mEntries.toString());
            for (Class<?> c = getClass(); c != Ason.class; c = c.getSuperclass()) {
                if (!c.isAnonymousClass()) {
                    continue;
                }
                for (Field field : c.getDeclaredFields()) {
                    if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(this);
                    json.put(field.getName(), value == null ? JSONObject.NULL : value);
                }
            }
            return json.toString();
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
