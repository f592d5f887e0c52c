// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint that hands ModMenu a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
