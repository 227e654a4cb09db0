/*
 * Maps setting names to on/off flags, filled from a list of endpoint settings.
 */
package com.zennevik.kites.model;

import com.appspot.kites_app.model.EndpointModelRpcRPCSetting;

import java.util.HashMap;
import java.util.List;

public class Settings extends HashMap<String, Boolean> {

	/**
	 * A null list throws NullPointerException. If a name appears twice, the later entry replaces
	 * the earlier one.
	 */
	public static Settings fromEndpointList(List<EndpointModelRpcRPCSetting> endpointSettings) {
		Settings settings = new Settings();

		for (EndpointModelRpcRPCSetting setting : endpointSettings) {
			settings.put(setting.name, setting.enabled);
		}

		return settings;
	}
}
