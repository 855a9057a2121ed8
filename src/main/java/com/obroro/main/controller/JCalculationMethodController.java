/*
 * Exposes one GET endpoint listing the calculation method types. It takes the enum values from the
 * service and maps each to a DTO holding its ordinal, name and description.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JCalculationMethodTypeResponseDTO;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.service.JCalculationMethodService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "metodos-calculo", description = "Controlador de métodos de cálculos")
@RestController
@RequestMapping("/phone-report-api/metodos-calculo")
public class  JCalculationMethodController {

	@Autowired
	private JCalculationMethodService calculationMethodService;

	// getAll
	@ApiOperation(value = "Retorna os tipos de métodos de cálculos", 
			notes = "Retorna todos os tipos de métodos de cáculos",
			response = ECalculationMethod.class, produces = "application/json", responseContainer = "List")
	@RequestMapping(path = "/tipos", method = RequestMethod.GET)

	public ResponseEntity getAllTypesOfCalculationMethod() {
		try {
			List<JCalculationMethodTypeResponseDTO> result = new ArrayList<>();
			List<ECalculationMethod> listOfTypes = calculationMethodService.getAllTypesOfCalculationMethod();
			for (ECalculationMethod calculationMethod : listOfTypes) {
				// The ordinal serves as the type's id, so reordering or inserting enum constants
				// changes the ids clients receive.
				result.add(new JCalculationMethodTypeResponseDTO(calculationMethod.ordinal(),
						calculationMethod.getNome(), calculationMethod.getDescricao()));
			}
			return ResponseEntity.ok(result);
		} catch (Exception e) {
			e.printStackTrace();
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}
}
