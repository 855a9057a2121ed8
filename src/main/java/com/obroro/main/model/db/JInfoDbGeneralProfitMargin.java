/*
 * Wraps a single float tagged with JFieldDatabase; the no-argument constructor starts it at 0, and
 * the setter overwrites it with no range check.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbGeneralProfitMargin {
    
    @JFieldDatabase(name = "lucro")
    private float profit;
    
    public JInfoDbGeneralProfitMargin(float profit) {
        this.profit = profit;
    }
    
    public JInfoDbGeneralProfitMargin() {
        this.profit = 0f;
    }
    
    public float getProfit() {
        return profit;
    }
    
    public void setProfit(float profit) {
        this.profit = profit;
    }
}
