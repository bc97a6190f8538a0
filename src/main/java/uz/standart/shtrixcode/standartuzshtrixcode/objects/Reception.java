package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * The id of a sent appeal, as show_id.php gives it: zero-padded text.
 */
public class Reception {

    private String id;

    public String getId() {
        return id;
    }
}
