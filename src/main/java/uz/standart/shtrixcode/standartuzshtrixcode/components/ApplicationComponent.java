/*
 * Dagger singleton component assembled from AppModule and NetModule; its one method fills a
 * MainActivity's injectable members from what those modules provide.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.components;

import dagger.Component;

import javax.inject.Singleton;

import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.modules.AppModule;
import uz.standart.shtrixcode.standartuzshtrixcode.modules.NetModule;

@Singleton
@Component(
        modules = {AppModule.class, NetModule.class}
)
public interface ApplicationComponent {

    void inject(MainActivity mainActivity);

}
