/*
 * Processing ticket that adds the identifier of its exception record to the inherited ticket
 * fields.
 */
package com.obroro.main.model.processing;

public class JProcessingExceptionTicket extends JProcessingTicket
{

    /**
     * The field is public, so it can be written directly as well as through its setter.
     */
    public Integer idException;

    public Integer getIdException()
    {
        return idException;
    }

    public void setIdException(Integer idException)
    {
        this.idException = idException;
    }

}
