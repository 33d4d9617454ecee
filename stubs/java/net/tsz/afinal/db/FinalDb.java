/*
 * Stand-in for the afinal ORM's FinalDb (net.tsz.afinal), which no registry serves: only the members this app
 * calls, on Android's SQLite. One table per bean class (named after the class), one column per non-static
 * field of simple type (String, int, long), inherited fields included; a field `id` of int type is the
 * primary key, given by the database on save. Where clauses are SQL; values given after them bind to `?`.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private static final HashMap<String, FinalDb> instances = new HashMap<>();

    private final Context context;
    private SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(Context context) {
        this.context = context;
    }

    /** One FinalDb per database file. */
    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getAbsolutePath();
        FinalDb finalDb = instances.get(path);
        if (finalDb == null) {
            finalDb = new FinalDb(context.getApplicationContext() == null ? context : context.getApplicationContext());
            instances.put(path, finalDb);
        }
        return finalDb;
    }

    public void save(Object entity) {
        ContentValues values = toValues(entity);
        Object id = values.get("id");
        if (isIntId(idField(entity.getClass())) && (id == null || ((Number) id).longValue() == 0)) {
            values.remove("id");
        }
        table(entity.getClass()).insert(tableName(entity.getClass()), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    /**
     * Values after strWhere bind to its ? marks. afinal's own findAllByWhere takes no such values,
     * and its three-argument form takes an order-by clause, which this stub would bind as a value
     * instead.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, Object... args) {
        return query(clazz, strWhere, args, null);
    }

    /** Deletes the rows matching strWhere; a null strWhere deletes every row. */
    public void deleteByWhere(Class<?> clazz, String strWhere, Object... args) {
        table(clazz).delete(tableName(clazz), strWhere, strWhere == null ? null : toArgs(args));
    }

    private <T> List<T> query(Class<T> clazz, String where, Object[] args, String orderBy) {
        List<T> list = new ArrayList<>();
        try (Cursor c = table(clazz).query(tableName(clazz), null, where, where == null ? null : toArgs(args), null, null, orderBy)) {
            while (c.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, c.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, c.getLong(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + clazz.getName(), e);
        }
        return list;
    }

    private static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = String.valueOf(args[i]);
        }
        return out;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                Object v = f.get(entity);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof String) {
                    values.put(f.getName(), (String) v);
                } else {
                    values.put(f.getName(), ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The open database, with the table of clazz made on first use. */
    private synchronized SQLiteDatabase table(Class<?> clazz) {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            tables.clear();
        }
        if (tables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
            boolean first = true;
            for (Field f : fields(clazz)) {
                sql.append(first ? "" : ", ").append(f.getName());
                first = false;
                Class<?> t = f.getType();
                if (f.getName().equals("id") && isIntId(f)) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (t == String.class) {
                    sql.append(" TEXT");
                } else {
                    sql.append(" INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static String tableName(Class<?> clazz) {
        // Table names come from the class name alone. afinal's @Table, @Id, @Property and
        // @Transient annotations are not read here, so every simple field becomes a column.
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        return null;
    }

    private static boolean isIntId(Field f) {
        return f != null && (f.getType() == int.class || f.getType() == Integer.class
                || f.getType() == long.class || f.getType() == Long.class);
    }

    /** Non-static fields of simple type, the class's own first, then inherited ones. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Only String, int and long fields are stored and read. afinal also keeps other
                // base types such as boolean, double and Date, which this stub drops.
                boolean simple = t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class;
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !simple || !names.add(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
