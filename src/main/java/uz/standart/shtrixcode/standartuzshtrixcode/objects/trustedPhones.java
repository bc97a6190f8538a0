/*
 * Holds a single private image_url field with no constructor or accessors.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class trustedPhones {

    private String image_url;

}
