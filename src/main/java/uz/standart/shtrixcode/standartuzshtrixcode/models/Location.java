/*
 * ActiveAndroid model with one location-name column. It can return all rows or a single random
 * one.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.util.List;

public class Location extends Model {

    @Column(name = "name_location")
    private String nameLocation;

    public String getNameLocation() {
        return nameLocation;
    }

    public void setNameLocation(String nameLocation) {
        this.nameLocation = nameLocation;
    }

    /**
     * Returns every row in whatever order the database yields, since no ORDER BY is given.
     */
    public static List<Location> getAllDatas(){
        return new Select()
                .from(Location.class)
                .execute();
    }

    /**
     * One row picked at random, or null when the table is empty.
     */
    public static Location getRandom(){
        // RANDOM() is SQLite's function, so a fresh order is drawn on each call and executeSingle
        // keeps only the first row of it.
        return new Select()
                .from(Location.class)
                .orderBy("RANDOM()")
                .executeSingle();
    }
}
