/*
 * GET to virtual/web/show_an.php that passes appId as the "id" query parameter and parses the
 * reply into an ArrayList of checkReception.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.checkReception;

public interface checkReceptionAPI {
    @GET("virtual/web/show_an.php")
    Call<ArrayList<checkReception>> getAppContent(@Query("id") String appId);
}
