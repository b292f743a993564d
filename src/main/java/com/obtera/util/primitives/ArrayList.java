package com.obtera.util.primitives;

/**
 * Base of the primitive array lists: the element count, index checks and the growth rule.
 */
public abstract class ArrayList {
    /** number of elements in the list */
    protected int size;

    /**
     * Checks an index of an existing element, 0 to size - 1.
     */
    protected void checkRange(int index) {
        // The upper bound is exclusive, because size itself is not an element.
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
    }

    /**
     * Checks an insert position, 0 to size (size appends).
     */
    protected void checkRangeAll(int index) {
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
    }

    /**
     * New capacity: half as large again plus one, or minCapacity when that is more.
     */
    protected int grow(int currentCapacity, int minCapacity) {
        // Example: capacity 10 grows to 16, and 0 grows to 1, so an empty list can still grow.
        int capacity = currentCapacity * 3 / 2 + 1;
        return capacity < minCapacity ? minCapacity : capacity;
    }
}
