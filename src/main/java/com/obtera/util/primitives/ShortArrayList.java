package com.obtera.util.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p><code>ShortArrayList</code> is array implementation of short primitive list class.</p>
 * <p>Class ShortArrayList is not synchronized.</p> 
 */
public class ShortArrayList extends ArrayList implements Cloneable,  Serializable
{
    /**
     * The identifier must stay fixed for earlier streams to deserialize into this class.
     */
    private static final long serialVersionUID = -9060218534861135356L;
	
	/** array of data */
	short[] data;
	
	/**
     * Constructor with required capacity.<br>
     * This method use to build an arraylist with pre-build capacity.<br>
     * <br>   
     *
     * @param   capacity int  - array capacity
     */
    public ShortArrayList(int capacity)
    {
        // Zero is legal, and then the first add must grow the empty array.
        if ( capacity < 0 )
            throw new IllegalArgumentException("Illegal Capacity: "+ capacity);
 
        // create data array
        data = new short[capacity];
    }

    /**
     * Default constructor.<br>
     * This method use to build an arraylist with 8 elements capacity.<br>
     */
    public ShortArrayList()
    {
        // create data array
        data = new short[8];
    }
    
    /** 
     * Trim array.<br>
     * This method trim the capacity of this vector instance toi be the
     * vector's current size.  An application can use this operation to minimize
     * the storage of vector instance.
     */
    public void trimToSize()
    {
        // Nothing is reallocated when the array has no spare slots.
        if (size < data.length)
        {
            // The new array has size slots. For example, 7 elements in 16 slots leave 7.
            short[] tmp = new short[size];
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
        short[] tmp = new short[grow(data.length, minCapacity)];
        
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
     * @param element  short - 
     * @return   boolean - true if the value is in the array.        
     */
    public boolean contains(short element)
    {
        // A result of -1 from indexOf is the only value meaning absent.
        return indexOf(element) >= 0;
    }
    
    /** 
     * indexOf method.<br>
     * "indexOf" finds out the first location of a given value in the array.
     *
     * @param element  short
     * @return   -1  if the value not found in the array or 
     *           >= 0 represent the position of contains
     */
    public int indexOf(short element)
    {
        for ( int i = 0; i < size; i++)
        {
            // Both shorts are compared as ints by ==, so equal values always match.
            if ( data[i] == element)
                return i;
        }
        return -1;
    }
    
    /** 
     * lastIndexOf method.<br>
     * Finds out the last location of a given value in the vector.
     *
     * @param element  short
     * @return   -1  if the value not found in the vector or 
     *           >= 0 represent the position of contains
     */
    public int lastIndexOf(short element)
    {
        // Descending order makes the final occurrence the one returned.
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
            ShortArrayList list = (ShortArrayList) super.clone();
            // The clone keeps the capacity but has a separate array, so the lists do not share
            // elements.
            list.data = new short[data.length];
            
            System.arraycopy(data, 0, list.data, 0, size);
            
            return list;
        }
        catch (CloneNotSupportedException e)
        {
            // Cloneable is implemented, so this exception does not occur.
            throw new InternalError();
        }
    }
    
    /**  
     * toArray method.<br>
     * returns short array that contains all elements in the array.
     * @return array of elements in the array 
     */
    public short[] toArray()
    {
        // The copy is exactly size long, and unused slots are left behind.
        short[] out = new short[size];
        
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
    public short get(int index)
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
    public short set(int index, short newObj)
    {
        checkRange(index);
        
        short oldValue = data[index];
        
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
    public void add(short obj)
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
    public void add(int position,short obj)
    {
        // check the range of the insert position
        checkRangeAll(position); 
        
        //check if need to grow
        if (size + 1 > data.length )
            grow( size + 1 );
        
        // This shift needs capacity for size+1, which is why it follows the grow. For example,
        // with size 2 and position 0, both elements move up one slot.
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
    public short remove(int index)
    {
        checkRange(index);
        
        short oldValue = data[index];
        
        // Elements after index slide down. For example, with size 5 and index 4 none move.
        int numMoved = size - index - 1;
        
        if (numMoved > 0)
        {
            System.arraycopy(data, index+1, data, index, numMoved);
        }
            
        // The old last value lingers outside size and is not visible.
        size--;
        
        return oldValue;
    }
    
    /**  
     * Add an array of elements into arraylist.<br>
     * Add all the elements of the given array.
     * @param list list of element to add.
     * @return boolean - true if added, otherwise return false.
     */
    public boolean addAll(short[] list)
    {
        // The capacity check runs first so the copy fits after slot size.
        ensureCapacity(size + list.length);
        
        System.arraycopy(list, 0, data, size, list.length);
        
        size += list.length;
        // An empty input returns false and leaves size unchanged.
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
        // The count precedes the elements, and readObject depends on that order.
        out.defaultWriteObject();
        
        // save number of elements
        out.writeInt(size);
        
        // Write out all elements in the proper order.
        for (int i = 0; i < size; i++)
            out.writeShort(data[i]);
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
        // The capacity after reading equals size, so the next add grows it.
        data = new short[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readShort();
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof ShortArrayList)
        {
            ShortArrayList list = (ShortArrayList)obj;
            
            if (this == list)
                return true;
            
            if (list.size == size)
            {
                for ( int i = 0; i < size; i++)
                {
                    // Only the size elements are compared, and capacity is ignored.
                    if (data[i] != list.data[i ])
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * get rejects a bad index before conversion.
     */
    public String toString(int index)
    {
        return String.valueOf(get(index));
    }
}
// end of class ShortArrayList
