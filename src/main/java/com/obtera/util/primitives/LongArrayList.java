package com.obtera.util.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p><code>LongArrayList</code> is array implementation of long primitive list class.</p>
 * <p>Class LongArrayList is not synchronized.</p> 
 */
public class LongArrayList extends ArrayList implements Cloneable,  Serializable
{
    /**
     * Existing serialized data only matches while this identifier stays the same.
     */
    private static final long serialVersionUID = 660458876073021625L;
	
	/** array of data */
	long[]  data;
	
	/**
     * Constructor with required capacity.<br>
     * This method use to build an arraylist with pre-build capacity.<br>
     * <br>   
     *
     * @param   capacity int  - array capacity
     */
    public LongArrayList(int capacity)
    {
        // Zero gives an empty array, which the first add must enlarge.
        if ( capacity < 0 )
            throw new IllegalArgumentException("Illegal Capacity: "+ capacity);
 
        // create data array
        data = new long[capacity];
    }

    /**
     * Default constructor.<br>
     * This method use to build an arraylist with 8 elements capacity.<br>
     */
    public LongArrayList()
    {
        // create data array
        data = new long[8];
    }
    
    /** 
     * Trim array.<br>
     * This method trim the capacity of this vector instance toi be the
     * vector's current size.  An application can use this operation to minimize
     * the storage of vector instance.
     */
    public void trimToSize()
    {
        // When capacity already equals size, no new array is made.
        if (size < data.length)
        {
            // The array shrinks to exactly size slots. For example, 4 elements in 10 slots leave
            // 4.
            long[] tmp = new long[size];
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
        long[] tmp = new long[grow(data.length, minCapacity)];
        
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
     * @param element  long - 
     * @return   boolean - true if the value is in the array.        
     */
    public boolean contains(long element)
    {
        // Present means indexOf returned zero or more rather than -1.
        return indexOf(element) >= 0;
    }
    
    /** 
     * indexOf method.<br>
     * "indexOf" finds out the first location of a given value in the array.
     *
     * @param element  long
     * @return   -1  if the value not found in the array or 
     *           >= 0 represent the position of contains
     */
    public int indexOf(long element)
    {
        for ( int i = 0; i < size; i++)
        {
            // Long comparison is exact, and the first match is returned.
            if ( data[i] == element)
                return i;
        }
        return -1;
    }
    
    /** 
     * lastIndexOf method.<br>
     * Finds out the last location of a given value in the vector.
     *
     * @param element  long
     * @return   -1  if the value not found in the vector or 
     *           >= 0 represent the position of contains
     */
    public int lastIndexOf(long element)
    {
        // The search starts from the end, so duplicates yield the highest index.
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
            LongArrayList list = (LongArrayList) super.clone();
            // Same capacity, new storage, so the clone and the original never share elements.
            list.data = new long[data.length];
            
            System.arraycopy(data, 0, list.data, 0, size);
            
            return list;
        }
        catch (CloneNotSupportedException e)
        {
            // This is unreachable, because the class declares Cloneable.
            throw new InternalError();
        }
    }
    
    /**  
     * toArray method.<br>
     * returns long array that contains all elements in the array.
     * @return array of elements in the array 
     */
    public long[] toArray()
    {
        // Only the size elements are copied out, and spare capacity is omitted.
        long[] out = new long[size];
        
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
    public long get(int index)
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
    public long set(int index, long newObj)
    {
        checkRange(index);
        
        long oldValue = data[index];
        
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
    public void add(long obj)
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
    public void add(int position,long obj)
    {
        // check the range of the insert position
        checkRangeAll(position); 
        
        //check if need to grow
        if (size + 1 > data.length )
            grow( size + 1 );
        
        // The tail moves up one slot after capacity is assured. For example, with size 5 and
        // position 2, slots 2 to 4 move to 3 to 5.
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
    public long remove(int index)
    {
        checkRange(index);
        
        long oldValue = data[index];
        
        // This is the count of elements after index. For example, with size 3 and index 0, 2 move
        // down.
        int numMoved = size - index - 1;
        
        if (numMoved > 0)
        {
            System.arraycopy(data, index+1, data, index, numMoved);
        }
            
        // The last slot's old value remains but is outside the list.
        size--;
        
        return oldValue;
    }
    
    /**  
     * Add an array of elements into arraylist.<br>
     * Add all the elements of the given array.
     * @param list list of element to add.
     * @return boolean - true if added, otherwise return false.
     */
    public boolean addAll(long[] list)
    {
        // Reserve room for all new elements before copying them in at slot size.
        ensureCapacity(size + list.length);
        
        System.arraycopy(list, 0, data, size, list.length);
        
        size += list.length;
        // False means the given array had no elements and nothing changed.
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
        // The layout is default fields, count, then elements, which readObject reads in this
        // order.
        out.defaultWriteObject();
        
        // save number of elements
        out.writeInt(size);
        
        // Write out all elements in the proper order.
        for (int i = 0; i < size; i++)
            out.writeLong(data[i]);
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
        // The rebuilt array is sized exactly to the count read.
        data = new long[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readLong();
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof LongArrayList)
        {
            LongArrayList list = (LongArrayList)obj;
            
            if (this == list)
                return true;
            
            if (list.size == size)
            {
                for ( int i = 0; i < size; i++)
                {
                    // Comparison stops at size, so equal lists may differ in capacity.
                    if (data[i] != list.data[i ])
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * The index is validated by get.
     */
    public String toString(int index)
    {
        return String.valueOf(get(index));
    }
}
// end of class LongArrayList
