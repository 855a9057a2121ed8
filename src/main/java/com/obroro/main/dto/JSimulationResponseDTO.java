/*
 * Wraps the JInfoCalculationOutput of a simulation as the single payload of its response, stored
 * and returned without change.
 */
package com.obroro.main.dto;

import com.obroro.main.statemachine.JInfoCalculationOutput;

public class JSimulationResponseDTO {
    
    private JInfoCalculationOutput simulationOutput;

    public JInfoCalculationOutput getSimulationOutput() {
        return simulationOutput;
    }

    public void setSimulationOutput(JInfoCalculationOutput simulationOutput) {
        this.simulationOutput = simulationOutput;
    }
    
}
