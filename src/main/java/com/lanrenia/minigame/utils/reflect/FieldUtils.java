package com.lanrenia.minigame.utils.reflect;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by reflection.
 */
public class FieldUtils {

    /**
     * Writes a static field declared by cls; IllegalArgumentException if there is none.
     */
    public static void writeStaticField(Class<?> cls, String fieldName, Object value) throws IllegalAccessException {
        Field field = getDeclaredField(cls, fieldName, true);
        if (field == null) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + cls.getName());
        }
        field.set(null, value);
    }

    /**
     * The field declared by cls itself, or null.
     */
    public static Field getDeclaredField(Class<?> cls, String fieldName, boolean forceAccess) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            if (forceAccess) {
                field.setAccessible(true);
            }
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * The field's value on target (ignored for a static field); null for a null field.
     */
    public static Object readField(Field field, Object target, boolean forceAccess) throws IllegalAccessException {
        if (field == null) {
            return null;
        }
        if (forceAccess) {
            field.setAccessible(true);
        }
        return field.get(target);
    }
}
