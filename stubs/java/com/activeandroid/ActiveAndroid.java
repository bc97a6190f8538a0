package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ActiveAndroid ORM, which no registry serves: the members the app calls, on
 * Android's SQLite. A model gets a table (its @Table name, else its simple class name) with an
 * "Id" key and a column per @Column field, created on first use.
 */
public final class ActiveAndroid {

    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (database != null)
            database.close();
        database = configuration.getContext().openOrCreateDatabase(configuration.getDatabaseName(), Context.MODE_PRIVATE, null);
        created.clear();
    }

    /** The open database, with the model's table created if it was missing. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        if (database == null)
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + getTableName(type) + "\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumns(type))
                sql.append(", \"").append(field.getAnnotation(Column.class).name()).append("\" ").append(isInteger(field.getType()) ? "INTEGER" : isReal(field.getType()) ? "REAL" : "TEXT");
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields())
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    columns.add(field);
                }
        return columns;
    }

    static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class;
    }

    static boolean isReal(Class<?> t) {
        return t == double.class || t == Double.class || t == float.class || t == Float.class;
    }
}
