/*
 * Plain in-memory product record with no persistence. The six-argument constructor fills the
 * product details, while client name, client address, barcode and product id are set later through
 * setters. The no-argument constructor leaves every field null.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

public class Data {

    private String reg_code_product;

    private String desc_product;

    private String date_product;

    private String brand_product;

    private String name_product;

    private String code_product;

    private String name_client;

    private String address_client;

    private String barcode;

    /**
     * Kept as a String here, while SendRatedData takes its product id as an int, so a caller
     * passing it on must convert it.
     */
    private String id_product;

    public String getId_product() {
        return id_product;
    }

    public void setId_product(String id_product) {
        this.id_product = id_product;
    }

    /**
     * Only the six product fields are set. name_client, address_client, barcode and id_product
     * stay null until their setters are called.
     */
    public Data(String reg_code_product, String desc_product, String date_product, String brand_product, String name_product, String code_product) {
        this.reg_code_product = reg_code_product;
        this.desc_product = desc_product;
        this.date_product = date_product;
        this.brand_product = brand_product;
        this.name_product = name_product;
        // code_product is held apart from barcode, and nothing here keeps the two equal.
        this.code_product = code_product;
    }

    public String getReg_code_product() {
        return reg_code_product;
    }

    public void setReg_code_product(String reg_code_product) {
        this.reg_code_product = reg_code_product;
    }

    public String getName_product() {
        return name_product;
    }

    public void setName_product(String name_product) {
        this.name_product = name_product;
    }

    public String getCode_product() {
        return code_product;
    }

    public void setCode_product(String code_product) {
        this.code_product = code_product;
    }

    public String getDesc_product() {
        return desc_product;
    }

    public void setDesc_product(String desc_product) {
        this.desc_product = desc_product;
    }

    public String getDate_product() {
        return date_product;
    }

    public void setDate_product(String date_product) {
        this.date_product = date_product;
    }

    public String getBrand_product() {
        return brand_product;
    }

    public void setBrand_product(String brand_product) {
        this.brand_product = brand_product;
    }

    public String getName_client() {
        return name_client;
    }

    public void setName_client(String name_client) {
        this.name_client = name_client;
    }

    public String getAddress_client() {
        return address_client;
    }

    public void setAddress_client(String address_client) {
        this.address_client = address_client;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Every field starts null, so getters return null until the matching setter runs.
     */
    public Data() {
    }
}
