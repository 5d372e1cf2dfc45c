/*
 * Exercises field objects that a script builds itself, with no host node behind them: single
 * values, const and writable arrays, and images. Each test builds values, changes them with
 * insertValue, addValue, set1Value or setValue, and reads them back. The checks cover sizes,
 * element order, and that clones and source arrays do not share storage with the fields.
 */
package vrml.field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import sony.vscp.VsApi;
import vrml.BaseNode;

/** Fields a script builds itself: no host field behind them. */
public class LocalValueTest {

    @Test
    public void singleElementArraysInsertInTheMiddleAppendAndSetOne() {
        // {1, 3} becomes {1, 2, 3} after the insert at 1, then {1, 2, 3, 4} after the append, then
        // {0, 2, 3, 4} after index 0 is set.
        MFFloat f = new MFFloat(new float[] { 1, 3 });
        f.insertValue(1, 2);
        f.addValue(new SFFloat(4));
        f.set1Value(0, new ConstSFFloat(0));
        float[] floats = new float[f.getSize()];
        f.getValue(floats);
        assertArrayEquals(new float[] { 0, 2, 3, 4 }, floats, 0);

        // The leading 2 is the count taken from the array, so only 1 and 3 are used. The insert,
        // append and set then give 0, 2, 3, 4, four elements.
        MFInt32 i = new MFInt32(2, new int[] { 1, 3, 9 });
        i.insertValue(1, new ConstSFInt32(2));
        i.addValue(4);
        i.set1Value(0, 0);
        assertEquals(4, i.getSize());
        assertEquals(2, i.get1Value(1));
        assertEquals(4, i.get1Value(3));

        MFTime t = new MFTime(new double[] { 1, 3 });
        // The insert at 1 and the append accept both writable and const single fields.
        t.insertValue(1, new SFTime(2));
        t.addValue(new ConstSFTime(4));
        double[] times = new double[t.getSize()];
        t.getValue(times);
        assertArrayEquals(new double[] { 1, 2, 3, 4 }, times, 0);

        MFString s = new MFString(new String[] { "a", "c" });
        // a, c becomes a, b, c, then a, b, c, d, then A, b, c, d.
        s.insertValue(1, "b");
        s.addValue(new SFString("d"));
        s.set1Value(0, new ConstSFString("A"));
        String[] strings = new String[s.getSize()];
        s.getValue(strings);
        assertArrayEquals(new String[] { "A", "b", "c", "d" }, strings);

        BaseNode a = (BaseNode) VsApi.newNode(0, null, "A"), b = (BaseNode) VsApi.newNode(0, null, "B");
        MFNode n = new MFNode(new BaseNode[] { a });
        // The insert at 0 puts b first, giving b, a, a after the append; the elements are the same
        // node objects, not copies.
        n.insertValue(0, b);
        n.addValue(new SFNode(a));
        assertEquals(3, n.getSize());
        assertSame(b, n.get1Value(0));
        assertSame(a, n.get1Value(2));
    }

