package com.zennevik.kites.background;

/**
 * Hands GCM push messages to KitesService. Declared apart from KitesReceiver so that only senders
 * holding the c2dm SEND permission (Play services) can reach it.
 */
public class GcmReceiver extends KitesReceiver {
}
