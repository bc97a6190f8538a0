/*
 * ActiveAndroid table model for a scan history of products: product name, brand, date,
 * registration code, description, barcode, client, a user rating and the scan time in two forms.
 * The getters and setters only move values in and out of fields, and Model handles saving.
 * getAllDatas returns the history ordered by the numeric scan time, most recent first.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Stored in the table "History", not under the class name.
 */
@Table(name = "History")
public class HistoryData extends Model {
    @Column(name = "name_product")
    private String nameProduct;
    @Column(name = "brand_product")
    private String brandProduct;
    @Column(name = "date_product")
    private String dateProduct;
    @Column(name = "reg_code_product")
    private String reg_code_product;
    @Column(name = "desc_product")
    private String desc_product;
    @Column(name = "bar_code")
    private String bar_code;
    /**
     * The column "scanned_time" holds the numeric time (field scannedTimeProduct), and getAllDatas
     * sorts on it.
     */
    @Column(name = "scanned_time")
    private long scannedTimeProduct;
    /**
     * The column "scanned_time_product" holds the display String (field scannedTimeShow), not the
     * number. The names cross over, so check the mapping before renaming either one.
     */
    @Column(name = "scanned_time_product")
    private String scannedTimeShow;

    /**
     * A boxed Integer, so a scan that was never rated stays null. Callers that unbox it must
     * handle that case.
     */
    @Column(name = "rating_product")
    private Integer ratingProduct;

    @Column(name = "client")
    private String client;

    public Integer getRatingProduct() {
        return ratingProduct;
    }

    public void setRatingProduct(Integer ratingProduct) {
        this.ratingProduct = ratingProduct;
    }

    public long getScannedTimeProduct() {
        return scannedTimeProduct;
    }

    public String getScannedTimeShow() {
        return scannedTimeShow;
    }

    public void setScannedTimeShow(String scannedTimeShow) {
        this.scannedTimeShow = scannedTimeShow;
    }

    public void setScannedTimeProduct(long scannedTimeProduct) {
        this.scannedTimeProduct = scannedTimeProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public void setNameProduct(String nameProduct) {
        this.nameProduct = nameProduct;
    }

    public String getBrandProduct() {
        return brandProduct;
    }

    public void setBrandProduct(String brandProduct) {
        this.brandProduct = brandProduct;
    }

    public String getDateProduct() {
        return dateProduct;
    }

    public void setDateProduct(String dateProduct) {
        this.dateProduct = dateProduct;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getReg_code_product() {
        return reg_code_product;
    }

    public void setReg_code_product(String reg_code_product) {
        this.reg_code_product = reg_code_product;
    }

    public String getDesc_product() {
        return desc_product;
    }

    public void setDesc_product(String desc_product) {
        this.desc_product = desc_product;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Sorts on the long "scanned_time" column in descending order, so a scan at 2000 comes before
     * one at 1000. The result is an empty list when nothing is stored.
     */
    public static List<HistoryData> getAllDatas(){
        return new Select()
                .from(HistoryData.class)
                .orderBy("scanned_time DESC")
                .execute();
    }
}