    @Test
    public void vectorArraysCountElementsNotFloats() {
        // Two colours, one inserted at 1 and one appended give a size of 4, counted in colours,
        // and index 1 holds the inserted (2, 2, 2).
        MFColor c = new MFColor(new float[][] { { 1, 1, 1 }, { 3, 3, 3 } });
        c.insertValue(1, 2, 2, 2);
        c.addValue(new SFColor(4, 4, 4));
        c.set1Value(0, 0, 0, 0);
        float[] color = new float[3];
        c.get1Value(1, color);
        assertEquals(4, c.getSize());
        assertArrayEquals(new float[] { 2, 2, 2 }, color, 0);

        // Four flat floats make two vectors. After the insert at 1 and the append, the rows read
        // back as (1, 1), (2, 2), (3, 3), (4, 4).
        MFVec2f v2 = new MFVec2f(new float[] { 1, 1, 3, 3 });
        v2.insertValue(1, new SFVec2f(2, 2));
        v2.addValue(4, 4);
        float[][] rows = new float[v2.getSize()][2];
        v2.getValue(rows);
        assertArrayEquals(new float[] { 2, 2 }, rows[1], 0);
        assertArrayEquals(new float[] { 4, 4 }, rows[3], 0);

        MFVec3f v3 = new MFVec3f(new float[][] { { 1, 1, 1 } });
        // The insert at 0 shifts (1, 1, 1) to index 1, so the appended (2, 2, 2) lands at index 2.
        v3.insertValue(0, new ConstSFVec3f(0, 0, 0));
        v3.addValue(2, 2, 2);
        SFVec3f one = new SFVec3f();
        v3.get1Value(2, one);
        assertEquals(3, v3.getSize());
        assertEquals(2, one.getZ(), 0);

        MFRotation r = new MFRotation(new float[][] { { 0, 1, 0, 1 } });
        // The append makes two rotations, and the insert at 1 places (1, 0, 0, 3) between them,
        // for three.
        r.addValue(0, 0, 1, 2);
        r.insertValue(1, new SFRotation(1, 0, 0, 3));
        float[] rotation = new float[4];
        r.get1Value(1, rotation);
        assertEquals(3, r.getSize());
        assertArrayEquals(new float[] { 1, 0, 0, 3 }, rotation, 0);
    }

    @Test
    public void emptyArraysGrowStringsTakeANewSizeAndClonesShareNoArray() {
        // An array built with no values starts at size 0 and grows on append.
        MFFloat f = new MFFloat();
        assertEquals(0, f.getSize());
        f.addValue(5);
        // Setting the copy leaves the original at 5, so a clone holds its own array.
        MFFloat fCopy = (MFFloat) f.clone();
        fCopy.set1Value(0, 9);
        assertEquals(5, f.get1Value(0), 0);
        MFColor c = new MFColor();
        c.addValue(1, 0, 0);
        float[] color = new float[3];
        // A one-colour array reads back into a flat float array of three.
        c.getValue(color);
        assertArrayEquals(new float[] { 1, 0, 0 }, color, 0);

        MFString s = new MFString(new String[] { "a", "b" });
        // Setting three strings replaces both old ones and leaves a size of 3.
        s.setValue(3, new String[] { "x", "y", "z" });
        String[] strings = new String[s.getSize()];
        s.getValue(strings);
        assertArrayEquals(new String[] { "x", "y", "z" }, strings);
    }

    @Test
    public void singleValuesSetFromOtherFieldsAndClonesShareNoArray() {
        SFColor color = new SFColor(1, 0, 0);
        // Each clone keeps the old value after its original is set from another field.
        SFColor colorCopy = (SFColor) color.clone();
        color.setValue(new ConstSFColor(0, 1, 0));
        assertEquals(1, colorCopy.getRed(), 0);
        assertEquals(1, color.getGreen(), 0);

        SFRotation rotation = new SFRotation(0, 1, 0, 1);
        SFRotation rotationCopy = (SFRotation) rotation.clone();
        rotation.setValue(new SFRotation(1, 0, 0, 2));
        float[] r = new float[4];
        rotationCopy.getValue(r);
        assertArrayEquals(new float[] { 0, 1, 0, 1 }, r, 0);

        SFVec2f vec = new SFVec2f(1, 2);
        SFVec2f vecCopy = (SFVec2f) vec.clone();
        vec.setValue(new ConstSFVec2f(3, 4));
        assertEquals(1, vecCopy.getX(), 0);
        assertEquals(4, vec.getY(), 0);
        assertNotSame(vec, vecCopy);

        // The no-argument constructors give empty values, which setValue fills from a const or a
        // writable field.
        SFBool bool = new SFBool();
        bool.setValue(new ConstSFBool(true));
        SFInt32 int32 = new SFInt32();
        int32.setValue(new SFInt32(5));
        SFString string = new SFString();
        string.setValue(new SFString("s"));
        assertEquals(true, bool.getValue());
        assertEquals(5, int32.getValue());
        assertEquals("s", string.getValue());
    }

