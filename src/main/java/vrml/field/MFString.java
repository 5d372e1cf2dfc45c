/*
 * Keeps a list of strings in a String array with one slot per entry, and registers each
 * replacement array with the base field through setValueReference. When getCpSgField returns
 * nonzero, whole-list calls go to getValueObj and setValueObj and get1Value returns null. In that
 * case single-entry writes, adds and inserts do nothing. Otherwise adds and inserts grow the array
 * by one through insertHelper and then fill the new slot with set1Value.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

public class MFString extends MField
{
    /**
     * One slot per string; on the local path getSize reports this length directly.
     */
    private String[] values = new String[0];
    
    private String[] buff;
    
    /**
     * A local copy gets its own array, so a change to one field leaves the other as it was.
     */
    public Object _clone(Object obj)
    {
	MFString clone = (MFString)obj;
	
	if (getCpSgField() == 0)
	    clone.setValueReference(clone.values = values.clone());
	
	return(clone);
    }
    
    public String toString()
    {
	return(super.toString());
    }
    
    public MFString()
    {
	super(
		Type.String_t, 
		1
	);
    }
    
    public MFString(String[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new String[values.length];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, values.length);
    }
    
    public MFString(int size, String[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new String[size];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, size);
    }
    
    public void getValue(String[] v) 
    {
	if (getCpSgField() != 0)
	{
	    getValueObj(Type.MFString, v, true);
	    
	    return;
	}
	
	// v must have at least values.length slots; any slots beyond that are left as they were.
	System.arraycopy(values, 0, v, 0, values.length);
    }
    
    public void setValue(String[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFString, v, true, Type.ArrayLength);
	    
	    return;
	}
	
	values = new String[v.length];
	
	setValueReference(values);
	
	System.arraycopy(v, 0, values, 0, values.length);
    }
    
    public void setValue(int size, String[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFString, v, true, size);
	    
	    return;
	}
	
	// An array of another size is replaced by one of the requested size; otherwise the existing
	// array is reused in place.
	if (values.length != size)
	{
	    values = new String[size];
	    
	    setValueReference(this.values);
	}
	
	System.arraycopy(v, 0, values, 0, size);
    }
    
    /**
     * Fills buff sized by the source's getSize, then setValue(String[]) copies buff into a new
     * array on the local path, so buff is not kept as storage.
     */
    public void setValue(ConstMFString mf)
    {
	buff = new String[mf.getSize()];
	mf.getValue(buff);
	
	setValue(buff);
    }
    
    public void setValue(MFString mf)
    {
	buff = new String[mf.getSize()];
	mf.getValue(buff);
	
	setValue(buff);
    }
    
    /**
     * Returns null when getCpSgField is nonzero, so a null here can mean that case or a stored
     * null.
     */
    public String get1Value(int index)
    {
	if (getCpSgField() != 0)
	{
	    return(null);
	}
	
	return(values[index]);
    }
    
    /**
     * index must already exist; set1Value never grows the array, unlike addValue and insertValue.
     */
    public void set1Value(int index, String v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = v;
    }
    
    public void set1Value(int index, ConstSFString sfstring) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = sfstring.getValue();
    }
    
    public void set1Value(int index, SFString sfstring) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = sfstring.getValue();
    }
    
    /**
     * Example: {"a", "b", "c"} with index 1 becomes {"a", null, "b", "c"}, and the caller then
     * writes slot 1; index must lie between 0 and the current length.
     */
    private void insertHelper(int index)
    {
	String[] v = new String[values.length+1];
	//1. copy element[0 - index-1] (index elements)
	System.arraycopy(values, 0, v, 0, index);
	//2. make room for the new element at index position, and
	//copy the remaining elements starting at v[index+1]
	if (values.length - index > 0)
	    System.arraycopy(values, index, v, index+1, values.length - index);
	
	values = v;
	setValueReference(v);
    }
    
    public void addValue(String v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// The current length is the index just past the end, so insertHelper has nothing to shift.
	int index = values.length;
	insertHelper(index);
	set1Value(index, v);
    }
    
    public void addValue(ConstSFString sfstring)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int index = values.length;
	insertHelper(index);
	set1Value(index, sfstring);
    }
    
    public void addValue(SFString sfstring)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int index = values.length;
	insertHelper(index);
	set1Value(index, sfstring);
    }
    
    public void insertValue(int index, String v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, v);
    }
    
    public void insertValue(int index, ConstSFString sfstring)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfstring);
    }
    
    public void insertValue(int index, SFString sfstring)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfstring);
    }
    
    public int getSize()
    {
	if (getCpSgField() != 0)
	    return(_getSize());
	
	return(values.length);
    }
    
    public void clear()
    {
	_clear();
    }
    
    public void delete(int index)
    {
	_delete(index);
    }
}
