/* Stand-in for LitePal's DataSupport, written for this app (not the library's code): a small ORM over Android's
   SQLite for the members the app calls. Models extend it; see ModelTable for the table mapping. */
package org.litepal.crud;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Equality stays identity: the app removes unsaved server objects from lists with removeAll. */
public abstract class DataSupport {
    /** Row id once saved or loaded, 0 before; transient so neither Gson nor Java serialization carries it. */
    transient long baseObjId;

    public DataSupport() {
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, never saved before (a preset id > 0 is kept, 0 lets SQLite choose), and writes
     *  the new id back. False when SQLite refuses. */
    public boolean save() {
        // Always an insert: LitePal's save updates an object that is already saved, while here a
        // saved object with its id field set hits the primary key, SQLite refuses, and false is
        // returned.
        SQLiteDatabase db = Connector.getDatabase();
        String table = ModelTable.ensure(db, getClass());
        Field idField = ModelTable.fields(getClass()).get("id");
        List<String> cols = new ArrayList<>();
        List<Object> vals = new ArrayList<>();
        for (Field f : ModelTable.fields(getClass()).values()) {
            Object v = ModelTable.get(f, this);
            if (f == idField && (!(v instanceof Number) || ((Number) v).longValue() <= 0)) {
                continue;
            }
            cols.add(f.getName());
            vals.add(v);
        }
        try {
            String sql = cols.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
                    : "INSERT INTO " + table + " (\"" + String.join("\", \"", cols) + "\") VALUES ("
                    + String.join(", ", Collections.nCopies(cols.size(), "?")) + ")";
            long rowId;
            try (SQLiteStatement st = db.compileStatement(sql)) {
                ModelTable.bind(st, vals.toArray());
                rowId = st.executeInsert();
            }
            if (rowId <= 0) {
                return false;
            }
            baseObjId = rowId;
            if (idField != null) {
                ModelTable.setId(idField, this, rowId);
            }
            return true;
        } catch (SQLException e) {
            Log.w("LitePal", "save " + table + " failed", e);
            return false;
        }
    }

    /** Updates row id with the fields that differ from their defaults (non-null objects, non-zero numbers,
     *  true booleans); the id field is never written. Returns the number of rows changed. */
    public int update(long id) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = ModelTable.ensure(db, getClass());
        List<String> cols = new ArrayList<>();
        List<Object> vals = new ArrayList<>();
        for (Map.Entry<String, Field> e : ModelTable.fields(getClass()).entrySet()) {
            Object v = ModelTable.get(e.getValue(), this);
            // There is no setToDefault in this stub, so update can never reset a field to 0, false
            // or null; LitePal offers setToDefault for that.
            boolean isDefault = v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0);
            if (!e.getKey().equals("id") && !isDefault) {
                cols.add(e.getValue().getName());
                vals.add(v);
            }
        }
        if (cols.isEmpty()) {
            return 0;
        }
        vals.add(id);
        return execute(db, "UPDATE " + table + " SET \"" + String.join("\" = ?, \"", cols) + "\" = ? WHERE id = ?", vals.toArray());
    }

    private static int execute(SQLiteDatabase db, String sql, Object[] args) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            ModelTable.bind(st, args);
            return st.executeUpdateDelete();
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** Every row, by id. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return load(modelClass, null, null, null, "id", null);
    }

    /** sql[0] is the query, the rest its bind arguments; the caller closes the cursor. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return ModelTable.query(Connector.getDatabase(), sql[0], Arrays.copyOfRange(sql, 1, sql.length, Object[].class));
    }

    /** True when at least one row matches conditions[0] (bound with the rest); any row when no conditions. */
    public static <T> boolean isExist(Class<T> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        String sql = "SELECT COUNT(*) FROM " + ModelTable.ensure(db, modelClass) + whereClause(conditions);
        try (Cursor c = ModelTable.query(db, sql, whereArgs(conditions))) {
            return c.moveToFirst() && c.getLong(0) > 0;
        }
    }

    /** Saves every element in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                // A failed save only returns false and the loop goes on, so the other rows still
                // commit; LitePal's saveAll throws a DataSupportException and rolls the whole
                // batch back.
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes all rows; returns how many. */
    public static int deleteAll(Class<?> modelClass) {
        // Takes no conditions, unlike LitePal's deleteAll(Class, String...), so every row of the
        // table is always removed.
        SQLiteDatabase db = Connector.getDatabase();
        return execute(db, "DELETE FROM " + ModelTable.ensure(db, modelClass), null);
    }

    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = Connector.getDatabase();
        return execute(db, "DELETE FROM " + ModelTable.ensure(db, modelClass) + " WHERE id = ?", new Object[]{id});
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()
                ? "" : " WHERE " + conditions[0];
    }

    static Object[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length, Object[].class);
    }

    /** Loads rows of the model's table into new objects; columns null means all, else those plus id. */
    static <T> List<T> load(Class<T> modelClass, String[] columns, String where, Object[] args, String order, String limit) {
        SQLiteDatabase db = Connector.getDatabase();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            sql.append(String.join(", ", columns));
            if (Arrays.stream(columns).noneMatch(c -> c.trim().equalsIgnoreCase("id"))) {
                sql.append(", id");
            }
        }
        sql.append(" FROM ").append(ModelTable.ensure(db, modelClass));
        if (where != null && !where.trim().isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (order != null && !order.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        Map<String, Field> fields = ModelTable.fields(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor c = ModelTable.query(db, sql.toString(), args)) {
            Field[] byColumn = new Field[c.getColumnCount()];
            int idColumn = -1;
            for (int i = 0; i < byColumn.length; i++) {
                String name = c.getColumnName(i).toLowerCase(Locale.ROOT);
                byColumn[i] = fields.get(name);
                if (name.equals("id")) {
                    idColumn = i;
                }
            }
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (int i = 0; i < byColumn.length; i++) {
                    if (byColumn[i] != null) {
                        ModelTable.read(c, i, byColumn[i], model);
                    }
                }
                if (model instanceof DataSupport && idColumn >= 0) {
                    ((DataSupport) model).baseObjId = c.getLong(idColumn);
                }
                list.add(model);
            }
        }
        return list;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }
}
