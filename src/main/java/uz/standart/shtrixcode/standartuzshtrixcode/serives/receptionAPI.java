/*
 * GET to insert.php with each map entry as a query parameter, expecting a bare boolean as the
 * body.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface receptionAPI {
    @GET("insert.php")
    Call<Boolean>receptionSend(@QueryMap Map<String, String> option);

}
