/*
 * Base for feed entries about friendships. It stores a username, a name and three ints, exposes
 * them through getters, and keys items by username.
 */
package com.zennevik.kites.model.feed;

import com.google.gson.JsonObject;

public abstract class FriendFeedItem extends FeedItem {
	protected final int valueOne;
	protected final int valueTwo;
	protected final int valueThree;

	protected final String username;
	protected final String name;

	protected FriendFeedItem(JsonObject jsonObject, long timestamp, String username, String name, int valueOne, int valueTwo, int valueThree) {
		super(jsonObject, timestamp);
		this.username = username;
		this.name = name;
		this.valueOne = valueOne;
		this.valueTwo = valueTwo;
		this.valueThree = valueThree;

	}

	/**
	 * Example: username anna gives frnd,anna. This method is not final, so subclasses may key by
	 * another name.
	 */
	@Override
	public String getKey() {
		return "frnd," + this.username;
	}

	@Override
	public final ViewType getViewType() {
		return ViewType.FRIEND;
	}

	public final String getUsername() {
		return username;
	}

	public final String getName() {
		return name;
	}

	public final int getValueOne() {
		return valueOne;
	}

	public final int getValueTwo() {
		return valueTwo;
	}

	public final int getValueThree() {
		return valueThree;
	}

}
