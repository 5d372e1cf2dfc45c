package vrml.field;

import vrml.Field;

/**
 * Stores no image data; every constructor, getter and setter ignores its arguments, and the
 * getters return zero or leave the array unchanged.
 */
public class SFImage extends Field
{
	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}

	/**
	 * Constructs an uninitialized SFImage field
	 */
	public SFImage()
	{
	}

	/**
	 * Constructs a SFImage field. The passed values are currently ignored.
	 *
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param components The number of components in the image.
	 * @param pixels Byte array storing the pixels in the image.
	 */
	public SFImage(int width, int height, int components, byte pixels[])
	{
	}


	/**
	 * Get this field's width; always 0.
	 */
	public int getWidth()
	{
		// Callers sizing a pixel buffer from width, height and components always get 0 bytes.
		return 0;
	}

	/**
	 * Get this field's height; always 0.
	 */
	public int getHeight()
	{
		return 0;
	}

	/**
	 * Get this field's number of components; always 0.
	 */
	public int getComponents()
	{
		return 0;
	}

	/**
	 * Copy the image data for this field; does nothing.
	 *
	 * @param pixels A byte array into which data would be copied.
	 */
	public void getPixels(byte pixels[])
	{
	}

	/**
	 * Set the image data in this field; does nothing.
	 *
	 * @param width The width of the image in pixels.
	 * @param height The height of the image in pixels.
	 * @param components The number of components in the image.
	 * @param pixels The pixel values of the image.
	 */
	public void setValue(int width, int height, int components, byte pixels[])
	{
	}


	/*
	 * Sets this field to the value of the field passed as a parameter; does nothing.
	 */
	public void setValue(ConstSFImage image)
	{
	}
		

	/*
	 * Sets this field to the value of the field passed as a parameter; does nothing.
	 */
	public void setValue(SFImage image)
	{
	}

}
