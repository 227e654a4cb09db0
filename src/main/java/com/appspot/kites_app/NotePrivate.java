/*
 * Declares the Retrofit client contract for the private note endpoints. A RestAdapter turns it
 * into a proxy that posts each request object as the body to the path shown and decodes the reply
 * into the declared type. Every endpoint has a blocking overload that returns the result or throws
 * RetrofitError, and a void overload that reports it to a Callback. Most calls take the
 * single-kite request type. get takes the multi-kites type, and add and update_status have their
 * own request types. The interface holds no state between calls.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointModelRpcRPCPrivateNoteList;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;
import com.appspot.kites_app.model.EndpointNoteRPCCreatePrivateRequest;
import com.appspot.kites_app.model.EndpointNoteRPCCreatePrivateResponse;
import com.appspot.kites_app.model.EndpointNoteRPCMultiKitesRequest;
import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;
import com.appspot.kites_app.model.EndpointNoteRPCUpdateStatusRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface NotePrivate {

    /**
     * get_converted takes a single-kite request yet replies with a private note list, the same
     * reply type as get.
     */
    @POST("/note/private/get_converted")
    public EndpointModelRpcRPCPrivateNoteList get_converted(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest);

    @POST("/note/private/get_converted")
    public void get_converted(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest, Callback<EndpointModelRpcRPCPrivateNoteList> callback);

    /**
     * update_status is the only call here that takes the update-status request type. Like remove
     * and both image URL calls, it replies with a simple message.
     */
    @POST("/note/private/update_status")
    public EndpointModelRpcRPCSimpleMessage update_status(@Body EndpointNoteRPCUpdateStatusRequest endpointNoteRPCUpdateStatusRequest);

    @POST("/note/private/update_status")
    public void update_status(@Body EndpointNoteRPCUpdateStatusRequest endpointNoteRPCUpdateStatusRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * remove, got_image_url and get_image_upload_url share the single-kite request type, so one
     * request object can be passed to each of them.
     */
    @POST("/note/private/remove")
    public EndpointModelRpcRPCSimpleMessage remove(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest);

    @POST("/note/private/remove")
    public void remove(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * add is the only call here with a dedicated response type.
     */
    @POST("/note/private/add")
    public EndpointNoteRPCCreatePrivateResponse add(@Body EndpointNoteRPCCreatePrivateRequest endpointNoteRPCCreatePrivateRequest);

    @POST("/note/private/add")
    public void add(@Body EndpointNoteRPCCreatePrivateRequest endpointNoteRPCCreatePrivateRequest, Callback<EndpointNoteRPCCreatePrivateResponse> callback);

    @POST("/note/private/got_image_url")
    public EndpointModelRpcRPCSimpleMessage got_image_url(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest);

    @POST("/note/private/got_image_url")
    public void got_image_url(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * get accepts the multi-kites request, so several kites can be named in one call, and it
     * decodes the reply into a private note list.
     */
    @POST("/note/private/get")
    public EndpointModelRpcRPCPrivateNoteList get(@Body EndpointNoteRPCMultiKitesRequest endpointNoteRPCMultiKitesRequest);

    @POST("/note/private/get")
    public void get(@Body EndpointNoteRPCMultiKitesRequest endpointNoteRPCMultiKitesRequest, Callback<EndpointModelRpcRPCPrivateNoteList> callback);

    /**
     * Replies with a simple message only, like got_image_url, which posts the same request type to
     * a different path.
     */
    @POST("/note/private/get_image_upload_url")
    public EndpointModelRpcRPCSimpleMessage get_image_upload_url(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest);

    /**
     * Returns immediately. The simple message or a RetrofitError arrives later through the
     * callback.
     */
    @POST("/note/private/get_image_upload_url")
    public void get_image_upload_url(@Body EndpointNoteRPCSingleKiteRequest endpointNoteRPCSingleKiteRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

}
