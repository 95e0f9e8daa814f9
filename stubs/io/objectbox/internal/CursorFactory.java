// Stand-in for ObjectBox (io.objectbox.internal.CursorFactory). The in-memory store keeps the
// objects themselves, so no cursor is ever made; the entity infos only name their factory.
package io.objectbox.internal;

public interface CursorFactory<T> {
}
