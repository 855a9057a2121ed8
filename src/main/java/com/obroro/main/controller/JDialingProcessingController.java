/*
 * Serves HTTP endpoints under the dialing-processing path that list, save and delete a route's
 * dialing processing entries, and that test a number against those entries. Listing and the mask
 * test both begin with processingDialingService.listByRoute. The list is then either mapped to
 * DTOs or passed, with a new JCutOutInput, to cutOutService.applyMask, whose result is copied into
 * a JCutOutDTO. Save and delete go straight to the processing service, and toDialingProc converts
 * the incoming DTO into the persisted model first.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JCutOutDTO;
import com.obroro.main.dto.JDialingProcessingDTO;
import com.obroro.main.dto.JDialingProcessingRequestDTO;
import com.obroro.main.machine.model.input.JCutOutInput;
import com.obroro.main.model.db.JInfoDbProcessingDialing;
import com.obroro.main.service.JCutOutService;
import com.obroro.main.service.JProcessingDialingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="processamento-de-discagem", description="Controlador de processamento de discagem" )
@RestController
@RequestMapping("/phone-report-api/dialing-processing")
public class JDialingProcessingController {

    /**
     * Supplies a route's processing entries for listing and masking, and receives save and delete
     * calls.
     */
    @Autowired
    private JProcessingDialingService processingDialingService;

    /**
     * Applies a route's processing entries to a number in applyMask.
     */
    @Autowired
    private JCutOutService cutOutService;

    @ApiOperation(
            value = "Retorna o processamento de discagem por rota",
            produces = "application/json",
            response = JInfoDbProcessingDialing.class, responseContainer = "List")
    @RequestMapping(method = RequestMethod.GET)
    public List<JDialingProcessingDTO> getByRoute(
            @ApiParam(value = "Id da rota")
            @RequestParam("idRoute") Integer idRoute

    ) {
        List<JInfoDbProcessingDialing> list = processingDialingService.listByRoute( idRoute );
        // The DTO list keeps the order in which listByRoute returned the entries.
        return toListDTO( list );
    }

    @ApiOperation(
            value = "Aplica a máscara",
            consumes = "application/json")
    @RequestMapping(path = "/apply-mask", method = RequestMethod.POST)
    public JCutOutDTO applyMask(@RequestBody JDialingProcessingRequestDTO request) {
        // The DTO is created first, so a route with no entries still gets a response, with every
        // field left at its default.
        JCutOutDTO dto = new JCutOutDTO();

        List<JInfoDbProcessingDialing> list = processingDialingService.listByRoute( request.getIdRoute() );
        // The input is always marked as a call to tariff and carries only the requested number;
        // the masking step fills in the remaining fields.
        JCutOutInput cutOut = new JCutOutInput();
        cutOut.setCallToTariff( true );
        cutOut.setNumber( request.getNumber() );

        if ( !list.isEmpty() ) {
            // The object returned by applyMask replaces the local input, and fillCutOutDTO copies
            // its fields, not those of the object built above.
            cutOut = cutOutService.applyMask( cutOut, list, 0, null );
            fillCutOutDTO( dto, cutOut );
        }

        return dto;
    }

    @ApiOperation("Remove o processamento de discagem")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteDialingProcessing(
            @ApiParam(value = "Id do Processamento de Discagem")
            @RequestParam("id") int id)
            throws Exception
    {
        // Returns the service's boolean for the given id; exceptions from the service reach the
        // caller.
        return processingDialingService.delete( id );
    }

    @ApiOperation(
            value = "Salva o processamento de discagem",
            consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public Boolean saveDialingProcessing(
            @ApiParam(value = "Dados do Processamento de Discagem")
            @RequestBody JDialingProcessingDTO dto)
            throws Exception
    {
        // The response is TRUE whenever save returns without throwing; a failure shows only as a
        // thrown exception.
        processingDialingService.save( toDialingProc( dto ) );
        return Boolean.TRUE;
    }

    /**
     * Builds a new DTO for each entry and copies id, mask, allocation, dialRuler and example into
     * it.
     */
    private List<JDialingProcessingDTO> toListDTO(List<JInfoDbProcessingDialing> procs)
    {
        List<JDialingProcessingDTO> result = new ArrayList<>();

        procs.forEach( p -> {
            JDialingProcessingDTO dto = new JDialingProcessingDTO();
            dto.setId(p.getId());
            dto.setMask(p.getMask());
            dto.setAllocation(p.getAllocation());
            dto.setDialRuler(p.getDialRuler());
            dto.setExample(p.getExample());
            result.add(dto);
        });

        return result;
    }

    /**
     * Copies every field of the masked input into the response, including the cutted flag,
     * numberCutted, prefix and sufix.
     */
    private void fillCutOutDTO(JCutOutDTO dto, JCutOutInput cutOut)
    {
        dto.setAreaCode( cutOut.getAreaCode() );
        dto.setCarrier( cutOut.getCarrier() );
        dto.setCountryCode( cutOut.getCountryCode() );
        dto.setCutted( cutOut.isCutted() );
        dto.setMask( cutOut.getMask() );
        dto.setNumber( cutOut.getNumber() );
        dto.setNumberCutted( cutOut.getNumberCutted() );
        dto.setPrefix( cutOut.getPrefix() );
        dto.setSufix( cutOut.getSufix() );
        dto.setCallToTariff( cutOut.isCallToTariff() );
    }

    /**
     * Unlike toListDTO, this copies idRoute as well, so the saved entry belongs to the route named
     * in the DTO.
     */
    private JInfoDbProcessingDialing toDialingProc(JDialingProcessingDTO dto)
    {
        JInfoDbProcessingDialing dialProc = new JInfoDbProcessingDialing();
        dialProc.setId( dto.getId() );
        dialProc.setMask( dto.getMask() );
        dialProc.setAllocation( dto.getAllocation() );
        dialProc.setDialRuler( dto.getDialRuler() );
        dialProc.setExample( dto.getExample() );
        dialProc.setIdRoute( dto.getIdRoute() );
        return dialProc;
    }

}
