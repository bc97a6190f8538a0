package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * The answer of reg_app.php. The app reads nothing from it.
 */
public class isSend {
}
