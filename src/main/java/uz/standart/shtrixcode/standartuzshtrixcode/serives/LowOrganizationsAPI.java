/*
 * Two Retrofit GETs without parameters, to tm.php and tb.php, each parsed into an ArrayList of
 * LowOrganization; only the endpoint differs.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.LowOrganization;

public interface LowOrganizationsAPI {
    @GET("tm.php")
    Call<ArrayList<LowOrganization>>Display();

    @GET("tb.php")
    Call<ArrayList<LowOrganization>>RegDisplay();

}
