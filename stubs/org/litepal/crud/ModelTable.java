/* Stand-in for LitePal's table mapping, written for this app (not the library's code): model class <-> table by reflection.
   Table = the class's simple name; columns = its non-static, non-transient String/number/boolean fields, matched
   case-insensitively; every table has "id INTEGER PRIMARY KEY AUTOINCREMENT". */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ModelTable {
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> created = new HashSet<>();
    private static SQLiteDatabase createdOn;

    private ModelTable() {
    }

    /** Creates the model's table in db if it is not there yet; returns the quoted table name. */
    public static synchronized String ensure(SQLiteDatabase db, Class<?> cls) {
        if (db != createdOn) {
            created.clear();
            createdOn = db;
        }
        String table = "\"" + cls.getSimpleName() + "\"";
        if (created.add(cls)) {
            // An existing table is left as it is, so a field added to a model later gets no column
            // and inserts naming it fail; LitePal adds such columns when the version in
            // litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> e : fields(cls).entrySet()) {
                if (!e.getKey().equals("id")) {
                    sql.append(", \"").append(e.getValue().getName()).append("\" ").append(sqlType(e.getValue().getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    /** Lower-case column name -> field, for the mapped fields of cls and its superclasses below DataSupport. */
    static synchronized Map<String, Field> fields(Class<?> cls) {
        Map<String, Field> map = FIELDS.get(cls);
        if (map == null) {
            map = new LinkedHashMap<>();
            for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null || map.containsKey(key)) {
                        continue;
                    }
                    f.setAccessible(true);
                    map.put(key, f);
                }
            }
            FIELDS.put(cls, map);
        }
        return map;
    }

    /**
     * Byte, char, Date and byte[] fields get no column here, though LitePal maps them, so such
     * fields are never stored or loaded.
     */
    static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a row id into an id field of any integer type. */
    static void setId(Field f, Object obj, long id) {
        Class<?> t = f.getType();
        try {
            if (t == int.class || t == Integer.class) {
                f.set(obj, (int) id);
            } else if (t == short.class || t == Short.class) {
                f.set(obj, (short) id);
            } else if (t == long.class || t == Long.class) {
                f.set(obj, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies column i of the cursor's current row into field f of obj; NULL leaves primitives at their default. */
    static void read(Cursor c, int i, Field f, Object obj) {
        Class<?> t = f.getType();
        try {
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(obj, null);
                }
            } else if (t == String.class) {
                f.set(obj, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(obj, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(obj, c.getShort(i));
            } else if (t == float.class || t == Float.class) {
                f.set(obj, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(obj, c.getDouble(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(i) != 0);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds args from index 1: null as NULL, numbers and booleans as numbers, anything else as text. */
    static void bind(SQLiteProgram p, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object v = args[i];
            if (v == null) {
                p.bindNull(i + 1);
            } else if (v instanceof Float || v instanceof Double) {
                p.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                p.bindLong(i + 1, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                p.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else {
                p.bindString(i + 1, v.toString());
            }
        }
    }

    /** rawQuery that also takes null bind arguments (compared as NULL, so they match nothing) instead of throwing. */
    static Cursor query(SQLiteDatabase db, String sql, Object[] args) {
        return db.rawQueryWithFactory((d, driver, editTable, q) -> {
            bind(q, args);
            return new SQLiteCursor(driver, editTable, q);
        }, sql, null, null);
    }
}
