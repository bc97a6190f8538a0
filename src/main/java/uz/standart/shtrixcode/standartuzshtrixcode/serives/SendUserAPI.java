/*
 * GET to reg_app.php that turns every map entry into a query parameter and parses the reply as
 * isSend.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.isSend;

public interface SendUserAPI {
    @GET("reg_app.php")
    Call<isSend> sendRating(@QueryMap Map<String, String> option);
}
