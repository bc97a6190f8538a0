/*
 * ActiveAndroid table model for one application that the user sent: the sender's personal details,
 * the application text, an optional file name and when and under which id it was sent. Each column
 * is a private field with a plain getter and setter, and persistence comes from the library's
 * Model base class. The static getAllDatas reads every stored row back, newest first. That order
 * rests only on the send_time_millisecond column, so the setters for both send-time fields should
 * be filled before the row is saved.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Application")
public class ApplicationHistory extends Model{
    @Column(name = "name_person")
    private String name_person;

    @Column(name = "province_person")
    private String province_person;

    @Column(name = "region_person")
    private String region_person;

    @Column(name = "neighborhood_person")
    private String neighborhood_person;

    @Column(name = "address_person")
    private String address_person;

    @Column(name = "email_person")
    private String email_person;

    @Column(name = "phone_number")
    private String phone_number;

    @Column(name = "name_organization")
    private String name_organization;

    @Column(name = "gender_person")
    private String gender_person;

    @Column(name = "birth_date")
    private String birth_date;

    @Column(name = "status_person")
    private String status_person;

    /**
     * Free text of the application; no length or emptiness check is made here.
     */
    @Column(name = "application_text")
    private String application_text;

    /**
     * Only a file name is kept, not the file contents.
     */
    @Column(name = "file_name")
    private String file_name;

    /**
     * Display form of the send time. It is a String and plays no part in sorting.
     */
    @Column(name = "send_time")
    private String send_time;

    /**
     * Numeric send time that getAllDatas sorts on. Being a long, it sorts by number: 1500 comes
     * before 900 in DESC order. As Strings, "900" would come first.
     */
    @Column(name = "send_time_millisecond")
    private long send_time_millisecond;

    /**
     * A primitive int, so a row saved without calling the setter stores 0 rather than null.
     */
    @Column(name = "sent_application_id")
    private int sent_application_id;

    public String getName_person() {
        return name_person;
    }

    public void setName_person(String name_person) {
        this.name_person = name_person;
    }

    public String getProvince_person() {
        return province_person;
    }

    public void setProvince_person(String province_person) {
        this.province_person = province_person;
    }

    public String getRegion_person() {
        return region_person;
    }

    public void setRegion_person(String region_person) {
        this.region_person = region_person;
    }

    public String getNeighborhood_person() {
        return neighborhood_person;
    }

    public void setNeighborhood_person(String neighborhood_person) {
        this.neighborhood_person = neighborhood_person;
    }

    public String getAddress_person() {
        return address_person;
    }

    public void setAddress_person(String address_person) {
        this.address_person = address_person;
    }

    public String getEmail_person() {
        return email_person;
    }

    public void setEmail_person(String email_person) {
        this.email_person = email_person;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getName_organization() {
        return name_organization;
    }

    public void setName_organization(String name_organization) {
        this.name_organization = name_organization;
    }

    public String getGender_person() {
        return gender_person;
    }

    public void setGender_person(String gender_person) {
        this.gender_person = gender_person;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getStatus_person() {
        return status_person;
    }

    public void setStatus_person(String status_person) {
        this.status_person = status_person;
    }

    public String getApplication_text() {
        return application_text;
    }

    public void setApplication_text(String application_text) {
        this.application_text = application_text;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public long getSend_time_millisecond() {
        return send_time_millisecond;
    }

    public void setSend_time_millisecond(long send_time_millisecond) {
        this.send_time_millisecond = send_time_millisecond;
    }

    public int getSent_application_id() {
        return sent_application_id;
    }

    public void setSent_application_id(int sent_application_id) {
        this.sent_application_id = sent_application_id;
    }

    public static List<ApplicationHistory> getAllDatas(){
        return new Select()
                .from(ApplicationHistory.class)
                .orderBy("send_time_millisecond DESC")
                .execute();
    }
}
