-- Schema of the phone report database: tables the repositories read and write, and the rows read by a fixed id or name.
-- part1: tickets, processing, settings, scheduling, users

-- Received tickets (JReceivedTicketRepository, JStoredTicketRepository / JInfoDbStoredTicket).
-- data, hora and tempoc are all read with getTimestamp; situacao_processamento NULL or 0 = pending.
CREATE TABLE IF NOT EXISTS bilhetes (
	id_bilhete serial PRIMARY KEY,
	ramal text,
	data timestamp,
	hora timestamp,
	tempoc timestamp,
	rota text,
	linha text,
	nrdisc text,
	transf text,
	tipo text,
	atrib text,
	arg text,
	id_central integer,
	protocolo text,
	qualidade_voip text,
	rastreador_ssrc text,
	atraso_ocasionado text,
	nome_usuario text,
	email_usuario text,
	tempo_atendimento text,
	tempo_espera text,
	situacao_processamento integer,
	status text,
	cod_conta text,
	nserie_central text,
	sequencial integer,
	info text,
	ftipo text,
	idflux bigint,
	origem text,
	destino text,
	ftronco text,
	idiphost bigint
);

-- Calculated tickets (JChargedTicketRepository, JCalculatedTicketsRepository / JInfoDbCalculatedTickets, reports).
-- seglig and tempo_processamento are bound with setLong but read by reflection into Integer fields.
CREATE TABLE IF NOT EXISTS bilhe (
	id_bilhe serial PRIMARY KEY,
	ramal text,
	data timestamp,
	hora timestamp,
	tempoc timestamp,
	rota text,
	linha text,
	nrdisc text,
	transf text,
	tipo text,
	atrib text,
	arg text,
	site text,
	custo double precision,
	impulso integer,
	degrau text,
	metodo text,
	seglig integer,
	local text,
	operadora text,
	nrsemoperadora text,
	temporing integer,
	ddd text,
	imposto double precision,
	nrrealdiscado text,
	assinante text,
	tags_assinante text,
	rotaoperadora text,
	id_site integer,
	operadora_anterior text,
	operadora_atual text,
	protocolo text,
	qualidade_voip text,
	atraso_ocasionado text,
	rastreador_ssrc text,
	nome_usuario text,
	email_usuario text,
	tempo_atendimento text,
	tempo_espera text,
	tempo_processamento integer,
	situacao_processamento integer,
	exibicao_ramal text,
	tags_ramal text,
	status text,
	cod_conta text,
	nserie_central text,
	sequencial integer,
	info text,
	ftipo text,
	idflux bigint,
	origem text,
	destino text,
	ftronco text,
	id_operadora integer,
	idiphost bigint
);

-- Exception tickets (JExceptionRepository / JInfoDbException). No id_site here: the processing
-- query joins CENTRAIS for it and reads ID_SITE by name.
CREATE TABLE IF NOT EXISTS excecoes (
	id_excecao serial PRIMARY KEY,
	excecao text,
	ramal text,
	data timestamp,
	hora timestamp,
	tempoc timestamp,
	rota text,
	linha text,
	nrdisc text,
	transf text,
	tipo text,
	atrib text,
	arg text,
	nrrealdiscado text,
	id_central integer,
	protocolo text,
	qualidade_voip text,
	rastreador_ssrc text,
	atraso_ocasionado text,
	nome_usuario text,
	email_usuario text,
	tempo_atendimento text,
	tempo_espera text,
	situacao_processamento integer,
	status text,
	cod_conta text,
	nserie_central text,
	sequencial integer,
	info text,
	ftipo text,
	idflux bigint,
	origem text,
	destino text,
	ftronco text,
	idiphost bigint
);

-- JRejectedTicketRepository / JInfoDbRejectedTicket
CREATE TABLE IF NOT EXISTS rejeitados (
	id_rejeitado serial PRIMARY KEY,
	bilhete text,
	excecao text,
	id_central integer,
	formato text,
	idflux bigint,
	protocolo text,
	idiphost bigint
);

