/*
 * SparseArray whose equals compares contents: it matches any SparseArray or SparseArrayCompat that
 * holds the same keys mapped to equal values. A value stored as null matches only a key that the
 * other array also stores as null. hashCode adds up one term per entry, so the order of entries
 * doesn't affect it.
 */
package app.util;

import android.util.SparseArray;

import androidx.collection.SparseArrayCompat;

/**
 * Unlike {@link android.util.SparseArray} or {@link androidx.collection.SparseArrayCompat},
 * this one's implementation of {@link ValueSparseArray#equals(Object)} returns true for
 * different instances if they have the same key-value pairs.
 *
 * @param <E> the type of the array's item.
 */
public final class ValueSparseArray<E> extends SparseArray<E> implements Cloneable {

    public ValueSparseArray() {
    }

    @Override
    public SparseArray<E> clone() {
        // The result of super.clone is cast back to this class, so the copy keeps content-based
        // equals; the elements themselves are not cloned.
        return (ValueSparseArray<E>) super.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (obj instanceof SparseArray) {
            final SparseArray<E> other = (SparseArray<E>) obj;
            final int size = other.size();

            // With equal sizes, finding every key of this array in other with an equal value means
            // other can hold no extra keys, so one pass is enough.
            if (size != this.size())
                return false;

            for (int i = 0; i < size; i++) {
                final int key = this.keyAt(i);
                final E value = this.valueAt(i);

                if (value == null) {
                    // get returns null both for a missing key and for a stored null, so indexOfKey
                    // tells them apart: {3→null} against {4→null} fails at key 3 because
                    // indexOfKey(3) is negative.
                    if (other.get(key) != null || other.indexOfKey(key) < 0)
                        return false;
                } else if (!value.equals(other.get(key)))
                    return false;
            }

            return true;
        }

        // Same check as above, repeated because SparseArrayCompat does not extend SparseArray.
        if (obj instanceof SparseArrayCompat) {
            final SparseArrayCompat<E> other = (SparseArrayCompat<E>) obj;
            final int size = other.size();

            if (size != this.size())
                return false;

            for (int i = 0; i < size; i++) {
                final int key = this.keyAt(i);
                final E value = this.valueAt(i);

                if (value == null) {
                    if (other.get(key) != null || other.indexOfKey(key) < 0)
                        return false;
                } else if (!value.equals(other.get(key)))
                    return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        final int size = this.size();
        for (int i = 0; i < size; i++) {
            final int key = keyAt(i);
            final E value = this.valueAt(i);
            // Each entry adds key XOR value hash, with 0 for a null value: a key of 1 whose value
            // hashes to 6 adds 1^6 = 7.
            hash += key ^ (value == null ? 0 : value.hashCode());
        }
        return hash;
    }

    public ValueSparseArray(int initialCapacity) {
        super(initialCapacity);
    }
}
