/*
 * Multipart POST to uploaded/ that carries one prebuilt MultipartBody.Part, whose field name and
 * filename the caller sets; the reply is parsed into Respond.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.serives;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import uz.standart.shtrixcode.standartuzshtrixcode.objects.Respond;

public interface uploadFileAPI {
    @Multipart
    @POST("uploaded/")
    Call<Respond> upload(
            @Part MultipartBody.Part file );
}
