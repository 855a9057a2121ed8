/*
 * Routes timing records to an analyzer chosen by the operation's genre: register turns a start
 * timestamp into elapsed milliseconds and passes it on. Only the PROCESSING genre has an analyzer;
 * records of other genres are dropped.
 */
package com.obroro.main.analyzer;

import com.obroro.main.domain.EOperation;
import com.obroro.main.domain.EParameterGenre;

import java.util.HashMap;

public class JAnalyzerManager {

    private static HashMap<EParameterGenre, IAnalyzer> map = new HashMap<>();

    static {
        map.put(EParameterGenre.PROCESSING, new JProcessingAnalyzer());
    }

    public static void register(EOperation operation, long startTime, Object... args) {
        long runtime = System.currentTimeMillis() - startTime;
        IAnalyzer analyzer = getAnalyzer(operation.getGenre());
        if (analyzer != null) {
            analyzer.register(operation, runtime, args);
        }
    }

    private static IAnalyzer getAnalyzer(EParameterGenre genre) {
        return map.get(genre);
    }
}
