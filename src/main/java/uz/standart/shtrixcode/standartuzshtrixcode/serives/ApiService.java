/*
 * Retrofit GET to json.php that sends the code as the "code" query parameter and parses the reply
 * into a list of Data.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.Data;

public interface ApiService {
    @GET("json.php")
    Call<List<Data>> dataDialog(@Query("code") String code);
}
