/*
 * Sets up process-wide state when the application starts. It opens the ActiveAndroid database
 * named Data.db, then builds the Dagger ApplicationComponent from an AppModule bound to this
 * Application and a NetModule given the server base URL. Activities reach the component through
 * getNetComponent, which returns null until onCreate has run.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import uz.standart.shtrixcode.standartuzshtrixcode.components.ApplicationComponent;
import uz.standart.shtrixcode.standartuzshtrixcode.components.DaggerApplicationComponent;
import uz.standart.shtrixcode.standartuzshtrixcode.modules.AppModule;
import uz.standart.shtrixcode.standartuzshtrixcode.modules.NetModule;

public class App extends Application {


    private ApplicationComponent mNetComponent;

    @Override
    public void onCreate(){
        super.onCreate();
        final Configuration configuration = new Configuration.Builder(this)
                                                            .setDatabaseName("Data.db")
                                                            .create();
        ActiveAndroid.initialize(configuration);
        mNetComponent = DaggerApplicationComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule("http://api.example/"))
                .build();
    }

    public ApplicationComponent getNetComponent(){
        return mNetComponent;
    }

}
