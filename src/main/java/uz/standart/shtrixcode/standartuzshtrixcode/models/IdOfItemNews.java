/*
 * ActiveAndroid model that stores one news item id per row as a String. getAllDatas reads all of
 * them back.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.util.List;

public class IdOfItemNews extends Model {

    @Column(name = "id_item_news")
    private String getIdItemNews;

    public String getGetIdItemNews() {
        return getIdItemNews;
    }

    public void setGetIdItemNews(String getIdItemNews) {
        this.getIdItemNews = getIdItemNews;
    }

    /**
     * Returns every stored id without an ORDER BY, so callers must not rely on the row order.
     */
    public static List<IdOfItemNews> getAllDatas(){
        return new Select()
                .from(IdOfItemNews.class)
                .execute();
    }
}
