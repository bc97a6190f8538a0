/*
 * GET to show_id.php that passes the string as the "created" query parameter; the reply is parsed
 * into an ArrayList of Reception.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.Reception;

public interface getReceptionIdAPI {
    @GET("show_id.php")
    Call<ArrayList<Reception>> getRecID(@Query("created") String created);
}
