/*
 * Receives the parsed map holding the occupants and visitors lists.
 */
package com.telvorix.family.service;

import java.util.Map;

public interface OccupantsCallback {
    void onOccupantsLoaded(Map occupants);
}
