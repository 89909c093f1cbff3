/*
 * EventBus payload carrying the current member's role after occupants are refetched without a
 * callback.
 */
package com.telvorix.family.service;

public class RoleChangeEvent {
    private int role;

    public RoleChangeEvent() {
    }

    public RoleChangeEvent(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
