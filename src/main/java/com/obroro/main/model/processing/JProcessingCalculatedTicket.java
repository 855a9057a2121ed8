/*
 * Processing ticket that adds the identifier of its calculated-ticket record to every field it
 * inherits from JProcessingTicket.
 */
package com.obroro.main.model.processing;

public class JProcessingCalculatedTicket extends JProcessingTicket
{

    private Integer idCalculatedTicket;

    public Integer getIdCalculatedTicket()
    {
        return idCalculatedTicket;
    }

    public void setIdCalculatedTicket(Integer idCalculatedTicket)
    {
        this.idCalculatedTicket = idCalculatedTicket;
    }

}
