/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * registers the community's services: the house's family, community news, the directory and the
 * shops, weather and air quality, and the gathered user-action log.
 */
package standin;

import java.io.IOException;

public final class CommunityServices {

    private CommunityServices() {
    }

    public static void registerAll(Store store, Relay relay, HttpApi http) throws IOException {
        new FamilyApi(store, relay).registerAll(http);
        new NewsApi(store, relay).registerAll(http);
        new DirectoryApi(store).registerAll(http);
        new WeatherApi(store).registerAll(http);
        new DataCollectionApi(store).registerAll(http);
    }
}