-- JManagementRepository: INSERT INTO GESTAO VALUES(?,?) relies on this column order, no id.
CREATE TABLE IF NOT EXISTS gestao (
	ramal text,
	id_site integer
);

-- JExtensionLineCategoryRepository / JInfoDbExtensionLineCategory
CREATE TABLE IF NOT EXISTS checkin_checkout (
	id_checkin_checkout serial PRIMARY KEY,
	id_site integer,
	id_ramal integer,
	categoria_ckin integer,
	categoria_ckout integer,
	tab_semiprivilegiado_ckin integer,
	tab_semiprivilegiado_ckout integer
);

-- JParameterRepository, JGeneralProfitMarginRepository, JExtesionLineProfitRepository.
-- smtp_criptografia and exportarexcecao are written with setInt(1/0) and read with getBoolean;
-- save_alarmed_ticket is written with setBoolean.
CREATE TABLE IF NOT EXISTS parametros (
	id_parametro integer PRIMARY KEY,
	smtp_server text,
	smtp_porta integer,
	smtp_conta text,
	smtp_usuario text,
	smtp_password text,
	smtp_remetente text,
	smtp_criptografia integer,
	formatoexportacao integer,
	caminhoexportacao text,
	exportarexcecao integer,
	id_bilhe integer,
	tempo_exportacao integer,
	id_excecao integer,
	save_alarmed_ticket boolean,
	lucro real
);

-- Row 1: JParameterRepository.java:44 (PARAMETRO_ID, read at :30,:34,:83), JGeneralProfitMarginRepository.java:23,
-- JExtesionLineProfitRepository.java:78. SMTP empty (port 25), export off (format 0, no path), profit 0.
INSERT INTO parametros (id_parametro, smtp_server, smtp_porta, smtp_conta, smtp_usuario, smtp_password, smtp_remetente,
	smtp_criptografia, formatoexportacao, caminhoexportacao, exportarexcecao, id_bilhe, tempo_exportacao, id_excecao,
	save_alarmed_ticket, lucro)
VALUES (1, '', 25, '', '', '', '', 0, 0, '', 0, 0, 30, 0, false, 0)
ON CONFLICT (id_parametro) DO NOTHING;

-- JParameterRepository.java:38 (tipo: EParameterType 1 BOOLEAN, 2 INT, 3 LONG, 4 STRING; genero: EParameterGenre
-- 1 PROCESSING), JPortabilityRepository.java:42 (writes valor with setBoolean).
CREATE TABLE IF NOT EXISTS parametrosistema (
	nome text PRIMARY KEY,
	valor text,
	tipo integer,
	genero integer
);

-- The EProcessingParameter keys read through JProcessingSetUp.getParameter: AMasterProcessingThread.java:44,61,
-- *ProcessingRunnable:47-48, *ProcessingPool:22-25, *MasterProcessingThread, JPortabilityService.java:99,
-- JPortabilityProcessor.java:38, JFindDestinationLocalityProcessor.java:67, JPortabilityServerService.java:51-66.
INSERT INTO parametrosistema (nome, valor, tipo, genero) VALUES
	('INTERVALO_ENTRE_LOTES', '1000', 3, 1),
	('TAMANHO_LOTE', '100', 2, 1),
	('TAMANHO_POOL', '2', 2, 1),
	('CACHE_PORTABILIDADE', 'false', 1, 1),
	('URL_SERVIDOR_PORTABILIDADE', 'http://127.0.0.1/', 4, 1),
	('URL_PORTABILIDADE_ALTERNATIVA', 'http://127.0.0.1/', 4, 1),
	('TIMEOUT_SERVIDOR_PORTABILIDADE', '5000', 2, 1),
	('CALCULO_APROXIMADO', 'false', 1, 1)
ON CONFLICT (nome) DO NOTHING;

-- JAdvancedSettingRepository / JInfoDbAdvancedSetting (the id is inserted as 1 by JAdvancedSettingService)
CREATE TABLE IF NOT EXISTS configuracao_avancada_bilhetes (
	id_configuracao integer PRIMARY KEY,
	entroncamento_duplo boolean,
	entroncamento_duplo_linha boolean,
	entroncamento_duplo_valor text,
	inferior_originada boolean,
	inferior_originada_valor text,
	inferior_recebida boolean,
	inferior_recebida_valor text,
	superior boolean,
	superior_valor text,
	adicionar_digitos boolean,
	adicionar_digitos_valor text,
	somente_linhas boolean,
	somente_linhas_valor text,
	converter_gratuita boolean,
	enviar_email boolean,
	armazenar_logs boolean
);

