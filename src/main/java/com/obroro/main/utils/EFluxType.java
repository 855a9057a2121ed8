/*
 * Holds the text codes for call direction and transfer types as constants. UNKNOWN has the same
 * text as EFluxStatus.UNKNOW.
 */
package com.obroro.main.utils;

public final class EFluxType {

    public static final String INTERNAL_CALL = "internal";
    public static final String RECEIVED_CALL = "input";
    public static final String ORIGINATED_TRANF_CALL = "output-transf";
    public static final String RECEIVED_TRANSF_CALL = "input-transf";
    public static final String INTERNAL_TRANSF_CALL = "internal-transf";
    public static final String ORIGINATED_CALL = "output";
    public static final String UNKNOWN = "unknow";
}
