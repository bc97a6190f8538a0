package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * The answer of the file upload. The app reads nothing from it.
 */
public class Respond {
}