-- Row 1: JAdvancedSettingService.java:22,26 (read by JReceivedTicketService, JRejectedTicketService, JFTPService:250).
INSERT INTO configuracao_avancada_bilhetes (id_configuracao, entroncamento_duplo, entroncamento_duplo_linha,
	inferior_originada, inferior_recebida, superior, adicionar_digitos, somente_linhas, converter_gratuita,
	enviar_email, armazenar_logs)
VALUES (1, false, false, false, false, false, false, false, false, false, false)
ON CONFLICT (id_configuracao) DO NOTHING;

-- JCentralRepository / JInfoDbCentral; id_controle is bound with setLong.
CREATE TABLE IF NOT EXISTS centrais (
	id_central serial PRIMARY KEY,
	central text,
	id_site integer,
	possui_licenca integer,
	tipo_bilhete text,
	serial text,
	id_controle bigint
);

-- JInputRepository / JInfoDbInput
CREATE TABLE IF NOT EXISTS inputs (
	id_input serial PRIMARY KEY,
	tipo integer,
	estado integer,
	id_central integer REFERENCES centrais ON DELETE CASCADE,
	email_alarme text,
	alarmado integer,
	status_envio integer,
	ao_iniciar integer
);

-- JConfigurationInputRepository / JInfoDbConfigurationInput (the insert reads the generated key from column 1)
CREATE TABLE IF NOT EXISTS configuracoesinputs (
	id_configuracao serial PRIMARY KEY,
	id_input integer REFERENCES inputs ON DELETE CASCADE,
	ip text,
	porta integer,
	login text,
	senha text,
	arquivo text,
	agendamento integer,
	dia_semana text,
	dia_especifico timestamp,
	hora text,
	delete_arquivo boolean,
	recortar_digitos integer,
	categoria_checkin integer,
	categoria_checkout integer,
	semi_priv_checkin integer,
	semi_priv_checkout integer,
	tipo_central integer,
	id_timezone text,
	intervalo integer,
	tipo_conexao integer,
	verificacao_ip_remoto boolean,
	recortar_recebidas boolean
);

-- JAlarmRepository / JInfoDbAlarm
CREATE TABLE IF NOT EXISTS alarmes (
	id_alarme serial PRIMARY KEY,
	id_input integer,
	data_hora timestamp,
	descricao text
);

-- JCsvReportFilterRepository / JInfoDbReportFilter. Shares only id_filtro with agendamentoscsv:
-- JCsvSchedulingRepository selects * from both and reads columns by bare name.
CREATE TABLE IF NOT EXISTS filtros (
	id_filtro serial PRIMARY KEY,
	nome_filtro text,
	opcao_periodo integer,
	quantidade integer,
	data_inicial text,
	data_final text,
	sites text,
	ramais text,
	formato integer,
	tipo_relatorio integer,
	agrupamento text,
	colunas text,
	ordenacao text,
	tags_ramal text,
	tags_assinante text
);

-- JCsvSchedulingRepository / JInfoDbCsvScheduling
CREATE TABLE IF NOT EXISTS agendamentoscsv (
	id_agendamento serial PRIMARY KEY,
	frequencia integer,
	hora integer,
	dia integer,
	extensao text,
	nome_arquivo text,
	destinatario text,
	ativo integer,
	uma_vez integer,
	enviar_agora integer,
	corpo_email text,
	datacriacao timestamp,
	data_ultima timestamp,
	status integer,
	id_timezone text,
	id_filtro integer,
	email_assunto text,
	nome_agendamento text,
	autor text
);

