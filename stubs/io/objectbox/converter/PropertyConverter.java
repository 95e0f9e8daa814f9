// Stand-in for ObjectBox (io.objectbox.converter.PropertyConverter): maps a custom property type
// to the stored type and back.
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
