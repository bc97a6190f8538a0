/*
 * Plain holder for one rating record, with a getter and a setter per field. The id, name, sum and
 * member fields are kept as text, so any caller that needs a number has to parse them. The five
 * star counts are ints.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * One rated product of count.php: sum is the average as text, member the number of ratings, and
 * one to five the count of each star.
 */
public class Rating {
    private String id;
    private String client;
    private String name;
    private String sum;
    private String description;
    private String years;
    private String shtrixkod;
    private String regnumber;
    private String member;
    /**
     * Being primitive ints, the star counts read as 0 when they are never set, never as null.
     */
    private int one;
    private int two;
    private int there;
    private int four;
    private int five;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the average as text, or null if it was never set, so any caller doing arithmetic has
     * to parse it first.
     */
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getShtrixkod() {
        return shtrixkod;
    }

    public void setShtrixkod(String shtrixkod) {
        this.shtrixkod = shtrixkod;
    }

    public String getRegnumber() {
        return regnumber;
    }

    public void setRegnumber(String regnumber) {
        this.regnumber = regnumber;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThere() {
        return there;
    }

    public void setThere(int there) {
        this.there = there;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }
}
