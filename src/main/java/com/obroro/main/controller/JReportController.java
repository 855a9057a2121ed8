/*
 * Exposes the report REST API under /phone-report-api/report in two groups: GET endpoints that
 * feed filter screens with lookup values, and POST endpoints that take a JReportFilterModel body
 * and return the bytes of a generated report. The lookup endpoints work in one of two ways. Some
 * return a JReportInitDataDTO with a single list filled. Others turn each string from
 * JBilheService or JExceptionService into a JItemDTO tagged with a fixed label. Every report
 * endpoint hands the filter to one JReportService method and answers 200 with the byte array, or
 * 400 with an empty body if anything throws; several paths are shared by a GET and a POST and
 * differ only by HTTP method.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JItemDTO;
import com.obroro.main.dto.JReportInitDataDTO;
import com.obroro.main.model.JReportFilterModel;
import com.obroro.main.service.JBilheService;
import com.obroro.main.service.JExceptionService;
import com.obroro.main.service.JReportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"relatorios"}, description = "Controlador de relatórios")
@RestController
@RequestMapping("/phone-report-api/report")
public class JReportController {

	// Prefix for the two endpoints that return a JReportInitDataDTO holding a single lookup list,
	// so /data/phone-numbers and /data/extension-lines sit side by side.
	private static final String URL_DATA = "/data";
	// Prefix used only by the init-data endpoint; the phone number report itself is posted to
	// /numero, not under this prefix.
	private static final String URL_PHONE_NUMBER = "/phone-number";
	
	// Source of the JReportInitDataDTO lists, the classification and cost center lookups, and
	// every report generation call in this controller.
	@Autowired
	private JReportService service;
	
	// Supplies the raw string lists that the lookup endpoints wrap one by one into JItemDTO
	// instances, each endpoint with its own fixed label.
	@Autowired
	private JBilheService bilheService;
	
	// Used only by /linha-excecao, which lists lines from this service instead of bilheService
	// while reusing the same "line" label as /linha.
	@Autowired
	private JExceptionService exceptionService;

	@ApiOperation(value = "Consulta os dados para filtro de números de telefones", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = URL_DATA + "/phone-numbers", method = RequestMethod.GET)
	public JReportInitDataDTO listPhoneNumbers() {
		// Only the phone number list is set on the returned DTO; its other lists keep whatever the
		// DTO's constructor gives them, so clients should read just this field.
		JReportInitDataDTO dto = new JReportInitDataDTO();
		dto.setPhoneNumbers(service.listPhoneNumbers());
		return dto;
	}
	
	@ApiOperation(value = "Consulta os dados para filtro de ramais", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = URL_DATA + "/extension-lines", method = RequestMethod.GET)
	public JReportInitDataDTO listExtensionLines() {
		// Same shape as listPhoneNumbers but fills only the extension line list, letting the
		// client load each filter list with a separate request.
		JReportInitDataDTO dto = new JReportInitDataDTO();
		dto.setExtensionLines(service.listExtensionLines());
		return dto;
	}
	
	@ApiOperation(value = "Consulta os dados do relatório por Número de Telefone", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = URL_PHONE_NUMBER + "/init-data", method = RequestMethod.GET)
	public JReportInitDataDTO phoneNumberInitData() {
		// Despite the phone-number path, this fills only the classification list, the same data
		// that /classificacoes returns without the DTO wrapper.
		JReportInitDataDTO dto = new JReportInitDataDTO();
		dto.setClassifications(service.listClassification());
		return dto;
	}

	@ApiOperation(value = "Retorna a lista de classificações", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/classificacoes", method = RequestMethod.GET)
	public List<JItemDTO> getClassifications() {
		// Returns the service list as is, so the JSON body is a bare array rather than the object
		// shape of /phone-number/init-data.
		return service.listClassification();
	}
	
	@ApiOperation(value = "Retorna o DDD", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/ddd", method = RequestMethod.GET)
	public List<JItemDTO> getDdds() {
		// Each DDD string becomes a JItemDTO whose first constructor argument is the fixed label
		// "ddd". For example, a service result of two strings yields two items both labelled
		// "ddd", in the service's order. No sorting or de-duplication happens here, and an empty
		// service list gives an empty JSON array.
		List<JItemDTO> ddds = new ArrayList<>();
		for (String ddd : bilheService.listDdds())
			ddds.add(new JItemDTO("ddd", ddd));
		return ddds;
	}
	
	@ApiOperation(value = "Retorna os códigos de operadoras", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/codigoDeOperadora", method = RequestMethod.GET)
	public List<JItemDTO> getCarrierCodes() {
		// Same wrapping as getDdds with the label "carrierCode"; the label is what differs between
		// these lookup endpoints, so clients keying on it must match the exact strings used here.
		List<JItemDTO> codes = new ArrayList<>();
		for (String carrierCode : bilheService.listCarrierCodes())
			codes.add(new JItemDTO("carrierCode", carrierCode));
		return codes;
	}

	@ApiOperation(value = "Retorna as linhas", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/linha", method = RequestMethod.GET)
	public List<JItemDTO> getLines() {
		// GET on /linha; the POST on the same path generates the line report instead, so the HTTP
		// method alone selects the handler.
		List<JItemDTO> lines = new ArrayList<>();
		for (String line : bilheService.listLines())
			lines.add(new JItemDTO("line", line));
		return lines;
	}
	
	@ApiOperation(value = "Retorna as linhas de exceção", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/linha-excecao", method = RequestMethod.GET)
	public List<JItemDTO> getLinesException() {
		List<JItemDTO> lines = new ArrayList<>();
		// Reads from exceptionService rather than bilheService, but labels items "line" exactly
		// like getLines, so the two responses can't be told apart by label.
		for (String line : exceptionService.listLines())
			lines.add(new JItemDTO("line", line));
		return lines;
	}
	
	@ApiOperation(value = "Retorna as rotas", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/rota", method = RequestMethod.GET)
	public List<JItemDTO> getRoutes() {
		List<JItemDTO> routes = new ArrayList<>();
		// GET counterpart of the POST /rota report; items are labelled "route".
		for (String route : bilheService.listRoutes())
			routes.add(new JItemDTO("route", route));
		return routes;
	}
	
	@ApiOperation(value = "Retorna os argumentos dos bilheres", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/arg", method = RequestMethod.GET)
	public List<JItemDTO> getArgs() {
		List<JItemDTO> args = new ArrayList<>();
		// Items are labelled "arg"; their order and any duplicates come straight from
		// bilheService.listArgs.
		for (String arg : bilheService.listArgs())
			args.add(new JItemDTO("arg", arg));
		return args;
	}
	
	@ApiOperation(value = "Retorna as localidades", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/localidade", method = RequestMethod.GET)
	public List<JItemDTO> getLocalities() {
		List<JItemDTO> localities = new ArrayList<>();
		// Uses the label "local", which differs from the method and path names, so clients must
		// match this exact string. The path is shared with the POST locality report.
		for (String locality : bilheService.listLocalities())
			localities.add(new JItemDTO("local", locality));
		return localities;
	}

	@ApiOperation(value = "Retorna uma lista dos centros de custo", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/centroDeCusto", method = RequestMethod.GET)
	public ResponseEntity getCostCenters() {
		// Unlike the other lookups, this one is wrapped in try/catch. A failure in listCostCenters
		// is printed to stderr and turned into 400 with no body, rather than propagating out of
		// the controller.
		try {
			return ResponseEntity.ok(service.listCostCenters());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ResponseEntity(HttpStatus.BAD_REQUEST);
	}	
	
	@ApiOperation(value = "Retorna uma lista dos asssinantes presentes nos bilhetes calculados", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/assinante", method = RequestMethod.GET)
	public List<JItemDTO> getSubscribers() {
		// GET /assinante; a POST to the same path runs subscriberReport, so the two mappings don't
		// clash.
		List<JItemDTO> subscribers = new ArrayList<>();
		for (String subscriber : bilheService.listSubscribers())
			subscribers.add(new JItemDTO("subscriber", subscriber));
		return subscribers;
	}

	// The mapping's produces value narrows matching to requests that accept application/pdf; the
	// produces in @ApiOperation only feeds the Swagger documentation.
	@ApiOperation(value = "Consulta os dados do relatório por número", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/numero", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> phoneNumberReport(@RequestBody JReportFilterModel filter) {
		// Every report endpoint below repeats this pattern. The service builds the whole report as
		// a byte array, which is sent as the 200 body. Any exception, whether caused by the filter
		// or by a server-side fault, is printed and answered with 400 and an empty body, so the
		// caller can't tell the cause from the response.
		try {
			byte[] result = service.generatePhoneNumberReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os dados do relatório por Área", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/area", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> areaReport(@RequestBody JReportFilterModel filter) {
		try {
			// The filter is passed through unchanged, so which of its fields matter for the area
			// report is decided entirely by the service.
			byte[] result = service.generateAreaReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os dados do relatório por Setor", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/setor", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> sectorReport(@RequestBody JReportFilterModel filter) {
		try {
			// Same flow as the other reports; only the service method differs.
			byte[] result = service.generateSectorReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }	
	
	@ApiOperation(value = "Consulta os dados por Ponto de Coleta", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/pontodecoleta", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> siteReport(@RequestBody JReportFilterModel filter) {
		try {
			// The path /pontodecoleta is served by generateSiteReport; keep the two in step if
			// either is renamed.
			byte[] result = service.generateSiteReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }	

	@ApiOperation(value = "Consulta os dados do relatório por Departamento", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/departamento", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> departmentReport(@RequestBody JReportFilterModel filter) {
		try {
			// Same flow as the other reports; the filter is not inspected or adjusted here.
			byte[] result = service.generateDepartmentReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os dados do relatório por Ramal", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/ramal", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> extensionLineReport(@RequestBody JReportFilterModel filter) {
		try {
			// Same flow as the other reports; the path /ramal selects generateExtensionLineReport.
			byte[] result = service.generateExtensionLineReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Consulta os dados do relatório por Assinante", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/assinante", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> subscriberReport(@RequestBody JReportFilterModel filter) {
		try {
			// Shares /assinante with the GET subscriber lookup; the POST method is what routes the
			// request here.
			byte[] result = service.generateSubscriberReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Consulta os dados do relatório por Região(DDD)", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/regiao", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> regionReport(@RequestBody JReportFilterModel filter) {
		try {
			// The path /regiao is served by generateRegionReport.
			byte[] result = service.generateRegionReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Consulta os dados do relatório por Operadora", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/operadora", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> carrierReport(@RequestBody JReportFilterModel filter) {
		try {
			// The path /operadora is served by generateCarrierReport.
			byte[] result = service.generateCarrierReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Consulta os dados do relatório por Operadora", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/linha", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> linesReport(@RequestBody JReportFilterModel filter) {
		try {
			// Shares /linha with the GET line lookup; POST routes here.
			byte[] result = service.generateLineReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }	
	
	@ApiOperation(value = "Consulta os dados do relatório por Rota", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/rota", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> routesReport(@RequestBody JReportFilterModel filter) {
		try {
			// Shares /rota with the GET route lookup; POST routes here.
			byte[] result = service.generateRouteReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Consulta os dados do relatório por Código de Conta", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/codigoDeConta", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> passwordCallReport(@RequestBody JReportFilterModel filter) {
		try {
			// The path /codigoDeConta is served by generatePasswordCallReport, so the path and
			// method names don't match one to one.
			byte[] result = service.generatePasswordCallReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os dados do relatório por Senha De Acesso", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/senhaDeAcesso", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> accessPasswordReport(@RequestBody JReportFilterModel filter) {
		try {
			// The path /senhaDeAcesso is served by generateAccessPasswordReport.
			byte[] result = service.generateAccessPasswordReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os dados de localidade", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/localidade", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> localityReport(@RequestBody JReportFilterModel filter) {
		try {
			// Shares /localidade with the GET locality lookup; POST routes here.
			byte[] result = service.generateLocalityReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	// Unlike the other report mappings, this one sets no produces value, so it matches a POST
	// whatever media type the Accept header asks for.
	@ApiOperation(value = "Retorna um relatório detalahado", produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/detalhado", method = RequestMethod.POST)
	public ResponseEntity<?> detailedReport(@RequestBody JReportFilterModel filter) {        
        try {
            byte[] results = service.generateDetailedReport(filter);
            return ResponseEntity.ok(results); 
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
	}

	@ApiOperation(value = "Consulta os dados do relatório por Exceção", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/excecao", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> exceptionReport(@RequestBody JReportFilterModel filter) {
		try {
			// Mutates the caller's filter before generation. The exact value "b.id_bilhe" is
			// swapped for "id_excecao", while any other order field, including null, goes through
			// unchanged because equals is called on the literal. Example: orderField "b.id_bilhe"
			// reaches generateExceptionReport as "id_excecao".
			if("b.id_bilhe".equals(filter.getOrderField())) {
				filter.setOrderField("id_excecao");
			} 
			byte[] result = service.generateExceptionReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Consulta os valores diários", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/valorDiario", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> dailyValueReport(@RequestBody JReportFilterModel filter) {
		try {
			// Same flow as the other reports; the path /valorDiario selects
			// generateDailyValueReport.
			byte[] result = service.generateDailyValueReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }	
	
	@ApiOperation(value = "Retorna o relatório do centro de custo", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/centroDeCusto", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> costCenterReport(@RequestBody JReportFilterModel filter) {
		try {
			// Shares /centroDeCusto with the GET cost center list; POST routes here.
			byte[] result = service.generateCostCenterReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }

	@ApiOperation(value = "Retorna a fatura telefônica", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/contaTelefonica", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> phoneBillReport(@RequestBody JReportFilterModel filter) {
		try {
			// Same flow as the other reports; the path /contaTelefonica selects
			// generatePhoneBillReport.
			byte[] result = service.generatePhoneBillReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
	
	@ApiOperation(value = "Retorna o relatório de fluxo diário", produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/fluxo-diario", method = RequestMethod.POST, produces = MediaType.APPLICATION_PDF_VALUE)
	public ResponseEntity<?> dailyFlowReport(@RequestBody JReportFilterModel filter) {
		try {
			// Overwrites any order field the client sent with the fixed string written here, so
			// the ordering of the daily flow report can't be chosen by the caller.
			filter.setOrderField("DATA_PROCESSADA ");
			byte[] result = service.generateDailyFlowReport(filter);
            return ResponseEntity.ok(result); 
		} catch (Exception e) {			
			e.printStackTrace();
		}
        return new ResponseEntity(HttpStatus.BAD_REQUEST);
    }
}
