// Stand-in for ObjectBox (io.objectbox.internal.ToOneGetter): reads a to-one relation's target.
package io.objectbox.internal;

public interface ToOneGetter<SOURCE> {
    Object a(SOURCE source);
}
