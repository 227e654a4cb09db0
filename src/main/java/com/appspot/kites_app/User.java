/*
 * Declares the account, feed and push-token HTTP calls as a Retrofit 1 interface. A RestAdapter
 * builds the implementation, and every method POSTs its @Body object as JSON to a path relative to
 * the adapter's endpoint. Each path has an asynchronous Callback form and a blocking form that
 * returns the decoded response or throws RetrofitError. Several paths come in pairs that share a
 * request class but decode different response classes. Register and unregister of push tokens also
 * share one request class, so the request class alone does not identify which call was made.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleNumericMessage;
import com.appspot.kites_app.model.EndpointUserRPCFlagProfilePicture;
import com.appspot.kites_app.model.EndpointUserRPCUserAddFriendRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserAddPhoneNumberRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserAddPhoneNumberResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserCreateRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserCreateResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserForgotDetailsRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserForgotDetailsResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserGetFeed2Response;
import com.appspot.kites_app.model.EndpointUserRPCUserGetFeedRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserGetFeedResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserGetInvitesLeftRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserGetUpdatesRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserGetUpdatesResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserLogin2Response;
import com.appspot.kites_app.model.EndpointUserRPCUserLoginRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserLoginResponse;
import com.appspot.kites_app.model.EndpointUserRPCUserLoginSocialRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserLogoutRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserRegisterPushTokenRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserUpdatePasswordRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserUpdateProfilePictureRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserUpdateProfileRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserUpdateSettingsRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit endpoints under /user.
 */
public interface User {

