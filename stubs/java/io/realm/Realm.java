/*
 * Stand-in for Realm (its native database cannot load on the JVM). Objects are kept by their
 * @PrimaryKey field, one table per class, and written as JSON to the app's files after each
 * transaction, so they are there after a restart.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static File file;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;
    private static final Gson gson = new Gson();

    final Map<String, Map<Object, RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm.json");
        defaultInstance = null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    /**
     * This stub shares one instance across all threads, unlike Realm, which gives each thread its
     * own instance that must be closed.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
            defaultInstance.load();
        }
        return defaultInstance;
    }

    private void load() {
        if (!file.exists()) return;
        try {
            Map<String, JsonElement> stored = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, JsonElement>>() { }.getType());
            long version = stored.get("schemaVersion").getAsLong();
            Map<String, List<JsonElement>> data = gson.fromJson(stored.get("tables"),
                    new TypeToken<Map<String, List<JsonElement>>>() { }.getType());
            for (Map.Entry<String, List<JsonElement>> table : data.entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                for (JsonElement element : table.getValue()) {
                    insertOrUpdate((RealmObject) gson.fromJson(element, clazz));
                }
            }
            if (version < defaultConfiguration.schemaVersion && defaultConfiguration.migration != null) {
                defaultConfiguration.migration.migrate(new DynamicRealm(this), version, defaultConfiguration.schemaVersion);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("schemaVersion", defaultConfiguration.schemaVersion);
        Map<String, List<RealmObject>> data = new LinkedHashMap<>();
        for (Map.Entry<String, Map<Object, RealmObject>> table : tables.entrySet()) {
            data.put(table.getKey(), new ArrayList<>(table.getValue().values()));
        }
        stored.put("tables", data);
        try {
            Files.write(file.toPath(), gson.toJson(stored).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /**
     * This stub takes no write lock and checks nothing, so changes land in the tables at once;
     * Realm requires an open write transaction for them.
     */
    public synchronized void beginTransaction() {
    }

    public synchronized void commitTransaction() {
        save();
    }

    /**
     * If execute throws, this stub neither saves nor undoes the changes already made, unlike
     * Realm, which cancels the transaction on an exception.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public synchronized void insertOrUpdate(RealmObject object) {
        tables.computeIfAbsent(object.getClass().getName(), k -> new LinkedHashMap<>()).put(primaryKey(object), object);
    }

    synchronized void delete(RealmObject object) {
        tables.get(object.getClass().getName()).remove(primaryKey(object));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz.getName());
        return table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values());
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return read(object, field.getName());
        }
        throw new IllegalArgumentException(object.getClass() + " has no @PrimaryKey");
    }

    static Object read(RealmObject object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }
}