-- JReportSchedulingRepository / JInfoDbReportScheduling
CREATE TABLE IF NOT EXISTS agendamentosrelatorios (
	id_agendamentorelatorio serial PRIMARY KEY,
	nome text,
	autor text,
	tipo integer,
	periodicidade integer,
	data_ultima timestamp,
	status integer,
	datacriacao timestamp,
	enviar_para text,
	enviar_subject text,
	enviar_corpo text,
	reldados text,
	nrperiodoant integer,
	hora integer,
	dia integer,
	uma_vez integer,
	enviado integer,
	nome_arquivo text,
	enviar_agora integer,
	ativo integer,
	id_timezone text
);

-- JLoginHistoryRepository: key id, FIELDS user, ip, type, timestamp; JInfoDbLoginHistory maps user -> usuario
-- ("user" is reserved), type -> tipo, timestamp -> data (so the search on it takes the date form).
CREATE TABLE IF NOT EXISTS historicologin (
	id serial PRIMARY KEY,
	usuario text,
	ip text,
	tipo integer,
	data timestamp
);

-- JPermissionRepository / JInfoDbPermission (permissionId -> id_permissao, name -> nome, type -> tipo).
CREATE TABLE IF NOT EXISTS permissoes (
	id_permissao integer PRIMARY KEY,
	nome text,
	tipo text
);

-- Listed by JPermissionRepository.getAll (JPermissionService.java:21, JPermissionController.java:35):
-- the roles of the sign-in library (ERole).
INSERT INTO permissoes (id_permissao, nome, tipo) VALUES
	(1, 'ROLE_ROOT', 'ROLE'),
	(2, 'ROLE_ADMIN', 'ROLE'),
	(3, 'ROLE_ADVANCED', 'ROLE'),
	(4, 'ROLE_BASIC', 'ROLE'),
	(5, 'ROLE_NORMAL', 'ROLE'),
	(6, 'ROLE_NO_ACCESS', 'ROLE')
ON CONFLICT (id_permissao) DO NOTHING;

-- JTagsRepository: saveTag treats a unique violation (23505) as "already stored".
CREATE TABLE IF NOT EXISTS tags (
	tag text PRIMARY KEY
);

-- JTeleinUpdateControlRepository, JAnatelTeleinUpdateControlRepository (rows are looked up by nome_tabela;
-- a missing row means "never loaded").
CREATE TABLE IF NOT EXISTS controle_atualizacao (
	id_controle serial PRIMARY KEY,
	nome_tabela text,
	ultima_atualizacao timestamp
);

-- JTeleinProvidersRepository / JInfoDbTeleinProviders (String id, also joined to tarifasregioes.id_operadoratr)
CREATE TABLE IF NOT EXISTS telein_prestadoras (
	id_prestadora_telein text PRIMARY KEY,
	prestadora text
);

-- JPortabilityRepository.findByNumber
CREATE TABLE IF NOT EXISTS telein_portabilidade (
	num_telefone text PRIMARY KEY,
	id_prestadora_telein text
);

-- JTeleinPrefixRepository.findByNumber
CREATE TABLE IF NOT EXISTS telein_prefixos (
	prefixo text PRIMARY KEY,
	id_prestadora_telein text
);

-- part2: registries

-- JSitesRepository / JInfoDbSites
CREATE TABLE IF NOT EXISTS sites (
	id_site serial PRIMARY KEY,
	site text,
	ddd text,
	area text,
	uf text,
	endereco text,
	responsavel text,
	telefone text,
	obs text,
	email text,
	cidade text,
	pais text,
	nrramais integer,
	localidade text,
	localidade_uf text,
	consulta_api_ramais boolean
);

-- JAreaRepository / JInfoDbArea
CREATE TABLE IF NOT EXISTS areas (
	id_area serial PRIMARY KEY,
	area text,
	obs text,
	id_site integer REFERENCES sites ON DELETE CASCADE
);

-- JSectorRepository / JInfoDbSector
CREATE TABLE IF NOT EXISTS setores (
	id_setor serial PRIMARY KEY,
	setor text,
	obs text,
	id_site integer REFERENCES sites ON DELETE CASCADE
);

