// Stand-in for LitePal (not served): a small ORM on android.database.sqlite. Each model class gets
// a table of its own name holding an "id" key and one column for each of its plain fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        if (database != null) database.close();
        // The database name is fixed here, whereas LitePal takes the name and version from
        // litepal.xml.
        database = context.openOrCreateDatabase("paishui.db", Context.MODE_PRIVATE, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, "id asc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static class FluentQuery {
        private final String orderBy;

        FluentQuery(String orderBy) {
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, orderBy, null);
        }
    }

    /** The model's table, made on first use. */
    public static SQLiteDatabase table(Class<?> modelClass) {
        // Tables are made here on first use, not from a litepal.xml mapping list. A table made
        // earlier never gets columns for fields added to the model later, whereas LitePal upgrades
        // its tables when the version in litepal.xml goes up.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == float.class || type == double.class ? " REAL" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.getName().equals("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (cursor.isNull(index)) continue;
                    // Fields of any other type, such as Date, keep their default values in this
                    // stub, whereas LitePal maps Date fields and more.
                    if (type == String.class) field.set(row, cursor.getString(index));
                    else if (type == int.class || type == Integer.class) field.set(row, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(row, cursor.getLong(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(row, cursor.getInt(index) != 0);
                    else if (type == float.class) field.set(row, cursor.getFloat(index));
                    else if (type == double.class) field.set(row, cursor.getDouble(index));
                }
                ((LitePalSupport) row).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
