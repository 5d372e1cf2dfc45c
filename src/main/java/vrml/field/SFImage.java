package vrml.field;

import vrml.Field;

/**
 * Holds an image: width, height, components per pixel and a copy of its
 * width * height * components pixel bytes.
 */
public class SFImage extends Field
{
	private int width;
	private int height;
	private int components;
	private byte pixels[];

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
	 * Constructs a SFImage field.
	 *
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param components The number of components in the image.
	 * @param pixels Byte array storing the pixels in the image.
	 */
	public SFImage(int width, int height, int components, byte pixels[])
	{
		this.setValue(width, height, components, pixels);
	}


	/**
	 * Get this field's width.
	 */
	public int getWidth()
	{
		return this.width;
	}

	/**
	 * Get this field's height.
	 */
	public int getHeight()
	{
		return this.height;
	}

	/**
	 * Get this field's number of components.
	 */
	public int getComponents()
	{
		return this.components;
	}

	/**
	 * Copy the image data for this field.
	 *
	 * @param pixels A byte array into which data is copied.
	 */
	public void getPixels(byte pixels[])
	{
		// An image never set has no pixels, so nothing is copied.
		if (this.pixels != null)
			System.arraycopy(this.pixels, 0, pixels, 0, this.pixels.length);
	}

	/**
	 * Set the image data in this field to a copy of the first
	 * width * height * components pixel bytes.
	 *
	 * @param width The width of the image in pixels.
	 * @param height The height of the image in pixels.
	 * @param components The number of components in the image.
	 * @param pixels The pixel values of the image.
	 */
	public void setValue(int width, int height, int components, byte pixels[])
	{
		this.width = width;
		this.height = height;
		this.components = components;
		this.pixels = new byte[width * height * components];
		System.arraycopy(pixels, 0, this.pixels, 0, this.pixels.length);
	}


	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(ConstSFImage image)
	{
		byte buff[] = new byte[image.getWidth() * image.getHeight() * image.getComponents()];
		image.getPixels(buff);
		this.setValue(image.getWidth(), image.getHeight(), image.getComponents(), buff);
	}
		

	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(SFImage image)
	{
		byte buff[] = new byte[image.getWidth() * image.getHeight() * image.getComponents()];
		image.getPixels(buff);
		this.setValue(image.getWidth(), image.getHeight(), image.getComponents(), buff);
	}

}
