/*
 * Hook for timing records; the default register ignores every call.
 */
package com.obroro.main.analyzer;

import com.obroro.main.domain.EOperation;

public interface IAnalyzer {

    default void register(EOperation operation, long runtime, Object... args) {
    }
}
