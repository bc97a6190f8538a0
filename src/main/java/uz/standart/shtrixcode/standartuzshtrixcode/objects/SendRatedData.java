/*
 * Pairs a rating value with an int product id. It is set only through the constructor and has no
 * getters or setters.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class SendRatedData {

    private int rate;

    private int id_product;

    public SendRatedData(int rate, int id_product) {
        this.rate = rate;
        this.id_product = id_product;
    }
}
