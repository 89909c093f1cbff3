/*
 * Told whether a role change request succeeded, with the member and the requested role.
 */
package com.telvorix.family.service;

public interface RoleUpdateListener {
    void onRoleUpdated(Member member, int role);

    void onRoleUpdateFailed(Member member, int role);
}
