/*
 * Shared String constants for language choice: a NAME key and the codes for Latin Uzbek, Russian
 * and Cyrillic Uzbek. The fields are static but not final.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

public class LANGUAGE {
    public static String NAME = "NAME";
    public static String UZBEK_LOTIN = "uz";
    public static String RUSSIAN = "ru";
    public static String UZBEK_KIRIL = "KIRIL";
}
