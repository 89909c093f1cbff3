/*
 * Contract for loading house occupants, changing one occupant's role and reading the cached
 * current member, with the role codes it uses.
 */
package com.telvorix.family.service;

public interface FamilyService {
    String TAG = FamilyService.class.getSimpleName();

    int ROLE_GUEST = 0;
    int ROLE_OWNER = 1;
    int ROLE_MEMBER = 2;

    void fetchOccupants(OccupantsCallback callback);

    void updateOccupantRole(Member member, int role, RoleUpdateListener listener);

    void queryCurrentMember(MemberCallback callback);
}