    @Test
    public void arraysSetFromLocalConstArraysTakeTheirSize() {
        BaseNode a = (BaseNode) VsApi.newNode(0, null, "A");
        MFFloat f = new MFFloat();
        f.setValue(new ConstMFFloat(new float[] { 1, 2, 3 }));
        MFInt32 i = new MFInt32();
        i.setValue(new ConstMFInt32(new int[] { 1, 2 }));
        MFTime t = new MFTime();
        t.setValue(new ConstMFTime(new double[] { 1 }));
        MFString s = new MFString();
        s.setValue(new ConstMFString(new String[] { "a", "b" }));
        MFNode n = new MFNode();
        n.setValue(new ConstMFNode(new BaseNode[] { a }));
        MFColor c = new MFColor();
        c.setValue(new ConstMFColor(new float[][] { { 1, 0, 0 }, { 0, 1, 0 } }));
        MFRotation r = new MFRotation();
        r.setValue(new ConstMFRotation(new float[][] { { 0, 1, 0, 1 } }));
        MFVec2f v2 = new MFVec2f();
        v2.setValue(new ConstMFVec2f(new float[] { 1, 2, 3, 4, 5, 6 }));
        MFVec3f v3 = new MFVec3f();
        v3.setValue(new ConstMFVec3f(new float[] { 1, 2, 3 }));
        // Flat vector arrays are counted in vectors, so six floats make three 2D vectors and three
        // floats make one 3D vector; nested colour and rotation arrays are counted in rows.
        assertArrayEquals(new int[] { 3, 2, 1, 2, 1, 2, 1, 3, 1 }, new int[] { f.getSize(), i.getSize(),
                t.getSize(), s.getSize(), n.getSize(), c.getSize(), r.getSize(), v2.getSize(), v3.getSize() });
        float[] floats = new float[6];
        // A colour array reads into a flat array in row order, three floats per colour.
        c.getValue(floats);
        assertArrayEquals(new float[] { 1, 0, 0, 0, 1, 0 }, floats, 0);
    }

    @Test
    public void localConstArraysGiveTheElementAtTheIndex() {
        BaseNode a = (BaseNode) VsApi.newNode(0, null, "A"), b = (BaseNode) VsApi.newNode(0, null, "B");
        // Const arrays built locally are indexed like host-backed ones, and a negative index
        // throws ArrayIndexOutOfBoundsException.
        assertEquals(2.5f, new ConstMFFloat(new float[] { 1, 2.5f }).get1Value(1), 0);
        float[] xyz = new float[3];
        new ConstMFVec3f(new float[][] { { 1, 0, 2 }, { -3, 4, 0.5f } }).get1Value(1, xyz);
        assertArrayEquals(new float[] { -3, 4, 0.5f }, xyz, 0);
        assertSame(b, new ConstMFNode(new BaseNode[] { a, b }).get1Value(1));
        ConstMFString strings = new ConstMFString(new String[] { "x", "y", "z" });
        assertEquals("y", strings.get1Value(1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> strings.get1Value(-1));
    }

    @Test
    public void imagesKeepTheirSizeAndPixels() {
        byte[] px = { 1, 2, 3, 4, 5, 6 };
        // A width of 2, a height of 1 and 3 components take six bytes.
        SFImage img = new SFImage(2, 1, 3, px);
        ConstSFImage constImg = new ConstSFImage(2, 1, 3, px);
        // Changing the source array after construction reaches neither image, so both constructors
        // keep their own bytes.
        px[0] = 9;
        SFImage copy = new SFImage();
        // setValue from the const image carries its size and its pixels over.
        copy.setValue(constImg);
        for (SFImage image : new SFImage[] { img, copy }) {
            byte[] out = new byte[6];
            image.getPixels(out);
            assertArrayEquals(new int[] { 2, 1, 3 }, new int[] { image.getWidth(), image.getHeight(),
                    image.getComponents() });
            assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, out);
        }
        assertArrayEquals(new int[] { 2, 1, 3 }, new int[] { constImg.getWidth(), constImg.getHeight(),
                constImg.getComponents() });
    }
}
