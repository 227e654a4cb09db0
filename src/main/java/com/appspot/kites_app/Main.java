/*
 * Declares the Retrofit client contract for the server's main endpoints, covering SMS, browsing,
 * referral, feedback, waiting-list, beta registration and profile lookups. A RestAdapter creates
 * the implementation. Each method posts its single argument, serialized by the adapter's
 * converter, as the body to the path shown, and decodes the reply into the declared type. Each
 * endpoint has a blocking overload that returns the result or throws RetrofitError, and a void
 * overload that hands the result or error to a Callback later. The interface keeps no state, so
 * calls are independent of one another.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointMainRPCBrowseByDistanceRequest;
import com.appspot.kites_app.model.EndpointMainRPCBrowseByDistanceResponse;
import com.appspot.kites_app.model.EndpointMainRPCBrowseRequest;
import com.appspot.kites_app.model.EndpointMainRPCBrowseResponse;
import com.appspot.kites_app.model.EndpointMainRPCFeedbackRequest;
import com.appspot.kites_app.model.EndpointMainRPCGetProfileRequest;
import com.appspot.kites_app.model.EndpointMainRPCGetProfileResponse;
import com.appspot.kites_app.model.EndpointMainRPCGetProfilesRequest;
import com.appspot.kites_app.model.EndpointMainRPCGetProfilesResponse;
import com.appspot.kites_app.model.EndpointMainRPCGetProfilesSocialRequest;
import com.appspot.kites_app.model.EndpointMainRPCRegisterBeta;
import com.appspot.kites_app.model.EndpointMainRPCSendSMSRequest;
import com.appspot.kites_app.model.EndpointMainRPCSubmitReferralRequest;
import com.appspot.kites_app.model.EndpointMainRPCSubmitReferralResponse;
import com.appspot.kites_app.model.EndpointMainRPCSubmitWaiting;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface Main {

    /**
     * send_sms, send_feedback, submit_waiting and register_beta all reply with the shared
     * simple-message type, so the caller gets no structured data back from these four.
     */
    @POST("/main/send_sms")
    public EndpointModelRpcRPCSimpleMessage send_sms(@Body EndpointMainRPCSendSMSRequest endpointMainRPCSendSMSRequest);

    /**
     * Returns at once. The simple message or a RetrofitError reaches the callback afterwards on
     * the adapter's callback executor.
     */
    @POST("/main/send_sms")
    public void send_sms(@Body EndpointMainRPCSendSMSRequest endpointMainRPCSendSMSRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * browse and browse_by_distance use separate request and response types, so a request built
     * for one cannot be sent to the other.
     */
    @POST("/main/browse")
    public EndpointMainRPCBrowseResponse browse(@Body EndpointMainRPCBrowseRequest endpointMainRPCBrowseRequest);

    @POST("/main/browse")
    public void browse(@Body EndpointMainRPCBrowseRequest endpointMainRPCBrowseRequest, Callback<EndpointMainRPCBrowseResponse> callback);

    /**
     * The only main call whose reply type is dedicated to a submission.
     */
    @POST("/main/submit_referral")
    public EndpointMainRPCSubmitReferralResponse submit_referral(@Body EndpointMainRPCSubmitReferralRequest endpointMainRPCSubmitReferralRequest);

    @POST("/main/submit_referral")
    public void submit_referral(@Body EndpointMainRPCSubmitReferralRequest endpointMainRPCSubmitReferralRequest, Callback<EndpointMainRPCSubmitReferralResponse> callback);

    @POST("/main/send_feedback")
    public EndpointModelRpcRPCSimpleMessage send_feedback(@Body EndpointMainRPCFeedbackRequest endpointMainRPCFeedbackRequest);

    @POST("/main/send_feedback")
    public void send_feedback(@Body EndpointMainRPCFeedbackRequest endpointMainRPCFeedbackRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * The body type is passed as it stands; the adapter's converter decides how its fields are
     * written.
     */
    @POST("/main/submit_waiting")
    public EndpointModelRpcRPCSimpleMessage submit_waiting(@Body EndpointMainRPCSubmitWaiting endpointMainRPCSubmitWaiting);

    @POST("/main/submit_waiting")
    public void submit_waiting(@Body EndpointMainRPCSubmitWaiting endpointMainRPCSubmitWaiting, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    @POST("/main/register_beta")
    public EndpointModelRpcRPCSimpleMessage register_beta(@Body EndpointMainRPCRegisterBeta endpointMainRPCRegisterBeta);

    @POST("/main/register_beta")
    public void register_beta(@Body EndpointMainRPCRegisterBeta endpointMainRPCRegisterBeta, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * get_profiles_social and get_profiles take different request types but decode into the same
     * response type, so code that reads the result can handle both calls the same way.
     */
    @POST("/main/get_profiles_social")
    public EndpointMainRPCGetProfilesResponse get_profiles_social(@Body EndpointMainRPCGetProfilesSocialRequest endpointMainRPCGetProfilesSocialRequest);

    @POST("/main/get_profiles_social")
    public void get_profiles_social(@Body EndpointMainRPCGetProfilesSocialRequest endpointMainRPCGetProfilesSocialRequest, Callback<EndpointMainRPCGetProfilesResponse> callback);

    @POST("/main/get_profiles")
    public EndpointMainRPCGetProfilesResponse get_profiles(@Body EndpointMainRPCGetProfilesRequest endpointMainRPCGetProfilesRequest);

    @POST("/main/get_profiles")
    public void get_profiles(@Body EndpointMainRPCGetProfilesRequest endpointMainRPCGetProfilesRequest, Callback<EndpointMainRPCGetProfilesResponse> callback);

    /**
     * The request goes in the body rather than the URL, so any location or distance values travel
     * inside the serialized request object.
     */
    @POST("/main/browse_by_distance")
    public EndpointMainRPCBrowseByDistanceResponse browse_by_distance(@Body EndpointMainRPCBrowseByDistanceRequest endpointMainRPCBrowseByDistanceRequest);

    @POST("/main/browse_by_distance")
    public void browse_by_distance(@Body EndpointMainRPCBrowseByDistanceRequest endpointMainRPCBrowseByDistanceRequest, Callback<EndpointMainRPCBrowseByDistanceResponse> callback);

    /**
     * get_profile has its own request and response types, separate from the types get_profiles
     * uses.
     */
    @POST("/main/get_profile")
    public EndpointMainRPCGetProfileResponse get_profile(@Body EndpointMainRPCGetProfileRequest endpointMainRPCGetProfileRequest);

    @POST("/main/get_profile")
    public void get_profile(@Body EndpointMainRPCGetProfileRequest endpointMainRPCGetProfileRequest, Callback<EndpointMainRPCGetProfileResponse> callback);

}
