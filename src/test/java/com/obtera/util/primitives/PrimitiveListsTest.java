/*
 * Runs the same checks on five primitive array lists (int, long, short, float, double) through
 * reflection. Each parameter row pairs a list class with its element type. call() finds a public
 * method by name and argument count and turns the int test values into that element type, so one
 * test body serves all five. ArrayList is this package's own base type, and its size field is read
 * directly.
 */
package com.obtera.util.primitives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The five lists share one API over different element types; each runs the same checks. */
@RunWith(Parameterized.class)
public class PrimitiveListsTest {
    /**
     * Each run is labelled with its list class.
     */
    @Parameters(name = "{0}")
    public static Object[][] lists() {
        return new Object[][]{{IntArrayList.class, int.class}, {LongArrayList.class, long.class},
                {ShortArrayList.class, short.class}, {FloatArrayList.class, float.class},
                {DoubleArrayList.class, double.class}};
    }

    @Parameter(0)
    public Class<? extends ArrayList> type;
    @Parameter(1)
    public Class<?> element;

    /**
     * Boxes n as the requested primitive type so that a reflective invoke matches the parameter;
     * an int parameter, such as an index, keeps n unchanged.
     */
    private static Object as(Class<?> t, int n) {
        if (t == long.class) return (long) n;
        if (t == short.class) return (short) n;
        if (t == float.class) return (float) n;
        if (t == double.class) return (double) n;
        return n;
    }

    /** Calls list.name(args), converting each int to the parameter's type (an int[] to an element array). */
    private Object call(Object list, String name, Object... args) throws Throwable {
        // Overloads are told apart only by argument count, e.g. add(value) against add(index,
        // value).
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != args.length) continue;
            Object[] a = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = m.getParameterTypes()[i];
                if (p.isArray()) {
                    int[] v = (int[]) args[i];
                    // An int[] argument becomes an array of the element type, e.g. a double[] for
                    // DoubleArrayList.
                    a[i] = Array.newInstance(element, v.length);
                    for (int j = 0; j < v.length; j++) Array.set(a[i], j, as(element, v[j]));
                } else {
                    // Each parameter's own type decides the conversion, so index arguments stay
                    // int while value arguments take the element type.
                    a[i] = as(p, (Integer) args[i]);
                }
            }
            try {
                Object r = m.invoke(list, a);
                // Numeric results are narrowed to int so they compare equal to int literals for
                // every element type, e.g. 9.0 from get gives 9; booleans pass through unchanged.
                return r instanceof Number ? ((Number) r).intValue() : r;
            } catch (InvocationTargetException e) {
                // Rethrows the method's own exception so tests can catch IndexOutOfBoundsException
                // directly.
                throw e.getCause();
            }
        }
        throw new NoSuchMethodException(name);
    }

    private ArrayList list(int... values) throws Throwable {
        // Needs a public no-argument constructor on each list class.
        ArrayList l = type.newInstance();
        call(l, "addAll", values);
        return l;
    }

    private int capacity(ArrayList l) throws Exception {
        // The capacity is the length of the backing array, read from the field "data" declared on
        // the concrete class.
        return Array.getLength(type.getDeclaredField("data").get(l));
    }

    @Test
    public void editsAndSearches() throws Throwable {
        ArrayList l = list(1, 2, 3);
        call(l, "add", 0, 9);
        // Index 4 equals the size after the first insert, so this appends: [9, 1, 2, 3, 5].
        call(l, "add", 4, 5);
        assertEquals(list(9, 1, 2, 3, 5), l);
        assertEquals(9, call(l, "get", 0));
        // set returns the old value; the list becomes [9, 5, 2, 3, 5], and then remove(0) returns
        // 9.
        assertEquals(1, call(l, "set", 1, 5));
        assertEquals(9, call(l, "remove", 0));
        assertEquals(list(5, 2, 3, 5), l);
        assertEquals(0, call(l, "indexOf", 5));
        assertEquals(3, call(l, "lastIndexOf", 5));
        assertEquals(-1, call(l, "indexOf", 7));
        // addAll returns true when it added elements and false for an empty array.
        assertEquals(true, call(l, "addAll", new int[]{7, 8, 9, 10, 11}));
        assertEquals(false, call(l, "addAll", new int[0]));
        // 9 elements plus 20 gives 29, which forces the backing array to grow; the last value, 19,
        // sits at index 28.
        for (int i = 0; i < 20; i++) call(l, "add", i);
        assertEquals(29, l.size);
        assertEquals(19, call(l, "get", 28));
        call(l, "trimToSize");
        // After trimToSize, the backing array holds exactly the 29 elements.
        assertEquals(29, capacity(l));
    }

    @Test
    public void cloneEqualsAndSerialization() throws Throwable {
        ArrayList l = list(4, 5, 6);
        Object copy = type.getMethod("clone").invoke(l);
        assertEquals(l, copy);
        call(copy, "set", 0, 7);
        // Changing the copy leaves the original at 4, so the clone does not share its backing
        // array.
        assertNotEquals(l, copy);
        assertEquals(4, call(l, "get", 0));
        // A shorter list with the same leading values is not equal.
        assertFalse(l.equals(list(4, 5)));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(l);
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(l, read);
        call(read, "add", 8);
        // The deserialized list still grows: 8 lands after the three read values.
        assertEquals(8, call(read, "get", 3));
    }

    @Test
    public void outOfRangeIndexesThrow() throws Throwable {
        ArrayList l = list(1, 2);
        // Each row is a method name followed by its arguments; on two elements, index 2 is out of
        // range for get, set and remove, while add accepts 2 but rejects 3 and -1.
        Object[][] bad = {{"get", 2}, {"get", -1}, {"set", 2, 0}, {"remove", 2}, {"add", 3, 0}, {"add", -1, 0}};
        for (Object[] c : bad) {
            Object[] args = new Object[c.length - 1];
            System.arraycopy(c, 1, args, 0, args.length);
            try {
                call(l, (String) c[0], args);
                fail(c[0] + " " + c[1]);
            } catch (IndexOutOfBoundsException expected) {
            }
        }
        // Index 2 equals the size, so this appends; the equality also shows that the failed calls
        // left the list unchanged.
        call(l, "add", 2, 3);
        assertTrue(l.equals(list(1, 2, 3)));
    }
}