-- JDepartmentRepository / JInfoDbDepartment
CREATE TABLE IF NOT EXISTS departamentos (
	id_departamento serial PRIMARY KEY,
	departamento text,
	obs text,
	id_site integer REFERENCES sites ON DELETE CASCADE
);

-- JCostCenterRepository / JInfoDbCostCenter
CREATE TABLE IF NOT EXISTS ccustos (
	id_ccusto serial PRIMARY KEY,
	ccusto text,
	obs text,
	id_site integer REFERENCES sites ON DELETE CASCADE
);

-- JExtensionLineRepository / JInfoDbExtensionLine; id_area, id_setor, id_departamento, id_ccusto
-- are joined by the report repositories, id_operadora by JCarrierRepository.
CREATE TABLE IF NOT EXISTS ramais (
	id_ramal serial PRIMARY KEY,
	ramal text,
	descricao text,
	tags text,
	email text,
	id_site integer,
	id_area integer,
	id_setor integer,
	id_departamento integer,
	id_ccusto integer,
	id_operadora integer
);

-- JExtesionLineProfitRepository / JInfoDbProfitExtensionLine (float lucro, setFloat)
CREATE TABLE IF NOT EXISTS lucroramais (
	id_lucroramal serial PRIMARY KEY,
	ramal text,
	lucro real,
	id_site integer REFERENCES sites ON DELETE CASCADE
);

-- JHolidayRepository / JInfoDbHoliday; tipo 0 yearly, 1 one date
CREATE TABLE IF NOT EXISTS feriados (
	id_feriado serial PRIMARY KEY,
	feriado text,
	data date,
	tipo integer
);

-- JCountryRepository / JInfoDbCountry
CREATE TABLE IF NOT EXISTS paises (
	id_pais serial PRIMARY KEY,
	pais text,
	sigla text,
	codigopais text,
	id_obroro integer
);

-- JLocalityRepository / JInfoDbLocality; key attribute is localidade, so it comes first
CREATE TABLE IF NOT EXISTS localidades (
	localidade text,
	uf text,
	area text,
	regiaotarifaria text,
	ddd text,
	capital integer,
	id_pais integer,
	latitude text,
	longitude text,
	conurbada integer,
	sigla_cnl_local text,
	localidade_exibicao text
);

-- JPrefixRepository / JInfoDbPrefix; key attribute is prefixo, so it comes first
CREATE TABLE IF NOT EXISTS prefixos (
	prefixo text,
	prefixoinvertido text,
	localidade text,
	localidade_uf text
);

-- JRegionRepository / JInfoDbRegion
CREATE TABLE IF NOT EXISTS regioes (
	id_regiao serial PRIMARY KEY,
	regiao text,
	id_obroro integer,
	id_operadora integer,
	regiao_destino integer
);

-- JLocalitiesRegionRepository / JInfoDbLocalitiesRegion; key attribute is localidade, so it comes first
CREATE TABLE IF NOT EXISTS localidadesregioes (
	localidade text,
	localidade_uf text,
	id_regiao integer
);

-- JRoutesRepository / JInfoDbRoutes
CREATE TABLE IF NOT EXISTS rotas (
	id_rota serial PRIMARY KEY,
	rota text,
	area text,
	faixainicialtronco text,
	faixafinaltronco text,
	id_operadora integer,
	id_site integer,
	localidade text,
	localidade_uf text,
	manter_operadora integer,
	interligacao boolean
);

-- JProcessingDialingRepository / JInfoDbProcessingDialing
CREATE TABLE IF NOT EXISTS proc_discagens (
	id_proc_discagem serial PRIMARY KEY,
	mascara text,
	atribuicao text,
	regua_discagem text,
	numero_exemplo text,
	id_rota integer
);

-- JAreasAndDegreeRepository, JAreaRepository.getDegreeByArea / JInfoDbAreasAndDegree
CREATE TABLE IF NOT EXISTS areasedegraus (
	areaorigem text,
	areadestino text,
	degrau text,
	id_areaedegrau serial
);

-- part3: carriers and tariffs

