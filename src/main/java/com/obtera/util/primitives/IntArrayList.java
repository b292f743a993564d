package com.obtera.util.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p><code>IntArrayList</code> is array implementation of int primitive list class.</p>
 * <p>Class IntArrayList is not synchronized.</p> 
 */
public class IntArrayList extends ArrayList implements Cloneable,  Serializable
{
    /**
     * The stored form depends on this identifier, so changing it breaks reading older streams.
     */
    private static final long serialVersionUID = -39491663669896160L;
	
	/** array of data */
	int[]  data;
	
	/**
     * Constructor with required capacity.<br>
     * This method use to build an arraylist with pre-build capacity.<br>
     * <br>   
     *
     * @param   capacity int  - array capacity
     */
    public IntArrayList(int capacity)
    {
        // Zero makes an empty array, and the first add grows it from there.
        if ( capacity < 0 )
            throw new IllegalArgumentException("Illegal Capacity: "+ capacity);
 
        // create data array
        data = new int[capacity];
    }

    /**
     * Default constructor.<br>
     * This method use to build an arraylist with 8 elements capacity.<br>
     */
    public IntArrayList()
    {
        // create data array
        data = new int[8];
    }
    
    /** 
     * Trim array.<br>
     * This method trim the capacity of this vector instance toi be the
     * vector's current size.  An application can use this operation to minimize
     * the storage of vector instance.
     */
    public void trimToSize()
    {
        // A full array is left unchanged and nothing is copied.
        if (size < data.length)
        {
            // The new length equals the element count. For example, size 2 with capacity 8 leaves
            // 2 slots.
            int[] tmp = new int[size];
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
        int[] tmp = new int[grow(data.length, minCapacity)];
        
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
     * @param element  int - 
     * @return   boolean - true if the value is in the array.        
     */
    public boolean contains(int element)
    {
        // indexOf gives -1 when absent, so any index of zero or more means present.
        return indexOf(element) >= 0;
    }
    
    /** 
     * indexOf method.<br>
     * "indexOf" finds out the first location of a given value in the array.
     *
     * @param element  int
     * @return   -1  if the value not found in the array or 
     *           >= 0 represent the position of contains
     */
    public int indexOf(int element)
    {
        for ( int i = 0; i < size; i++)
        {
            // Exact int equality is used, so the first equal element wins.
            if ( data[i] == element)
                return i;
        }
        return -1;
    }
    
    /** 
     * lastIndexOf method.<br>
     * Finds out the last location of a given value in the vector.
     *
     * @param element  int
     * @return   -1  if the value not found in the vector or 
     *           >= 0 represent the position of contains
     */
    public int lastIndexOf(int element)
    {
        // Iterating downward returns the last occurrence when values repeat.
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
            IntArrayList list = (IntArrayList) super.clone();
            // The clone keeps the same capacity in its own array, so later edits stay separate.
            list.data = new int[data.length];
            
            System.arraycopy(data, 0, list.data, 0, size);
            
            return list;
        }
        catch (CloneNotSupportedException e)
        {
            // This cannot happen, because the class is Cloneable.
            throw new InternalError();
        }
    }
    
    /**  
     * toArray method.<br>
     * returns int array that contains all elements in the array.
     * @return array of elements in the array 
     */
    public int[] toArray()
    {
        // The returned array is independent and holds only the size elements.
        int[] out = new int[size];
        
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
    public int get(int index)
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
    public int set(int index, int newObj)
    {
        checkRange(index);
        
        int oldValue = data[index];
        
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
    public void add(int obj)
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
    public void add(int position,int obj)
    {
        // check the range of the insert position
        checkRangeAll(position); 
        
        //check if need to grow
        if (size + 1 > data.length )
            grow( size + 1 );
        
        // Overlapping copies within one array are handled by System.arraycopy. For example, with
        // size 3 and position 0, all three shift to slots 1 to 3.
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
    public int remove(int index)
    {
        checkRange(index);
        
        int oldValue = data[index];
        
        // This counts the trailing elements to slide down. For example, with size 4 and index 3 it
        // is 0, so the copy is skipped.
        int numMoved = size - index - 1;
        
        if (numMoved > 0)
        {
            System.arraycopy(data, index+1, data, index, numMoved);
        }
            
        // The stale last slot stays in the array but lies beyond size.
        size--;
        
        return oldValue;
    }
    
    /**  
     * Add an array of elements into arraylist.<br>
     * Add all the elements of the given array.
     * @param list list of element to add.
     * @return boolean - true if added, otherwise return false.
     */
    public boolean addAll(int[] list)
    {
        // Space is ensured first so the copy at offset size cannot overrun.
        ensureCapacity(size + list.length);
        
        System.arraycopy(list, 0, data, size, list.length);
        
        size += list.length;
        // Returns false only when the given array is empty, in which case the list is unchanged.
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
        // The default fields go first, then the count, then the elements, and reading mirrors this
        // order.
        out.defaultWriteObject();
        
        // save number of elements
        out.writeInt(size);
        
        // Write out all elements in the proper order.
        for (int i = 0; i < size; i++)
            out.writeInt(data[i]);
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
        // After reading, capacity equals size.
        data = new int[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readInt();
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof IntArrayList)
        {
            IntArrayList list = (IntArrayList)obj;
            
            if (this == list)
                return true;
            
            if (list.size == size)
            {
                for ( int i = 0; i < size; i++)
                {
                    // Slots beyond size are never compared, so equality ignores capacity.
                    if (data[i] != list.data[i ])
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bounds are checked in get before the value is converted to text.
     */
    public String toString(int index)
    {
        return String.valueOf(get(index));
    }
}
// end of class IntArrayList
