/*
 * Holds the action names and extra keys for the in-package broadcasts that BaseLineTeleportClient
 * sends; interface fields are implicitly public static final. EXTRA_ID and EXTRA_RESPONSE_ID share
 * one value, so either key reads the same extra.
 */
package com.valtalin.application;

public interface IntentActions {

    final String ACTION_NEW_PUSH_RECEIVED = "action_new_push_received";
    final String EXTRA_PUSH_DATA = "extra_push_data";
    final String EXTRA_ID = "extra_id";

    final String ACTION_ON_FILE_RECEIVED = "action_on_file_received";
    final String EXTRA_FILE_DATA = "extra_file_data";

    final String ACTION_ON_CONNECTION_CLOSE = "action_on_connection_close";
    final String EXTRA_CLOSE_REASON = "extra_close_reason";

    final String ACTION_ON_LOGIN_FAILURE = "action_on_login_failure";

    final String ACTION_ON_LOGIN_SUCCESS = "action_on_login_success";

    final String NEW_RESPONSE = "new_response";
    final String EXTRA_RESPONSE_ID = "extra_id";
    final String EXTRA_REQUEST = "extra_req";
    final String EXTRA_RESPONSE = "extra_resp";
}
