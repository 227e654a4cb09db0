/*
 * Declares the Retrofit client contract for the collection endpoints: a RestAdapter builds a proxy
 * from this interface, and each call serializes its argument with the adapter's converter, sends
 * it as the request body to the path shown (resolved against the adapter's endpoint), and decodes
 * the reply into the declared type. Every endpoint appears as a pair of overloads. The one with a
 * return type blocks the calling thread and throws RetrofitError on network, conversion or HTTP
 * failure. The void one returns at once and later reports the decoded result or the RetrofitError
 * to its Callback. No state is kept between calls, so the methods may be called in any order.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointCollectionRPCCollectionNoteRequest;
import com.appspot.kites_app.model.EndpointCollectionRPCCreateCollectionRequest;
import com.appspot.kites_app.model.EndpointCollectionRPCCreateCollectionResponse;
import com.appspot.kites_app.model.EndpointCollectionRPCGetCollectionsRequest;
import com.appspot.kites_app.model.EndpointCollectionRPCSingleCollectionRequest;
import com.appspot.kites_app.model.EndpointCollectionRPCUpdateCollectionRequest;
import com.appspot.kites_app.model.EndpointModelRpcRPCCollection;
import com.appspot.kites_app.model.EndpointModelRpcRPCCollectionList;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PATCH;
import retrofit.http.POST;

/**
 * Instances come from RestAdapter.create. Only the verb annotation, the path string and the body
 * type decide what goes on the wire, so renaming a Java method changes nothing for the server, but
 * editing a path string points the call at a different endpoint.
 */
public interface Collection {

    /**
     * remove, follow, unfollow, get_image_upload_url and got_image_url all take the same
     * single-collection request type, so one request object can be built once and passed to
     * several of them.
     */
    @POST("/collection/remove")
    public EndpointModelRpcRPCSimpleMessage remove(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest);

    /**
     * The callback overload queues the request on the adapter's executor and returns immediately.
     * The result arrives later through success or failure on the adapter's callback executor,
     * never as a return value.
     */
    @POST("/collection/remove")
    public void remove(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * follow and unfollow reply with a full collection object rather than a simple message, so the
     * caller receives collection data back from each of them.
     */
    @POST("/collection/follow")
    public EndpointModelRpcRPCCollection follow(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest);

    @POST("/collection/follow")
    public void follow(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest, Callback<EndpointModelRpcRPCCollection> callback);

    /**
     * The whole list comes back in one decoded response. On failure the blocking form throws
     * RetrofitError instead of returning.
     */
    @POST("/collection/get")
    public EndpointModelRpcRPCCollectionList get(@Body EndpointCollectionRPCGetCollectionsRequest endpointCollectionRPCGetCollectionsRequest);

    @POST("/collection/get")
    public void get(@Body EndpointCollectionRPCGetCollectionsRequest endpointCollectionRPCGetCollectionsRequest, Callback<EndpointModelRpcRPCCollectionList> callback);

    /**
     * add_note and remove_note share one note request type and both reply with a collection
     * object.
     */
    @POST("/collection/add_note")
    public EndpointModelRpcRPCCollection add_note(@Body EndpointCollectionRPCCollectionNoteRequest endpointCollectionRPCCollectionNoteRequest);

    @POST("/collection/add_note")
    public void add_note(@Body EndpointCollectionRPCCollectionNoteRequest endpointCollectionRPCCollectionNoteRequest, Callback<EndpointModelRpcRPCCollection> callback);

    /**
     * add is the only collection call with a dedicated response type; every other call here
     * replies with a collection, a collection list or a simple message.
     */
    @POST("/collection/add")
    public EndpointCollectionRPCCreateCollectionResponse add(@Body EndpointCollectionRPCCreateCollectionRequest endpointCollectionRPCCreateCollectionRequest);

    @POST("/collection/add")
    public void add(@Body EndpointCollectionRPCCreateCollectionRequest endpointCollectionRPCCreateCollectionRequest, Callback<EndpointCollectionRPCCreateCollectionResponse> callback);

    @POST("/collection/unfollow")
    public EndpointModelRpcRPCCollection unfollow(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest);

    @POST("/collection/unfollow")
    public void unfollow(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest, Callback<EndpointModelRpcRPCCollection> callback);

    /**
     * Both image URL calls reply with only a simple message, not a collection.
     */
    @POST("/collection/get_image_upload_url")
    public EndpointModelRpcRPCSimpleMessage get_image_upload_url(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest);

    @POST("/collection/get_image_upload_url")
    public void get_image_upload_url(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * Like add_note, this takes the collection-note request and replies with a collection object.
     */
    @POST("/collection/remove_note")
    public EndpointModelRpcRPCCollection remove_note(@Body EndpointCollectionRPCCollectionNoteRequest endpointCollectionRPCCollectionNoteRequest);

    @POST("/collection/remove_note")
    public void remove_note(@Body EndpointCollectionRPCCollectionNoteRequest endpointCollectionRPCCollectionNoteRequest, Callback<EndpointModelRpcRPCCollection> callback);

    /**
     * Shares its request and reply types with get_image_upload_url and differs only in path.
     */
    @POST("/collection/got_image_url")
    public EndpointModelRpcRPCSimpleMessage got_image_url(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest);

    @POST("/collection/got_image_url")
    public void got_image_url(@Body EndpointCollectionRPCSingleCollectionRequest endpointCollectionRPCSingleCollectionRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * patch and update send the same request type to the same path and decode the same reply type.
     * They differ only in the HTTP verb, PATCH versus POST, so which one to use depends on the
     * verb the server accepts at that path.
     */
    @PATCH("/collection/update")
    public EndpointModelRpcRPCCollection patch(@Body EndpointCollectionRPCUpdateCollectionRequest endpointCollectionRPCUpdateCollectionRequest);

    @PATCH("/collection/update")
    public void patch(@Body EndpointCollectionRPCUpdateCollectionRequest endpointCollectionRPCUpdateCollectionRequest, Callback<EndpointModelRpcRPCCollection> callback);

    /**
     * The POST form of the same update path as patch. Its callback overload below behaves like
     * every other void overload here.
     */
    @POST("/collection/update")
    public EndpointModelRpcRPCCollection update(@Body EndpointCollectionRPCUpdateCollectionRequest endpointCollectionRPCUpdateCollectionRequest);

    @POST("/collection/update")
    public void update(@Body EndpointCollectionRPCUpdateCollectionRequest endpointCollectionRPCUpdateCollectionRequest, Callback<EndpointModelRpcRPCCollection> callback);

}
