package com.zennevik.kites.backend.main;

import com.appspot.kites_app.model.EndpointMainRPCSendSMSRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

import java.util.Arrays;
import java.util.List;

/**
 * This task sends an SMS to the given numbers.
 */
public class SendSmsTask extends BackendTask
{
	private final EndpointMainRPCSendSMSRequest request = new EndpointMainRPCSendSMSRequest();


	/**
	 * Creates a new task for sending the given message through SMS to the listed recipients.
	 *
	 * @param pRecipient The recipient phone number.
	 * @param pMessage The message to send in the SMS.
	 * @param pListener The listener for receiving the SMS status update.
	 * @see #SendSmsTask(String[], String, BackendTask$SimpleListener)
	 */
	public SendSmsTask(String pRecipient, String pMessage, BackendTask$SimpleListener pListener)
	{
		// A single recipient is wrapped in a one-element array and goes through the same chain.
		this(new String[]{pRecipient}, pMessage, pListener);
	}

	/**
	 * Creates a new task for sending the given message through SMS to the listed recipients.
	 *
	 * @param pRecipients The recipient phone numbers.
	 * @param pMessage The message to send in the SMS.
	 * @param pListener The listener for receiving the SMS status update.
	 * @see #SendSmsTask(String, String, BackendTask$SimpleListener)
	 */
	public SendSmsTask(String[] pRecipients, String pMessage, BackendTask$SimpleListener pListener)
	{
		// Arrays.asList returns a fixed-size list backed by the array, so later writes to
		// pRecipients show up in the request.
		this(Arrays.asList(pRecipients), pMessage, pListener);
	}

	/**
	 * Private so callers always go through the array-based constructors.
	 */
	private SendSmsTask(List<String> pRecipients, String pMessage, BackendTask$SimpleListener pListener)
	{
		super(pListener);

		request.message = pMessage;
		request.recipients = pRecipients;
	}


	// *** BACKGROUND ***************************************************** //

	// note: this is executed in a background thread!
	@Override
	protected final String performRequest()
	{
		mainService.get().send_sms(request);

		return "RESULT_SUCCESS";
	}


	// *** FOREGROUND ***************************************************** //

	@Override
	protected final boolean handleResult(String pResult)
	{
		final boolean handled;

		switch(pResult)
		{
		// Only success reaches onSuccess; other results return false and are left to the caller of
		// handleResult.
		case "RESULT_SUCCESS":
			handled = true;
			((BackendTask$SimpleListener) super.getListener()).onSuccess();
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}
}
