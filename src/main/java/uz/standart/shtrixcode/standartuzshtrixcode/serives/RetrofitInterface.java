/*
 * Fetches any given URL as a raw ResponseBody; @Streaming stops Retrofit from buffering the whole
 * body in memory first.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
