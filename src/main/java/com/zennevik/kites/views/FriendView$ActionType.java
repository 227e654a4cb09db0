/*
 * Choices for a friend row's trailing control: add button, invite button, checkbox or nothing.
 */
package com.zennevik.kites.views;

public enum FriendView$ActionType {
	ADD,
	INVITE,
	SELECT,
	NONE
}
