/*
 * Builds a query over a model's table and turns each cursor row into a new model through its
 * no-argument constructor and Model.loadFromCursor.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Select: from(type), an optional orderBy (the caller's SQL, passed as
 * it is), then execute() for every row or executeSingle() for the first, read back into new models.
 */
public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {
        private final Class<T> type;
        private String orderBy;

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public List<T> execute() {
            return query(null);
        }

        public T executeSingle() {
            List<T> rows = query("1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        private List<T> query(String limit) {
            List<T> rows = new ArrayList<>();
            Cursor cursor = ActiveAndroid.getDatabase(type).query("\"" + ActiveAndroid.getTableName(type) + "\"", null, null, null, null, null, orderBy, limit);
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    model.loadFromCursor(cursor);
                    rows.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return rows;
        }
    }
}
