/*
 * Contract for turning a JSON response into a list of parsed results.
 */
package com.valtalin.control.core.device.parser;

import java.util.List;

import org.json.JSONObject;

public interface ResultParser {
	List parse(final JSONObject json);
}
