/*
 * Converts comment records from the server endpoint into Comment objects, either one at a time or
 * as a list, parsing the date and the deleted flag from strings. The constructor is private, so
 * fromEndpoint is the only way to build an instance. compareTo orders comments by date, earliest
 * first.
 */
package com.zennevik.kites.model;

import com.appspot.kites_app.model.EndpointModelRpcRPCComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment implements Serializable, Comparable {
    private static final long serialVersionUID = -6973371456054417757L;

    /** Id of the comment */
    public String commentId;
    /** Id of the kite being commented upon */
    private String noteId;
    /** Sender username */
    public String sender;
    /** Sender display name */
    public String senderName;
    /** Comment text */
    public String message;
    /** Date the comment was posted */
    public long date;
    /** Whether the comment has been deleted */
    public int deleted;

    /**
     * Any nonzero value counts as deleted, not only 1.
     */
    public boolean isDeleted() {
        return this.deleted != 0;
    }

    @Override
    public int compareTo(Object o) {
        // Orders comments by ascending date using the sign of the long difference instead of
        // casting it to int. For example, if this.date is 100 and other.date is 200, the
        // difference is 100, which gives -1, so this comment sorts first. A null other gives -1,
        // and an argument that is not a Comment throws ClassCastException.
        Comment other = (Comment) o;
        if (other != null) {
            long result = other.date - this.date;
            return result > 0 ? -1 : (result < 0 ? 1 : 0);
        }
        return -1;
    }

    /**
     * A null input yields an empty list; null elements stay as null entries.
     */
    public static List<Comment> toCommentList(List<EndpointModelRpcRPCComment> endpointObjects) {
        List<Comment> out = new ArrayList<>();
        if (endpointObjects != null) {
            for (EndpointModelRpcRPCComment endpointObject : endpointObjects) {
                out.add(fromEndpoint(endpointObject));
            }
        }
        return out;
    }

    public static Comment fromEndpoint(EndpointModelRpcRPCComment object) {
        if (object == null) {
            return null;
        }
        // date and deleted are parsed from strings, so a null or non-numeric value throws
        // NumberFormatException.
        return new Comment(object.commentId,
                object.noteId,
                object.sender,
                object.senderName,
                object.message,
                Long.parseLong(object.date),
                Integer.parseInt(object.deleted));
    }

    private Comment(String commentId,
                    String noteId,
                    String sender,
                    String senderName,
                    String message,
                    long date,
                    int deleted) {
        this.commentId = commentId;
        this.noteId = noteId;
        this.sender = sender;
        this.senderName = senderName;
        this.message = message;
        this.date = date;
        this.deleted = deleted;
    }
}
