/*
 * Contract for the house service: choosing the active house, reading its controller, community
 * info and house-file downloader, and asynchronous dwelling API calls whose results arrive through
 * callbacks. HouseManageServiceImpl implements it, and LOG_TAG is also the service name that
 * HouseServiceFactory matches.
 */
package com.valtalin.control.core;

import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.download.FileDownloader;

import java.util.List;

public interface HouseManageService {
    /**
     * Directory name passed to the cache manager when the house downloader is created.
     */
    String HOUSE_CACHE_NAME = "house__";
    boolean ENABLED = true;
    String LOG_TAG = HouseManageService.class.getSimpleName();

    void selectHouse(House house);

    void loadSettings(SettingsCallback callback);

    void loadQrCode(String dwellingId, QrCodeCallback callback);

    void addOccupantByQrCode(String qrCode, QrOccupantCallback callback);

    void updateNickname(String dwellingId, String nickname, ResultCallback callback);

    void addOccupant(String dwellingId, String userId, OccupantCallback callback);

    List getHouses();

    HouseController getCurrentSession();

    FileDownloader getHouseCache();

    CommunityDiagram getCurrentHouseInfo();
    String getCurrentHouseId();
}
