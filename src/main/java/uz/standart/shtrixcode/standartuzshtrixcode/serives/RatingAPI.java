/*
 * A single Retrofit GET to count.php with no parameters, whose response is parsed into an
 * ArrayList of Rating.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.Rating;

public interface RatingAPI {

    @GET("count.php")
    Call<ArrayList<Rating>> ratingDisplay();
}
