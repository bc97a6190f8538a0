/*
 * Plain holder for an organization's contact details (email, fax, helpline, phone), its name and
 * director's name, each in Cyrillic, Russian and Uzbek forms, a thumbnail image reference and a
 * region id. There is no constructor besides the default, so every field is null until set. A
 * caller picks the name or director variant that matches the chosen language.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class LowOrganization {
    private String email;
    private String fax;
    private String helpline;
    private String phone;
    private String name_cyrl;
    private String name_ru;
    private String name_uz;
    /**
     * Holds an image reference as text; nothing here loads or checks it.
     */
    private String img_thumb;
    private String director_cyrl;
    private String director_ru;
    private String director_uz;
    /**
     * The region id is kept as a String, not a number, so comparisons with int ids need a
     * conversion.
     */
    private String region_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getName_uz() {
        return name_uz;
    }

    public void setName_uz(String name_uz) {
        this.name_uz = name_uz;
    }

    public String getName_cyrl() {
        return name_cyrl;
    }

    public void setName_cyrl(String name_cyrl) {
        this.name_cyrl = name_cyrl;
    }

    public String getName_ru() {
        return name_ru;
    }

    public void setName_ru(String name_ru) {
        this.name_ru = name_ru;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHelpline() {
        return helpline;
    }

    public void setHelpline(String helpline) {
        this.helpline = helpline;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDirector_uz() {
        return director_uz;
    }

    public void setDirector_uz(String director_uz) {
        this.director_uz = director_uz;
    }

    public String getDirector_ru() {
        return director_ru;
    }

    public void setDirector_ru(String director_ru) {
        this.director_ru = director_ru;
    }

    public String getDirector_cyrl() {
        return director_cyrl;
    }

    public void setDirector_cyrl(String director_cyrl) {
        this.director_cyrl = director_cyrl;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }
}
