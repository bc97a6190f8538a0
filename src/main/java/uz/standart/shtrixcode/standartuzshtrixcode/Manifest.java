/*
 * Holds the app's permission name as a string constant that code can reference.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "uz.standart.shtrixcode.standartuzshtrixcode.permission.C2D_MESSAGE";
    }

}
