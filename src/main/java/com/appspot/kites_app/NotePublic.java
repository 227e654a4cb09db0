/*
 * Declares the public-note HTTP calls as a Retrofit 1 interface. A RestAdapter builds the
 * implementation. Each method sends a POST to its path, relative to the adapter's endpoint, with
 * the argument serialized as the JSON body by the adapter's converter. Every path is declared
 * twice. The void form returns at once and later hands the decoded result, or a RetrofitError, to
 * the Callback. The other form blocks the calling thread and returns the decoded object or throws
 * RetrofitError.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointModelRpcRPCPublicNote;
import com.appspot.kites_app.model.EndpointModelRpcRPCPublicNoteList;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleNumericMessage;
import com.appspot.kites_app.model.EndpointNoteRPCCreatePublicRequest;
import com.appspot.kites_app.model.EndpointNoteRPCCreatePublicResponse;
import com.appspot.kites_app.model.EndpointNoteRPCMultiKitesRequest;
import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteActionRequest;
import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit endpoints under /note/public.
 */
public interface NotePublic {

  /**
   * A path ending in 2 takes the same request class as the path without the suffix but declares a
   * different response class, so switching between them changes what the reply is decoded into:
   * add yields a public note, add2 a create-response object.
   */
  @POST("/note/public/add")
  void add(@Body EndpointNoteRPCCreatePublicRequest jsonBody,
           Callback<EndpointModelRpcRPCPublicNote> callback);

  /**
   * Blocking twin of the method above; Retrofit runs the request on the calling thread, so call it
   * only where waiting on network I/O is acceptable.
   */
  @POST("/note/public/add")
  EndpointModelRpcRPCPublicNote add(@Body EndpointNoteRPCCreatePublicRequest jsonBody);

  @POST("/note/public/add2")
  void add2(@Body EndpointNoteRPCCreatePublicRequest jsonBody,
            Callback<EndpointNoteRPCCreatePublicResponse> callback);

  @POST("/note/public/add2")
  EndpointNoteRPCCreatePublicResponse add2(@Body EndpointNoteRPCCreatePublicRequest jsonBody);

  /**
   * flag_spam, get_image_upload_url, got_image_url and remove all send the single-kite request and
   * decode a simple message; only the path distinguishes these calls.
   */
  @POST("/note/public/flag_spam")
  void flag_spam(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
                 Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/flag_spam")
  EndpointModelRpcRPCSimpleMessage flag_spam(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  /**
   * get is the only path here that takes the multi-kite request and decodes into a list of public
   * notes.
   */
  @POST("/note/public/get")
  void get(@Body EndpointNoteRPCMultiKitesRequest jsonBody,
           Callback<EndpointModelRpcRPCPublicNoteList> callback);

  @POST("/note/public/get")
  EndpointModelRpcRPCPublicNoteList get(@Body EndpointNoteRPCMultiKitesRequest jsonBody);

  @POST("/note/public/get_image_upload_url")
  void get_image_upload_url(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
                            Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/get_image_upload_url")
  EndpointModelRpcRPCSimpleMessage get_image_upload_url(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  /**
   * Both count paths send the single-kite request but decode into the numeric message instead of
   * the simple message.
   */
  @POST("/note/public/get_pin_count")
  void get_pin_count(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
                     Callback<EndpointModelRpcRPCSimpleNumericMessage> callback);

  @POST("/note/public/get_pin_count")
  EndpointModelRpcRPCSimpleNumericMessage get_pin_count(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  @POST("/note/public/get_star_count")
  void get_star_count(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
                      Callback<EndpointModelRpcRPCSimpleNumericMessage> callback);

  @POST("/note/public/get_star_count")
  EndpointModelRpcRPCSimpleNumericMessage get_star_count(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  @POST("/note/public/got_image_url")
  void got_image_url(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
                     Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/got_image_url")
  EndpointModelRpcRPCSimpleMessage got_image_url(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  /**
   * pin and star send the action request and decode a simple message, while pin2 and star2 send
   * the same request and decode a full public note.
   */
  @POST("/note/public/pin")
  void pin(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody,
           Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/pin")
  EndpointModelRpcRPCSimpleMessage pin(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody);

  @POST("/note/public/pin2")
  void pin2(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody,
            Callback<EndpointModelRpcRPCPublicNote> callback);

  @POST("/note/public/pin2")
  EndpointModelRpcRPCPublicNote pin2(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody);

  @POST("/note/public/remove")
  void remove(@Body EndpointNoteRPCSingleKiteRequest jsonBody,
              Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/remove")
  EndpointModelRpcRPCSimpleMessage remove(@Body EndpointNoteRPCSingleKiteRequest jsonBody);

  @POST("/note/public/star")
  void star(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody,
            Callback<EndpointModelRpcRPCSimpleMessage> callback);

  @POST("/note/public/star")
  EndpointModelRpcRPCSimpleMessage star(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody);

  @POST("/note/public/star2")
  void star2(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody,
             Callback<EndpointModelRpcRPCPublicNote> callback);

  @POST("/note/public/star2")
  EndpointModelRpcRPCPublicNote star2(@Body EndpointNoteRPCSingleKiteActionRequest jsonBody);

}
