/*
 * Dagger builds one Retrofit from the base URL passed to the constructor, then one ApiService from
 * it. Because provideApiService takes the Retrofit as a parameter, Dagger hands it the singleton
 * from provideRetrofit.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.modules;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.standart.shtrixcode.standartuzshtrixcode.serives.ApiService;

/**
 * Retrofit on the products server's base URL, and the ApiService that MainActivity injects.
 */
@Module
public class NetModule {

    private String mBaseUrl;

    public NetModule(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        // Retrofit.Builder rejects a base URL that is not a valid HTTP URL or whose path does not
        // end in "/", so mBaseUrl has to meet both conditions.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(mBaseUrl)
                .build();
    }

    @Provides
    @Singleton
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
