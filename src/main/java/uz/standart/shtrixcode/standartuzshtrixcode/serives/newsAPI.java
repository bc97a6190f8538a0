/*
 * GET to newsjson.php with no parameters, whose response is parsed into an ArrayList of News.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.News;

public interface newsAPI {
    @GET("newsjson.php")
    Call<ArrayList<News>> newsDisplay();
}
