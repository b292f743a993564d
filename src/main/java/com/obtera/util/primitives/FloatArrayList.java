package com.obtera.util.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p><code>FloatArrayList</code> is array implementation of float primitive list class.</p>
 * <p>Class FloatArrayList is not synchronized.</p> 
 */
public class FloatArrayList extends ArrayList implements Cloneable,  Serializable
{
    private static final long serialVersionUID = 7464255757174644608L;
	
	/** array of data */
	float[]  data;
	
	/**
     * Constructor with required capacity.<br>
     * This method use to build an arraylist with pre-build capacity.<br>
     * <br>   
     *
     * @param   capacity int  - array capacity
     */
    public FloatArrayList(int capacity)
    {
        // A capacity of zero is allowed, and then the first add must grow the array.
        if ( capacity < 0 )
            throw new IllegalArgumentException("Illegal Capacity: "+ capacity);
 
        // create data array
        data = new float[capacity];
    }

    /**
     * Default constructor.<br>
     * This method use to build an arraylist with 8 elements capacity.<br>
     */
    public FloatArrayList()
    {
        // create data array
        data = new float[8];
    }
    
    /** 
     * Trim array.<br>
     * This method trim the capacity of this vector instance toi be the
     * vector's current size.  An application can use this operation to minimize
     * the storage of vector instance.
     */
    public void trimToSize()
    {
        // If the array is already full, it stays as it is and no copy is made.
        if (size < data.length)
        {
            // The new array holds exactly size slots. For example, 5 elements in a 16-slot array
            // leave a 5-slot array.
            float[] tmp = new float[size];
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
        float[] tmp = new float[grow(data.length, minCapacity)];
        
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
     * @param element  float - 
     * @return   boolean - true if the value is in the array.        
     */
    public boolean contains(float element)
    {
        // A non-negative index means present, and -1 from indexOf means absent.
        return indexOf(element) >= 0;
    }
    
    /** 
     * indexOf method.<br>
     * "indexOf" finds out the first location of a given value in the array.
     *
     * @param element  float
     * @return   -1  if the value not found in the array or 
     *           >= 0 represent the position of contains
     */
    public int indexOf(float element)
    {
        for ( int i = 0; i < size; i++)
        {
            // Primitive float == never matches NaN, and it treats 0.0f and -0.0f as equal.
            if ( data[i] == element)
                return i;
        }
        return -1;
    }
    
    /** 
     * lastIndexOf method.<br>
     * Finds out the last location of a given value in the vector.
     *
     * @param element  float
     * @return   -1  if the value not found in the vector or 
     *           >= 0 represent the position of contains
     */
    public int lastIndexOf(float element)
    {
        // Walking backwards makes the highest index win among duplicates.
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
            FloatArrayList list = (FloatArrayList) super.clone();
            // The capacity of the source is kept, but the array is separate, so the two lists
            // never share storage.
            list.data = new float[data.length];
            
            System.arraycopy(data, 0, list.data, 0, size);
            
            return list;
        }
        catch (CloneNotSupportedException e)
        {
            // Cloneable is implemented, so this branch cannot be reached.
            throw new InternalError();
        }
    }
    
    /**  
     * toArray method.<br>
     * returns float array that contains all elements in the array.
     * @return array of elements in the array 
     */
    public float[] toArray()
    {
        // The result has length size, and the unused capacity is not included.
        float[] out = new float[size];
        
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
    public float get(int index)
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
    public float set(int index, float newObj)
    {
        checkRange(index);
        
        float oldValue = data[index];
        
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
    public void add(float obj)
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
    public void add(int position,float obj)
    {
        // check the range of the insert position
        checkRangeAll(position); 
        
        //check if need to grow
        if (size + 1 > data.length )
            grow( size + 1 );
        
        // The growth must happen before this shift so slot size is valid. For example, with size 4
        // and position 4 nothing moves and the value is appended.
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
    public float remove(int index)
    {
        checkRange(index);
        
        float oldValue = data[index];
        
        // This counts the elements behind index. For example, with size 6 and index 2 three
        // elements move. Removing at size-1 gives zero and skips the copy.
        int numMoved = size - index - 1;
        
        if (numMoved > 0)
        {
            System.arraycopy(data, index+1, data, index, numMoved);
        }
            
        // The vacated last slot keeps its old value and falls outside size.
        size--;
        
        return oldValue;
    }
    
    /**  
     * Add an array of elements into arraylist.<br>
     * Add all the elements of the given array.
     * @param list list of element to add.
     * @return boolean - true if added, otherwise return false.
     */
    public boolean addAll(float[] list)
    {
        // Capacity is reserved before the copy so slots size to size+length exist.
        ensureCapacity(size + list.length);
        
        System.arraycopy(list, 0, data, size, list.length);
        
        size += list.length;
        // Adding an empty array leaves the list unchanged and returns false.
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
        // Elements follow the default fields, and readObject must read them in the same order.
        out.defaultWriteObject();
        
        // save number of elements
        out.writeInt(size);
        
        // Write out all elements in the proper order.
        for (int i = 0; i < size; i++)
            out.writeFloat(data[i]);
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
        // The array is rebuilt exactly at size with no spare capacity.
        data = new float[size];
        for (int i = 0; i < size; i++)
            data[i] = in.readFloat();
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof FloatArrayList)
        {
            FloatArrayList list = (FloatArrayList)obj;
            
            if (this == list)
                return true;
            
            if (list.size == size)
            {
                for ( int i = 0; i < size; i++)
                {
                    // Only live elements are compared, so capacity differences do not affect
                    // equality.
                    if (data[i] != list.data[i ])
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * get checks the index before the value is formatted.
     */
    public String toString(int index)
    {
        return String.valueOf(get(index));
    }
}
// end of class FloatArrayList
