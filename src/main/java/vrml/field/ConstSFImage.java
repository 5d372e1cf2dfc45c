package vrml.field;

import vrml.ConstField;

/**
 * A read-only SFImage. It has no scene-graph fallback, so a default-constructed instance reports 0
 * for width, height and components.
 */
public class ConstSFImage extends ConstField {

    private SFImage m_image;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_image with the original.
        return o;
    }

    public ConstSFImage() {
    }

    public ConstSFImage(int width, int height, int numComponents, byte[] pixels) {
        m_image = new SFImage(width, height, numComponents, pixels);
    }

    /**
     * Returns the width of the image in pixels.
     *
     * @return The width of the image in pixels
     */
    public int getWidth() {
        int ret = 0;
        if (null != m_image) {
            ret = m_image.getWidth();
        }
        return ret;
    }

    /**
     * Returns the height of the image in pixels.
     *
     * @return The height of the image in pixels
     */
    public int getHeight() {
        int ret = 0;
        if (null != m_image) {
            ret = m_image.getHeight();
        }
        return ret;
    }

    /**
     * Returns the number of components per pixel.
     *
     * @return The number of components per pixel
     */
    public int getComponents() {
        int ret = 0;
        if (null != m_image) {
            ret = m_image.getComponents();
        }
        return ret;
    }

    /**
     * Receives a copy of the pixel values. Each byte should
     * represent color(s) using an 8-bit unsigned value. <br> builds one pixel
     * from one array element if numComponents = 1 <br> builds one pixel from
     * two array elements if numComponents = 2 <br> builds one pixel from three
     * array elements if numComponents = 3 <br> builds one pixel from four array
     * elements if numComponents = 4 of the internal array, where one pixel is
     * numComponents sized bytes. Array size should be at least width * height *
     * numComponents.
     *
     * @param pixelValues
     */
    public void getPixels(byte[] pixelValues) {
        // Without a local image the array is left untouched. For a 4 by 2 image with 3 components,
        // it must hold at least 24 bytes.
        if (null != m_image) {
            m_image.getPixels(pixelValues);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
