package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * One news item of newsjson.php: its id and a title per language (_uz, _ru, _cyrl).
 */
public class News {

    private Integer id;
    private String title_uz;
    private String title_ru;
    private String title_cyrl;

    public Integer getId() {
        return id;
    }

    public String getTitle_uz() {
        return title_uz;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public String getTitle_cyrl() {
        return title_cyrl;
    }
}
