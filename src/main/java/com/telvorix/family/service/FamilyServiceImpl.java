/*
 * Implements the family service over HTTP for the current house session. Fetching occupants parses
 * the reply, moves the signed-in user to the front of each list and caches that user's entry as
 * the current member, which queryCurrentMember then hands out. Reconnection and family pushes
 * trigger a refetch with no callback, which ends in a RoleChangeEvent, and a ReadingHolder event
 * resets the cache. Listeners registered in the constructor stay live until stop.
 */
package com.telvorix.family.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.loopj.android.http.RequestParams;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.ReadingHolder;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.IdentifiedConnectionListener;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import java.util.List;
import java.util.Map;

public class FamilyServiceImpl extends BaseService implements FamilyService {
    UserService userService;
    HouseManageService houseManageService;
    /**
     * Starts as an empty Member, so queryCurrentMember before any fetch returns this placeholder
     * rather than null.
     */
    Member currentMember = new Member();
    private Context appContext;
    private MiddlewareService middlewareService;
    private BroadcastReceiver pushReceiver = new PushReceiver(this);
    private IdentifiedConnectionListener middlewareListener = new LoginStateListener(this);

    /**
     * Looks up its collaborator services by tag, so they must be registered before this service is
     * built. It then hooks up the push receiver, EventBus and the middleware connection listener,
     * and stop removes each of them.
     */
    public FamilyServiceImpl() {
        userService = (UserService) ServiceManagerHolder.getInstance().getServiceManager()
                .getService(UserService.TAG);
        houseManageService = (HouseManageService) ServiceManagerHolder.getInstance()
                .getServiceManager()
                .getService(HouseManageService.LOG_TAG);
        appContext = BaseApplication.getInstance();
        middlewareService = (MiddlewareService) ServiceManagerHolder.getInstance()
                .getServiceManager()
                .getService(MiddlewareService.TAG);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_new_push_received");
        // RECEIVER_NOT_EXPORTED keeps the push receiver closed to broadcasts from other apps.
        appContext.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        de.greenrobot.event.EventBus.getDefault().register(this);
        middlewareService.addCallback(middlewareListener);
    }

    @Override
    public String getServiceName() {
        return TAG;
    }

    @Override
    public void fetchOccupants(final OccupantsCallback callback) {
        HouseController houseController = houseManageService.getCurrentSession();
        // Without a current session no request is made and the callback is never called.
        if (houseController != null) {
            RequestParams params = new RequestParams();
            params.put("session_token", userService.getUser().getSessionToken());
            params.put("dwelling_id", houseController.getHouse().getId());
            System.out.println(houseController.getHouse().getId());
            HttpRequestHelper.request(appContext, HttpRequestHelper.TYPE_GET, "https://service.example/api/dwellings/get_occupants", params, new OccupantsResponseCallback(this, callback));
        }

    }

    @Override
    public void updateOccupantRole(final Member member, final int role, final RoleUpdateListener listener) {
        // Unlike fetchOccupants this assumes a current session exists; role and user id are sent
        // as strings, and the member's cached role changes only when the reply succeeds.
        RequestParams params = new RequestParams();
        params.put("session_token", userService.getUser().getSessionToken());
        params.put("dwelling_id", houseManageService.getCurrentSession().getHouse().getId());
        params.put("role", role + "");
        params.put("user_id", member.getId() + "");
        HttpRequestHelper.request(appContext, HttpRequestHelper.TYPE_POST, "https://service.example/api/dwellings/update_occupant_role", params, new RoleUpdateResponseCallback(this, member, role, listener));
    }

    @Override
    public void queryCurrentMember(MemberCallback callback) {
        // Answers synchronously from the cache; no network call is made.
        if (callback != null) {
            callback.onMemberLoaded(currentMember);
        }
    }

    @Override
    public void stop() {
        super.stop();
        appContext.unregisterReceiver(pushReceiver);
        middlewareService.removeCallback(middlewareListener);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Expects members to hold non-null "occupants" and "visitors" lists. In each list the first
     * entry whose id equals the signed-in user id moves to index 0, so [A, B, Me] becomes [Me, A,
     * B]. If the user appears in both lists, the visitor entry becomes currentMember because that
     * list is checked last.
     */
    void moveSelfToFront(Map members) {
        User currentUser = userService.getUser();
        List<Member> occupants = (List<Member>) members.get("occupants");
        List<Member> visitors = (List<Member>) members.get("visitors");
        Member member;
        for (int i = 0; i < occupants.size(); i++) {
            member = occupants.get(i);
            if (member.getId() == currentUser.getUserId()) {
                currentMember = member;
                // Breaking right after the move keeps the loop from revisiting the shifted list.
                occupants.remove(member);
                occupants.add(0, member);
                break;
            }
        }

        for (int i = 0; i < visitors.size(); i++) {
            member = visitors.get(i);
            if (member.getId() == currentUser.getUserId()) {
                currentMember = member;
                visitors.remove(member);
                visitors.add(0, member);
                break;
            }
        }

    }

    /**
     * EventBus calls this on the main thread for each ReadingHolder post, dropping the cached
     * member until the next fetch.
     */
    public void onEventMainThread(ReadingHolder push) {
        currentMember = new Member();
    }
}
