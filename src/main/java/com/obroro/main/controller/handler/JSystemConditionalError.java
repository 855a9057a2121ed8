/*
 * Checked exception carrying a numeric system error code alongside its message; the code can be
 * replaced after construction through its setter.
 */
package com.obroro.main.controller.handler;

public class JSystemConditionalError extends Exception {

    private Integer systemErrorCode;

    public JSystemConditionalError(String message, Integer systemErrorCode) {
        super(message);
        this.systemErrorCode = systemErrorCode;
    }

    public Integer getSystemErrorCode() {
        return systemErrorCode;
    }

    public void setSystemErrorCode(Integer systemErrorCode) {
        this.systemErrorCode = systemErrorCode;
    }
}