CREATE TABLE IF NOT EXISTS operadoras (
	id_operadora serial PRIMARY KEY,
	operadora text,
	codigo text,
	tipo integer,
	cod_prestadora text,
	id_obroro integer,
	operadora_tr integer,
	dataatualizacao timestamp,
	atualizacao integer,
	plano_flat boolean,
	valor_flat double precision,
	dia_fechamento_flat integer
);

CREATE TABLE IF NOT EXISTS tarifas (
	id_tarifa serial PRIMARY KEY,
	valor double precision,
	tipo integer,
	datavigencia timestamp,
	datavencimento timestamp,
	tarifaatual integer,
	degrau text,
	tarifa_conexao integer
);

-- id_operadoratr is text: bound with setString (provider codes, '' when none) and joined to telein_prestadoras.id_prestadora_telein
CREATE TABLE IF NOT EXISTS tarifasregioes (
	id_regiao integer,
	id_tarifa integer,
	id_operadoratr text,
	id_operadoraorigem integer
);

CREATE TABLE IF NOT EXISTS horarios (
	id_horario serial PRIMARY KEY,
	horarioinicial integer,
	horariofinal integer,
	tipodia integer,
	tipohorario integer,
	tabelahorario integer,
	id_obroro integer
);

CREATE TABLE IF NOT EXISTS horariostarifas (
	id_horario integer,
	id_tarifa integer
);

CREATE TABLE IF NOT EXISTS metodoscalculos (
	id_metodocalculo serial PRIMARY KEY,
	tipometodo integer,
	metodocompilado integer,
	id_regiao integer,
	id_operadora integer,
	id_obroro integer,
	id_operadoratr integer
);

CREATE TABLE IF NOT EXISTS gruposddi (
	id_grupoddi serial PRIMARY KEY,
	grupo text
);

CREATE TABLE IF NOT EXISTS gruposddioperadoras (
	id_operadora integer,
	id_grupoddi integer
);

CREATE TABLE IF NOT EXISTS grupospaises (
	id_grupoddi integer,
	id_pais integer
);

CREATE TABLE IF NOT EXISTS numerosservicos (
	id_numeroservico serial PRIMARY KEY,
	numero text,
	identificacao text,
	tarifaterminalfixo double precision,
	tarifaterminalmovel double precision,
	variavel integer,
	tipo_metodo integer,
	atributo text,
	todas_operadoras boolean
);

CREATE TABLE IF NOT EXISTS operadoras_numerosservicos (
	id_operadora integer,
	id_numeroservico integer
);

CREATE TABLE IF NOT EXISTS icmsestados (
	id_icmsestado serial PRIMARY KEY,
	uf text UNIQUE,
	imposto double precision
);

-- Read by identificacao: JServiceNumberRepository.java:261,348 via JServiceNumberService.java:73,91,100
-- (JTariffServiceController, JInternalCallProcessor.java:48, JErrorProcessor.java:44). Same shape as
-- INSERT_TARIFF_SERVICE (JServiceNumberRepository.java:34); variavel -1 = not tariffed.
INSERT INTO numerosservicos (numero, identificacao, tarifaterminalfixo, tarifaterminalmovel, variavel)
SELECT '', s.id, 0, 0, -1 FROM (VALUES ('LIGAÇÃO INTERNA'), ('TARIFAR EXCEÇÕES')) AS s(id)
WHERE NOT EXISTS (SELECT 1 FROM numerosservicos n WHERE n.identificacao = s.id);

-- Read by uf: JStatesICMSRepository.java:43 via JApplyCalcMethodProcessor.java:61 (value multiplies the cost; 1 = unchanged).
INSERT INTO icmsestados (uf, imposto) VALUES
	('AC', 1), ('AL', 1), ('AP', 1), ('AM', 1), ('BA', 1), ('CE', 1), ('DF', 1), ('ES', 1), ('GO', 1),
	('MA', 1), ('MT', 1), ('MS', 1), ('MG', 1), ('PA', 1), ('PB', 1), ('PR', 1), ('PE', 1), ('PI', 1),
	('RJ', 1), ('RN', 1), ('RS', 1), ('RO', 1), ('RR', 1), ('SC', 1), ('SP', 1), ('SE', 1), ('TO', 1)
ON CONFLICT (uf) DO NOTHING;
