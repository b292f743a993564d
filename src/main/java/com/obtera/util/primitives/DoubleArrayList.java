package com.obtera.util.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p><code>DoubleArrayList</code> is array implementation of double primitive list class.</p>
 * <p>Class DoubleArrayList is not synchronized.</p> 
 */
public class DoubleArrayList extends ArrayList implements Cloneable,  Serializable
{
    /**
     * Changing this value makes streams written before the change unreadable by this class.
     */
    private static final long serialVersionUID = 682011676106174545L;

	/** array of data */
	double[]  data;
	
	/**
     * Constructor with required capacity.<br>
     * This method use to build an arraylist with pre-build capacity.<br>
     * <br>   
     *
     * @param   capacity int  - array capacity
     */
    public DoubleArrayList(int capacity)
    {
        // Zero is accepted and gives an empty array; the first add then has to grow it.
        if ( capacity < 0 )
            throw new IllegalArgumentException("Illegal Capacity: "+ capacity);
 
        // create data array
        data = new double[capacity];
    }

    /**
     * Default constructor.<br>
     * This method use to build an arraylist with 8 elements capacity.<br>
     */
    public DoubleArrayList()
    {
        // create data array
        data = new double[8];
    }
    
    /** 
     * Trim array.<br>
     * This method trim the capacity of this vector instance toi be the
     * vector's current size.  An application can use this operation to minimize
     * the storage of vector instance.
     */
    public void trimToSize()
    {
        // When the array is already exactly full, the existing array is kept and nothing is
        // copied.
        if (size < data.length)
        {
            // Only the first size slots hold elements, so the copy has exactly size slots. For
            // example, size 3 with capacity 8 gives a 3-slot array.
            double[] tmp = new double[size];
            System.arraycopy(data, 0, tmp, 0, size);
            
            data = tmp;
        }
    }
    
    /** 
     * Grow array capacity to capacity required.<br>
     *
     * @param minCapacity int 
     */
    private void grow(int minCapacity)
    {
        // grow capacity
        double[] tmp = new double[grow(data.length, minCapacity)];
        
        // copy data
        System.arraycopy( data, 0, tmp, 0, size );
        
        // attach data
        data = tmp;
    }
    
    /** 
     * Contains method.<br>
     * This method is similar to "indexOf"  method except that it
     * return boolean value represetened whether this value exixt in the array or not.
     *
     * @param element  double - 
     * @return   boolean - true if the value is in the array.        
     */
    public boolean contains(double element)
    {
        // Found means an index of zero or more, because indexOf returns -1 when the value is
        // absent.
        return indexOf(element) >= 0;
    }
    
    /** 
     * indexOf method.<br>
     * "indexOf" finds out the first location of a given value in the array.
     *
     * @param element  double
     * @return   -1  if the value not found in the array or 
     *           >= 0 represent the position of contains
     */
    public int indexOf(double element)
    {
        for ( int i = 0; i < size; i++)
        {
            // With primitive ==, a NaN element is never found, and 0.0 matches -0.0.
            if ( data[i] == element)
                return i;
        }
        return -1;
    }
    
    /** 
     * lastIndexOf method.<br>
     * Finds out the last location of a given value in the vector.
     *
     * @param element  double
     * @return   -1  if the value not found in the vector or 
     *           >= 0 represent the position of contains
     */
    public int lastIndexOf(double element)
    {
        // Scanning from the end returns the highest matching index when the value is repeated.
        for ( int i = size-1; i >= 0; i-- )
            if ( data[i] == element )
                return i;
        return -1;
    }
    
    /**  
     * clone instance.<br>
     * returns a copy of this list with its own data array.
     * @return Object clone 
     */
    public Object clone()
    {
        try
        {
            DoubleArrayList list = (DoubleArrayList) super.clone();
            // The clone gets its own array with the same capacity, so changes to either list never
            // reach the other.
            list.data = new double[data.length];
            
            System.arraycopy(data, 0, list.data, 0, size);
            
            return list;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone() cannot throw here.
            throw new InternalError();
        }
    }
    
    /**  
     * toArray method.<br>
     * returns double array that contains all elements in the array.
     * @return array of elements in the array 
     */
    public double[] toArray()
    {
        // The copy is sized to the element count, not the capacity, so spare slots are left out.
        double[] out = new double[size];
        
        System.arraycopy(data, 0, out, 0, size);
        
        return out;
    }

