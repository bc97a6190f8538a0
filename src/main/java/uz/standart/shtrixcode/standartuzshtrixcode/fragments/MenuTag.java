/*
 * Names four menu tags as String constants, each equal to its field name.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

public interface MenuTag {
    String HOME = "HOME";
    String NEWS = "NEWS";
    String HISTORY_DATA = "HISTORY_DATA";
    String RECEPTION = "RECEPTION";
}
