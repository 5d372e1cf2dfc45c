package vrml;

import sony.vscp.VsApi;

public abstract class ConstMField extends ConstField 
{
	/**
	 * Returns the number of elements in the array.<BR>
	 */
	public abstract int getSize();

	// -- internal implementation method --
	public int _getSize()
	{
		return VsApi.getFieldSize( getCpSgField(),
								   super.getPurpose() );
	}
}
