/*
 * Maps a subclass's @Column fields to one table row: save inserts while no id is set and updates
 * by Id after that, and loadFromCursor, called by Select, refills the id and fields from a query
 * row.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/** Stand-in for ActiveAndroid's Model: save() writes the @Column fields into the model's table. */
public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                String name = field.getAnnotation(com.activeandroid.annotation.Column.class).name();
                Object value = field.get(this);
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Number && ActiveAndroid.isInteger(field.getType())) values.put(name, ((Number) value).longValue());
                else if (value instanceof Number) values.put(name, ((Number) value).doubleValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.getTableName(getClass());
        if (mId == null)
            mId = ActiveAndroid.getDatabase(getClass()).insert("\"" + table + "\"", null, values);
        else
            ActiveAndroid.getDatabase(getClass()).update("\"" + table + "\"", values, "Id=?", new String[]{String.valueOf(mId)});
        return mId;
    }

    /** Fills this model from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.getColumns(getClass())) {
            int index = cursor.getColumnIndex(field.getAnnotation(com.activeandroid.annotation.Column.class).name());
            Class<?> t = field.getType();
            if (index < 0 || cursor.isNull(index)) {
                if (!t.isPrimitive()) field.set(this, null);
            } else if (t == int.class || t == Integer.class) field.set(this, cursor.getInt(index));
            else if (t == long.class || t == Long.class) field.set(this, cursor.getLong(index));
            else if (t == boolean.class || t == Boolean.class) field.set(this, cursor.getInt(index) != 0);
            else if (t == double.class || t == Double.class) field.set(this, cursor.getDouble(index));
            else if (t == float.class || t == Float.class) field.set(this, cursor.getFloat(index));
            else field.set(this, cursor.getString(index));
        }
    }
}
