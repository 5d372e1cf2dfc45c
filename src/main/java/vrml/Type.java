/*
 * Integer codes shared by the field classes and VsApi calls: VRML field types, field kinds and
 * array element types. Each of MFBool through MFVec3f is one above its single-value counterpart,
 * and SFImage, SFEnum and SFMatrix have no multi-value code. Codes repeat across groups, since 0
 * appears in all three, so a value is only meaningful within its own group.
 */
package vrml;

public class Type {

    /**
     * special type
     */
    public static final int vsGEnullVRMLFieldType = 0;

    /**
     * <br>single value
     */
    public static final int SFBool = 1;
    public static final int SFColor = 3;
    public static final int SFFloat = 5;
    public static final int SFInt32 = 7;
    public static final int SFNode = 9;
    public static final int SFRotation = 11;
    public static final int SFString = 13;
    public static final int SFTime = 15;
    public static final int SFVec2f = 17;
    public static final int SFVec3f = 19;
    public static final int SFImage = 21;
    public static final int SFEnum = 22;
    public static final int SFMatrix = 23;

    /**
     * <br>multiple value
     */
    public static final int MFBool = 2;
    public static final int MFColor = 4;
    public static final int MFFloat = 6;
    public static final int MFInt32 = 8;
    public static final int MFNode = 10;
    public static final int MFRotation = 12;
    public static final int MFString = 14;
    public static final int MFTime = 16;
    public static final int MFVec2f = 18;
    public static final int MFVec3f = 20;

    /*
     * <br>other
     */
    public static final int Node = 255;
    /**
     * Field-kind codes; the array type codes later in this class are what MField.__getSize
     * switches on.
     */
    public static final int vsEventOutField = 0;
    public static final int vsEventInField = 1;
    public static final int vsField = 2;
    public static final int vsExposedField = 3;

    public static final int ArrayLength = -1;

    // ArrayType
    public static final int Float_t = 0;
    public static final int Int_t = 1;
    public static final int String_t = 2;
    public static final int Double_t = 3;
    public static final int Long_t = 4;
    public static final int Object_t = 5;
}
