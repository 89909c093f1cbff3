/*
 * Receives the cached current member from queryCurrentMember, which calls it synchronously.
 */
package com.telvorix.family.service;

public interface MemberCallback {
    void onMemberLoaded(Member member);
}
