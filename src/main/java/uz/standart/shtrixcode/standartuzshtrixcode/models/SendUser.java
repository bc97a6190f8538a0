/*
 * Holds one shared String key, USER_DATA, as a static non-final field.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

public class SendUser {
    public static String USER_DATA = "USER_DATA";
}
