/*
 * Holds the text codes for call outcome statuses as constants, with no state or behaviour. UNKNOW
 * has the same text as EFluxType.UNKNOWN, so comparing a value against both constants gives the
 * same result.
 */
package com.obroro.main.utils;

public final class EFluxStatus {

    public static final String NOT_ANSWERED = "no answer";
    public static final String ANSWERED = "answered";
    public static final String BUSY = "busy";
    public static final String CANCELED = "cancel";
    public static final String CONGESTIONED = "congestion";
    public static final String UNAVAILABLE_CHANNEL = "chanunavail";
    public static final String REJECTED = "dontcall";
    public static final String TORTURE = "torture";
    public static final String INVALID_ARGS = "invalidargs";
    public static final String FAILED = "failed";
    public static final String UNKNOW = "unknow";
}
