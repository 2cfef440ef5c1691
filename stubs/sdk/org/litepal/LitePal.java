// Stands in for LitePal 3.x (org.litepal): a small ORM over Android's SQLite with tables from assets/litepal.xml.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context c) {
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (app != context) helper = null;
        context = app;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            final List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                    else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    else if ("mapping".equals(p.getName())) classes.add(p.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("litepal.xml could not be read", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override public void onCreate(SQLiteDatabase db) { createTables(db, classes); }
                // A version rise here only creates missing tables and adds missing columns.
                // LitePal itself also drops the tables and columns that are no longer mapped.
                @Override public void onUpgrade(SQLiteDatabase db, int oldV, int newV) { createTables(db, classes); }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db, List<String> classes) {
        for (String name : classes) {
            Table t;
            try {
                t = Table.of(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t.name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : t.columns) sql.append(", ").append(f.getName()).append(' ').append(Table.sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + t.name + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            for (Field f : t.columns) {
                if (!have.contains(f.getName().toLowerCase()))
                    db.execSQL("ALTER TABLE " + t.name + " ADD COLUMN " + f.getName() + " " + Table.sqlType(f.getType()));
            }
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return new FluentQuery().find(modelClass);
        StringBuilder in = new StringBuilder("id IN (");
        String[] args = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(ids[i]);
        }
        args[0] = in.append(')').toString();
        return where(args).find(modelClass);
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery q = new FluentQuery();
        q.conditions = conditions;
        return q;
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), Table.of(modelClass).name);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(Table.of(modelClass).name, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(Table.of(modelClass).name, "id = ?", new String[]{String.valueOf(id)});
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The columns of one model class: its non-static, non-transient fields of simple types. */
    public static final class Table {
        private static final Map<Class<?>, Table> CACHE = new HashMap<>();
        public final String name;
        final List<Field> columns = new ArrayList<>();
        Field idField;

        private Table(Class<?> cls) {
            name = cls.getSimpleName().toLowerCase();
            for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // A field of any other type, java.util.Date or another model among them, gets
                    // no column and is not stored. LitePal itself stores Date fields and maps
                    // fields of model types as associations.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                    f.setAccessible(true);
                    if (f.getName().equalsIgnoreCase("id") && (f.getType() == int.class || f.getType() == long.class
                            || f.getType() == Integer.class || f.getType() == Long.class)) idField = f;
                    else columns.add(f);
                }
            }
        }

        public static synchronized Table of(Class<?> cls) {
            Table t = CACHE.get(cls);
            if (t == null) CACHE.put(cls, t = new Table(cls));
            return t;
        }

        static String sqlType(Class<?> t) {
            if (t == String.class) return "TEXT";
            if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                    || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) return "INTEGER";
            if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
            return null;
        }

        /**
         * Every column is written, defaults such as 0, false and null included, and update() uses
         * this too. LitePal's own update() leaves fields at their default value unchanged unless
         * setToDefault() names them.
         */
        public ContentValues values(Object o) throws IllegalAccessException {
            ContentValues v = new ContentValues();
            for (Field f : columns) {
                Object x = f.get(o);
                if (x == null) v.putNull(f.getName());
                else if (x instanceof Boolean) v.put(f.getName(), (Boolean) x ? 1 : 0);
                else if (x instanceof Float || x instanceof Double) v.put(f.getName(), ((Number) x).doubleValue());
                else if (x instanceof Number) v.put(f.getName(), ((Number) x).longValue());
                else v.put(f.getName(), x.toString());
            }
            return v;
        }

        public void setId(Object o, long id) throws IllegalAccessException {
            if (idField == null) return;
            Class<?> t = idField.getType();
            idField.set(o, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        }

        <T> T read(Cursor c, Class<T> cls) throws Exception {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            if (o instanceof LitePalSupport) ((LitePalSupport) o).assignBaseObjId(id);
            setId(o, id);
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(o, null);
                } else if (t == String.class) f.set(o, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(o, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
                else f.set(o, c.getDouble(i));
            }
            return o;
        }
    }
}
