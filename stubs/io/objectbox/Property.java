// Stand-in for ObjectBox (io.objectbox.Property): one property of an entity, used to build query
// conditions. The in-memory store reads the value from the entity's field of the same name.
package io.objectbox;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    public final Class<?> converterClass;
    public final Class<?> customType;
    private Field field;
    private boolean toOneId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    /**
     * The isVirtual argument is ignored here, unlike the real Property, which keeps it as a field.
     */
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isVirtual) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName, Class<?> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    private synchronized Field field(Class<?> cls) {
        if (field == null) {
            try {
                field = cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // A to-one relation "music" keeps its target id as the virtual property "musicId".
                try {
                    field = cls.getDeclaredField(name.substring(0, name.length() - 2));
                    toOneId = true;
                } catch (Exception e2) {
                    throw new IllegalStateException("No field for property " + name, e);
                }
            }
            field.setAccessible(true);
        }
        return field;
    }

    /** The value of this property on the given entity. */
    public Object valueOf(Object object) {
        // Reading the value off the entity's own field is this stub's way of evaluating queries;
        // the real store matches against stored data, not against live objects.
        try {
            Object value = field(object.getClass()).get(object);
            if (toOneId) {
                return value == null ? 0L : ((ToOne<?>) value).getTargetId();
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setLong(Object object, long value) {
        try {
            field(object.getClass()).setLong(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