  /**
   * The declared response class decides how the JSON reply is decoded. If it does not match what
   * the server sends, the failure reaches the Callback's failure method, or is thrown as a
   * RetrofitError by the blocking form.
   */
  @POST("/user/add_friend")
  void add_friend(@Body EndpointUserRPCUserAddFriendRequest jsonBody,
                  Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/add_friend")
  EndpointModelRpcRPCSimpleMessage add_friend(@Body EndpointUserRPCUserAddFriendRequest jsonBody);

  /**
   * add_phone_number has its own response class rather than the shared simple message. So do
   * create, forgot_details, the feed, update and login calls.
   */
  @POST("/user/add_phone_number")
  void add_phone_number(@Body EndpointUserRPCUserAddPhoneNumberRequest jsonBody,
                        Callback<EndpointUserRPCUserAddPhoneNumberResponse> callback);

  @POST("/user/add_phone_number")
  EndpointUserRPCUserAddPhoneNumberResponse add_phone_number(@Body EndpointUserRPCUserAddPhoneNumberRequest jsonBody);

  @POST("/user/create")
  void create(@Body EndpointUserRPCUserCreateRequest jsonBody,
              Callback<EndpointUserRPCUserCreateResponse> callback);

  @POST("/user/create")
  EndpointUserRPCUserCreateResponse create(@Body EndpointUserRPCUserCreateRequest jsonBody);

  /**
   * The body is serialized like every other request here; the JSON field names come from the
   * request class and the converter, not from this interface.
   */
  @POST("/user/flag_profile_picture")
  void flag_profile_picture(@Body EndpointUserRPCFlagProfilePicture jsonBody,
                            Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/flag_profile_picture")
  EndpointModelRpcRPCSimpleMessage flag_profile_picture(@Body EndpointUserRPCFlagProfilePicture jsonBody);

  @POST("/user/forgot_details")
  void forgot_details(@Body EndpointUserRPCUserForgotDetailsRequest jsonBody,
                      Callback<EndpointUserRPCUserForgotDetailsResponse> callback);

  @POST("/user/forgot_details")
  EndpointUserRPCUserForgotDetailsResponse forgot_details(@Body EndpointUserRPCUserForgotDetailsRequest jsonBody);

  /**
   * get_beta_invites_left decodes into the numeric message, the same class the note count calls
   * use, rather than the simple message.
   */
  @POST("/user/get_beta_invites_left")
  void get_beta_invites_left(@Body EndpointUserRPCUserGetInvitesLeftRequest jsonBody,
                             Callback<EndpointModelRpcRPCSimpleNumericMessage> callback);

  @POST("/user/get_beta_invites_left")
  EndpointModelRpcRPCSimpleNumericMessage get_beta_invites_left(@Body EndpointUserRPCUserGetInvitesLeftRequest jsonBody);

  /**
   * get_feed and get_feed2 send the same feed request and differ only in path and in the response
   * class the reply is decoded into.
   */
  @POST("/user/get_feed")
  void get_feed(@Body EndpointUserRPCUserGetFeedRequest jsonBody,
                Callback<EndpointUserRPCUserGetFeedResponse> callback);

  @POST("/user/get_feed")
  EndpointUserRPCUserGetFeedResponse get_feed(@Body EndpointUserRPCUserGetFeedRequest jsonBody);

  @POST("/user/get_feed2")
  void get_feed2(@Body EndpointUserRPCUserGetFeedRequest jsonBody,
                 Callback<EndpointUserRPCUserGetFeed2Response> callback);

  @POST("/user/get_feed2")
  EndpointUserRPCUserGetFeed2Response get_feed2(@Body EndpointUserRPCUserGetFeedRequest jsonBody);

  @POST("/user/get_updates")
  void get_updates(@Body EndpointUserRPCUserGetUpdatesRequest jsonBody,
                   Callback<EndpointUserRPCUserGetUpdatesResponse> callback);

  @POST("/user/get_updates")
  EndpointUserRPCUserGetUpdatesResponse get_updates(@Body EndpointUserRPCUserGetUpdatesRequest jsonBody);

  /**
   * login and login_social decode into the login response, while login2 and login_social2 decode
   * into the login2 response. The plain and social calls differ in request class, and each
   * 2-suffixed call keeps its partner's request class.
   */
  @POST("/user/login")
  void login(@Body EndpointUserRPCUserLoginRequest jsonBody,
             Callback<EndpointUserRPCUserLoginResponse> callback);

  @POST("/user/login")
  EndpointUserRPCUserLoginResponse login(@Body EndpointUserRPCUserLoginRequest jsonBody);

  @POST("/user/login2")
  void login2(@Body EndpointUserRPCUserLoginRequest jsonBody,
              Callback<EndpointUserRPCUserLogin2Response> callback);

  @POST("/user/login2")
  EndpointUserRPCUserLogin2Response login2(@Body EndpointUserRPCUserLoginRequest jsonBody);

  @POST("/user/login_social")
  void login_social(@Body EndpointUserRPCUserLoginSocialRequest jsonBody,
                    Callback<EndpointUserRPCUserLoginResponse> callback);

  @POST("/user/login_social")
  EndpointUserRPCUserLoginResponse login_social(@Body EndpointUserRPCUserLoginSocialRequest jsonBody);

  @POST("/user/login_social2")
  void login_social2(@Body EndpointUserRPCUserLoginSocialRequest jsonBody,
                     Callback<EndpointUserRPCUserLogin2Response> callback);

  @POST("/user/login_social2")
  EndpointUserRPCUserLogin2Response login_social2(@Body EndpointUserRPCUserLoginSocialRequest jsonBody);

  /**
   * logout and all the calls after it decode into the simple message, so none of them returns a
   * richer object to the caller.
   */
  @POST("/user/logout")
  void logout(@Body EndpointUserRPCUserLogoutRequest jsonBody,
              Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/logout")
  EndpointModelRpcRPCSimpleMessage logout(@Body EndpointUserRPCUserLogoutRequest jsonBody);

  /**
   * register_push_token and unregister_push_token send the same request class to different paths,
   * so one request object can be passed to either call.
   */
  @POST("/user/register_push_token")
  void register_push_token(@Body EndpointUserRPCUserRegisterPushTokenRequest jsonBody,
                           Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/register_push_token")
  EndpointModelRpcRPCSimpleMessage register_push_token(@Body EndpointUserRPCUserRegisterPushTokenRequest jsonBody);

  @POST("/user/unregister_push_token")
  void unregister_push_token(@Body EndpointUserRPCUserRegisterPushTokenRequest jsonBody,
                             Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/unregister_push_token")
  EndpointModelRpcRPCSimpleMessage unregister_push_token(@Body EndpointUserRPCUserRegisterPushTokenRequest jsonBody);

  @POST("/user/update_password")
  void update_password(@Body EndpointUserRPCUserUpdatePasswordRequest jsonBody,
                       Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/update_password")
  EndpointModelRpcRPCSimpleMessage update_password(@Body EndpointUserRPCUserUpdatePasswordRequest jsonBody);

  @POST("/user/update_profile")
  void update_profile(@Body EndpointUserRPCUserUpdateProfileRequest jsonBody,
                      Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/update_profile")
  EndpointModelRpcRPCSimpleMessage update_profile(@Body EndpointUserRPCUserUpdateProfileRequest jsonBody);

  @POST("/user/update_profile_picture")
  void update_profile_picture(@Body EndpointUserRPCUserUpdateProfilePictureRequest jsonBody,
                              Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/user/update_profile_picture")
  EndpointModelRpcRPCSimpleMessage update_profile_picture(@Body EndpointUserRPCUserUpdateProfilePictureRequest jsonBody);

  @POST("/user/update_settings")
  void update_settings(@Body EndpointUserRPCUserUpdateSettingsRequest jsonBody,
                       Callback<EndpointModelRpcRPCSimpleMessage> callback);

  /**
   * Blocking form of update_settings. Like every blocking method here, it performs the request on
   * the calling thread, so call it from a thread that is allowed to wait on network I/O.
   */
  @POST("/user/update_settings")
  EndpointModelRpcRPCSimpleMessage update_settings(@Body EndpointUserRPCUserUpdateSettingsRequest jsonBody);

}
