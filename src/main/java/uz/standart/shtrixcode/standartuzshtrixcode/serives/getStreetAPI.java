/*
 * GET to show_street.php with the integer as query parameter "id", answered by an ArrayList of
 * Street_Id; Retrofit leaves out a null id.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.Street_Id;

public interface getStreetAPI {
    @GET("show_street.php")
    Call<ArrayList<Street_Id>> getStreet(@Query("id") Integer id);

}
