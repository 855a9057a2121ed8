/*
 * Writes a processing timing record to JProcessingLogger: a ticket entry when arguments are given,
 * with the first one cast to Integer, otherwise a plain info entry.
 */
package com.obroro.main.analyzer;

import com.obroro.main.domain.EOperation;
import com.obroro.main.logger.JProcessingLogger;

public class JProcessingAnalyzer implements IAnalyzer {

    @Override
    public void register(EOperation operation, long runtime, Object... args) {
        if (args != null && args.length > 0) {
            JProcessingLogger.getInstance().ticket(operation.getCode(), runtime, (Integer) args[0]);
        } else {
            JProcessingLogger.getInstance().info(operation.getCode(), runtime);
        }
    }
}
