/*
 * GET to show_newsjson.php with the integer as the "id" query parameter, parsed into an ArrayList
 * of newsContent; Retrofit omits a null id.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.newsContent;

public interface newsContentAPI {
    @GET("show_newsjson.php")
    Call<ArrayList<newsContent>> newsContentDisplay(@Query("id") Integer object);
}
