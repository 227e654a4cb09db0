/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.zennevik.kites.tasks;

public interface SendSmsTask$Listener {
}
