/*
 * Declares the Retrofit client contract for the note comment endpoints at flag, get, delete and
 * add. A RestAdapter builds the implementation. Each call posts its request object as the body and
 * decodes the reply. Every endpoint has a blocking overload that returns the result or throws
 * RetrofitError, and a void overload that reports the result to a Callback instead.
 */
package com.appspot.kites_app;

import com.appspot.kites_app.model.EndpointModelRpcRPCComment;
import com.appspot.kites_app.model.EndpointModelRpcRPCSimpleMessage;
import com.appspot.kites_app.model.EndpointNoteRPCAddCommentRequest;
import com.appspot.kites_app.model.EndpointNoteRPCDeleteCommentRequest;
import com.appspot.kites_app.model.EndpointNoteRPCFlagCommentRequest;
import com.appspot.kites_app.model.EndpointNoteRPCGetCommentsRequest;
import com.appspot.kites_app.model.EndpointNoteRPCGetCommentsResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface NoteComment {

    /**
     * flag and delete reply with the simple-message type only.
     */
    @POST("/note/comment/flag")
    public EndpointModelRpcRPCSimpleMessage flag(@Body EndpointNoteRPCFlagCommentRequest endpointNoteRPCFlagCommentRequest);

    @POST("/note/comment/flag")
    public void flag(@Body EndpointNoteRPCFlagCommentRequest endpointNoteRPCFlagCommentRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * The comments arrive wrapped in a dedicated response type rather than as a bare list.
     */
    @POST("/note/comment/get")
    public EndpointNoteRPCGetCommentsResponse get(@Body EndpointNoteRPCGetCommentsRequest endpointNoteRPCGetCommentsRequest);

    @POST("/note/comment/get")
    public void get(@Body EndpointNoteRPCGetCommentsRequest endpointNoteRPCGetCommentsRequest, Callback<EndpointNoteRPCGetCommentsResponse> callback);

    @POST("/note/comment/delete")
    public EndpointModelRpcRPCSimpleMessage delete(@Body EndpointNoteRPCDeleteCommentRequest endpointNoteRPCDeleteCommentRequest);

    @POST("/note/comment/delete")
    public void delete(@Body EndpointNoteRPCDeleteCommentRequest endpointNoteRPCDeleteCommentRequest, Callback<EndpointModelRpcRPCSimpleMessage> callback);

    /**
     * add replies with a comment object, so the caller receives comment data back from the server.
     */
    @POST("/note/comment/add")
    public EndpointModelRpcRPCComment add(@Body EndpointNoteRPCAddCommentRequest endpointNoteRPCAddCommentRequest);

    /**
     * Returns immediately. The comment or a RetrofitError is delivered later through the callback.
     */
    @POST("/note/comment/add")
    public void add(@Body EndpointNoteRPCAddCommentRequest endpointNoteRPCAddCommentRequest, Callback<EndpointModelRpcRPCComment> callback);

}
