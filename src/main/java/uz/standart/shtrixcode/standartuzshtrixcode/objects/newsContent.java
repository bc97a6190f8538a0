/*
 * Holds one news text in three forms: Cyrillic, Russian and Uzbek. A reader picks the getter for
 * the chosen language, and each field is null until set.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class newsContent {

    private String content_cyrl;
    private String content_ru;
    private String content_uz;

    public String getContent_cyrl() {
        return content_cyrl;
    }

    public void setContent_cyrl(String content_cyrl) {
        this.content_cyrl = content_cyrl;
    }

    public String getContent_ru() {
        return content_ru;
    }

    public void setContent_ru(String content_ru) {
        this.content_ru = content_ru;
    }

    public String getContent_uz() {
        return content_uz;
    }

    public void setContent_uz(String content_uz) {
        this.content_uz = content_uz;
    }
}
