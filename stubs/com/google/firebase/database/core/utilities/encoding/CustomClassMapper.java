// Stand-in for Firebase Realtime Database's class mapper (not served here): a stored map back to a
// model object, by its public fields.
package com.google.firebase.database.core.utilities.encoding;

import java.lang.reflect.Field;
import java.util.Map;

public class CustomClassMapper {

    public static <T> T convertToCustomClass(Object value, Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field = type.getField(String.valueOf(entry.getKey()));
                field.set(object, field.getType() == String.class ? String.valueOf(entry.getValue()) : entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " from " + value, e);
        }
    }
}
