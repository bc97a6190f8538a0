/*
 * Groups int request codes and String keys or names as static fields, read through the class name
 * with no instance needed.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.constants;

public class Constant_Variables {
    public static int REQUEST_CODE = 1;
    public static int REQUEST_CODE_GALLERY =11;
    public static int SHARING_FILE=2;

    public static String DATE_SCANNING = "DATE_SCANNING";
    public static String APP_NAME = "MyStandard";
    public static String REGION = "REGION";
    public static String REGION_KEY = "REGION_KEY";
    public static String FIRST = "FIRST";
}
