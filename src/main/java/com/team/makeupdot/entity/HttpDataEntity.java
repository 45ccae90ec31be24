package com.team.makeupdot.entity;

/**
 * Envelope of every HTTP response: status 0 means success and data holds the result; any other
 * status carries a message to show.
 */
public class HttpDataEntity<T> {
    public int status;
    public String message;
    public T data;
}
