/*
 * GET to insert.php that turns each entry of the map into a query parameter and parses the reply
 * into SendRatedData.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.SendRatedData;

public interface SendRatingApi {
    @GET("insert.php")
    Call<SendRatedData> sendRating(@QueryMap Map<String, String> option);
}