    /**  
     * Get the element at the index position.<br>
     * returns the element in the array index position.
     * The syntax of get is: obj = data[index].
     * @param index int - required index position
     * @return  the element in the array index position  
     */
    public double get(int index)
    {
        checkRange(index);
        
        // return array position
        return data[index];
    }
    
    /**  
     * Replace value of the element in the index position.<br>
     * replace the value of the element in the array index position.
     * The syntax of set is: data[index] = newObj.
     * @param index int - required index position.
     * @param newObj obj - new element  
     * @return old element value
     */
    public double set(int index, double newObj)
    {
        checkRange(index);
        
        double oldValue = data[index];
        
        //set new value to array
        data[index] = newObj;

        //return old value
        return oldValue;
    }
    
    /**  
     * Append the object to the ending of the array.<br>
     * The method first check if the array have enough space to add a new element.
     * The syntax of add is: data[size++]
     * @param obj - object to add  
     */
    public void add(double obj)
    {
        //check if need to grow
        if ( size + 1 > data.length )
            grow( size + 1 );

        // assign object to array
        data[size++] = obj;
    }
    
    /**  
     * Adds the specified object to the specified position.<br>
     * The method first check if the array have enough space to add new element.
     * if so, the array content is copied one position up  from the insert position.
     * The syntax of add is: array[position] = obj.
     * @param position int - position to add new object
     * @param obj      obj _ object to add 
     */
    public void add(int position,double obj)
    {
        // check the range of the insert position
        checkRangeAll(position); 
        
        //check if need to grow
        if (size + 1 > data.length )
            grow( size + 1 );
        
        // This shifts the tail up one slot before the write. For example, with size 4 and position
        // 1, slots 1 to 3 move to 2 to 4. It must come after the grow, so slot size exists.
        System.arraycopy( data, position, data, position+1, size-position );
        
        // assign object to the position given
        data[position] = obj;
        
        // increment size
        size++;
    }
    
    /**  
     * Remove object from the specify index position.<br>
     * remove the object at the index position.
     * 
     * @param index int - required index position
     * @return removed element value
     */
    public double remove(int index)
    {
        checkRange(index);
        
        double oldValue = data[index];
        
        // This is the number of elements after index. For example, with size 5 and index 1, 3
        // elements move down one slot. Removing the last element moves none.
        int numMoved = size - index - 1;
        
        if (numMoved > 0)
        {
            System.arraycopy(data, index+1, data, index, numMoved);
        }
            
        // The old last slot keeps its stale value but is now outside size and never read.
        size--;
        
        return oldValue;
    }
    
    /**  
     * Add an array of elements into arraylist.<br>
     * Add all the elements of the given array.
     * @param list list of element to add.
     * @return boolean - true if added, otherwise return false.
     */
    public boolean addAll(double[] list)
    {
        // Capacity is reserved first, so the copy into slots size onward always fits.
        ensureCapacity(size + list.length);
        
        System.arraycopy(list, 0, data, size, list.length);
        
        size += list.length;
        // An empty array changes nothing and reports false.
        return (list.length != 0);
    }
    
    /**  
     * Ensure capacity arraylist.<br>
     * If the array capacity is smaller to the needed
     * capacity it will grow the capacity of the array.
     * 
     * @param capacity int - minimum capacity needed.
     */
    public void ensureCapacity(int capacity)
    {
        // check if need to grow
        if (capacity > data.length)
            grow(capacity);
    }
    
    /** Save array list to the stream.
     * @param out output stream
     * @exception IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Only the count and the used slots are written, so the spare capacity is not stored.
        out.defaultWriteObject();
        
        // save number of elements
        out.writeInt(size);
        
        // Write out all elements in the proper order.
        for (int i = 0; i < size; i++)
            out.writeDouble(data[i]);
    }
    
    /** Read the array list.
     * @param in object input stream
     * @exception IOException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        
        // create data array
        size = in.readInt();
        // The array read back has no spare room, so the next add grows it.
        data = new double[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readDouble();
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof DoubleArrayList)
        {
            DoubleArrayList list = (DoubleArrayList)obj;
            
            if (this == list)
                return true;
            
            if (list.size == size)
            {
                for ( int i = 0; i < size; i++)
                {
                    // Only the first size slots are compared, so lists with different capacities
                    // but the same elements are equal.
                    if (data[i] != list.data[i ])
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * The index is checked by get before it is converted.
     */
    public String toString(int index)
    {
        return String.valueOf(get(index));
    }
}
// end of class DoubleArrayList
