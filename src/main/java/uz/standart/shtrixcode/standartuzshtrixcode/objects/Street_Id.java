/*
 * Holds a numeric id together with a Cyrillic name. Both fields keep Java defaults (0 and null)
 * until their setters are called.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class Street_Id {


    private int id;

    private String name_cyrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_cyrl() {
        return name_cyrl;
    }

    public void setName_cyrl(String name_cyrl) {
        this.name_cyrl = name_cyrl;
    }
}
