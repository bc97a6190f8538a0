/*
 * Dagger module that supplies the Application given to its constructor as a singleton binding.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.modules;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }
}
