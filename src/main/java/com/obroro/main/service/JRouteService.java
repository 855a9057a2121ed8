package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.repository.JRoutesRepository;
import com.obroro.main.utils.JCacheUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Route lookups, some cached, plus route saves that also insert dial processing masks for the
 * route's carrier type.
 */
@Service
public class JRouteService {
    
    @Autowired
    private JRoutesRepository routesRepository;
    
   @Autowired
    private JProcessingDialingService processingDialingService;
   
   @Autowired
    private JCarrierService carrierService;
   
   @Autowired
   private JCarrierGroupService  carrierGroupService;
   
   /**
    * Método responsável por retornar uma rota específica
    * 
    * @param idRoute ID da rota a ser consultada
    * @return um objeto com as informações referente a uma determinada rota
    */
   public JInfoDbRoutes consultRoutes(Integer idRoute){
      // A SQLException is printed and turned into null, so callers cannot tell a failed query from
      // a missing route.
      try {
         return this.routesRepository.consultRoutes(idRoute);
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }
   }
   
   public JInfoDbRoutes consultRoutesBySite(String route, Integer idOriginSite){
      try {
         return this.routesRepository.consultRoutesBySite(route, idOriginSite);
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Método responsável por retornar uma lista de rotas de um
    * determinado site
    * 
    * @param idSite do site específico a ser obtido
    * @return lista das rotas
    */
   public List<JInfoDbRoutes> consultRoutesBySite(Integer idSite){
      try {
         return this.routesRepository.consultRoutesList(idSite);
      } catch (SQLException e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Método responsável por retornar o objeto de rota destino para tratamento
    * de rotas de entrada. Utiliza o cache de rotas.
    * 
    * @param route - Rota a ser consultada
    * @param idSite - Identificação do site
    * @return JInfoDbRoutes - Objeto para representar a rota obtida
    */
   public JInfoDbRoutes getRouteForProcessing(String route, Integer idSite){
       // The key is "route#idSite", for example "0800#3"; a null site gives "0800#null".
       // getRouteForProcessingByLine uses the same ROUTE cache and key shape.
       String routeKey = String.format("%s#%s", route, String.valueOf(idSite));
       JInfoDbRoutes infoRoute = JCacheUtils.fromCache(JCacheUtils.CacheKey.ROUTE, routeKey);
       
       // A null or blank route never reaches the repository, so the result is whatever the cache
       // held. A repository result is cached even when it is null.
       if(infoRoute == null && route != null && !route.trim().isEmpty()) {
           infoRoute = this.routesRepository.getRouteForProcessing(route, idSite);
           JCacheUtils.toCache(JCacheUtils.CacheKey.ROUTE, routeKey, infoRoute);   
       }
       
       return infoRoute;
   }
   
   public JInfoDbRoutes saveRoute(JInfoDbRoutes route) throws SQLException {
       // A null or blank area or route is stored as the empty string. Non-blank values keep their
       // surrounding spaces, since trim is only used for the test.
       if(route.getArea() == null || route.getArea().trim().isEmpty()){
           route.setArea("");
       }
       if(route.getRoute() == null || route.getRoute().trim().isEmpty()){
           route.setRoute("");
       }
       
       JInfoDbRoutes saveCrud = routesRepository.saveCrud(route);
       
       // Masks are inserted after the save so they use the id of the saved row.
       inserirMascaraProcDiscagem(saveCrud);
       
       return saveCrud;
   }     
   
   //Insere as máscaras de processamento de discagem da rota conforme o tipo da operadora
   private void inserirMascaraProcDiscagem(JInfoDbRoutes saveCrud){
       Integer idRoute = saveCrud.getIdRoute();  
       
       // The carrier's type decides which masks processingDialingService inserts.
       JInfoDbCarrier carrier = carrierService.consultCarriers(saveCrud.getIdCarrier());
       Integer carrierType = carrier.getCarrierType();
       
       processingDialingService.insertMaskProcDialing(idRoute, carrierType);
       
   }
   public Boolean updateRoute(JInfoDbRoutes route) throws SQLException {
       
       if(route.getArea() == null || route.getArea().trim().isEmpty()){
           route.setArea("");
       }
       if(route.getRoute() == null || route.getRoute().trim().isEmpty()){
           route.setRoute("");
       }
       boolean result = routesRepository.updateCrud(route); 
 
       //Chamar o método que não é automático, para isso pega a rota atualizada novamente e depois chama o modularizado
       JInfoDbRoutes updateCrud = consultRoutes(route.getIdRoute());
       inserirMascaraProcDiscagem(updateCrud);
       
       return result;
   }   
   
   public Boolean deleteRoute(Integer idRoute) throws SQLException {
       return routesRepository.deleteCrud(idRoute);
   }
   
   public List<JInfoDbRoutes> getAllRoutes() {
       return routesRepository.getAll();
   }
   
   /**
    * Método responsável por deletar todas as rotas associadas a um site
    * @param idSite - Identificação do site a ter suas rotas deletadas
    */
   public void clearRoutesFromSite(Integer idSite) {
       routesRepository.clearRoutesFromSite(idSite);
   }
   
   /**
    * Método responsável por consultar uma rota associada a uma linha de 
    * uma operadora. Utiliza o cache de rotas.
    * 
    * @param line - Linha da operadora
    * @param idSite - Identificação do site
    * @return JInfoDbRoutes - Objeto para representar a rota obtida
    */
   public JInfoDbRoutes getRouteForProcessingByLine(String line, Integer idSite) {
       String routeKey = String.format("%s#%s", line, String.valueOf(idSite));
       JInfoDbRoutes infoRoute = JCacheUtils.fromCache(JCacheUtils.CacheKey.ROUTE, routeKey);
       
       if(infoRoute == null && line != null && !line.trim().isEmpty()) {
           List<JInfoDbRoutes> list = routesRepository.getRouteForProcessingByLine(line, idSite);
           if( list != null) {
               // The first matching row wins; setting i to list.size() ends the loop. A row whose
               // bounds and line are all digits matches when the line lies in the range: initial
               // "3000", final "3099" and line "3050" match. In every other case, including a
               // failed parse, the line must equal one bound exactly.
               for (int i = 0; i < list.size(); i++){
                   try{
                       if(list.get(i).getFinalIntervalTronco()!= null && !list.get(i).getFinalIntervalTronco().trim().isEmpty() && list.get(i).getFinalIntervalTronco().matches("\\d+")){
                           if(list.get(i).getInitialIntervalTronco()!= null && !list.get(i).getInitialIntervalTronco().trim().isEmpty() && list.get(i).getInitialIntervalTronco().matches("\\d+")){
                               if(line.matches("\\d+")){
                                   // The bounds and the line are compared as numbers, so a value
                                   // too large for long throws here and falls back to the exact
                                   // comparison in the catch.
                                   if(Long.parseLong(list.get(i).getInitialIntervalTronco()) <= Long.parseLong(line) &&  Long.parseLong(list.get(i).getFinalIntervalTronco()) >= Long.parseLong(line)){
                                       infoRoute =  list.get(i);
                                       i=  list.size();
                                   }      
                               }else{
                                   if(list.get(i).getInitialIntervalTronco().equals(line) || list.get(i).getFinalIntervalTronco().equals(line)){
                                       infoRoute =  list.get(i);
                                       i=  list.size();
                                   }
                               }
                           }else{
                               if(list.get(i).getInitialIntervalTronco().equals(line) || list.get(i).getFinalIntervalTronco().equals(line)){
                                   infoRoute =  list.get(i);
                                   i=  list.size();
                               }
                           }  
                       }else{
                           if(list.get(i).getInitialIntervalTronco().equals(line) || list.get(i).getFinalIntervalTronco().equals(line)){
                               infoRoute =  list.get(i);
                               i=  list.size();
                           }
                       }  
                   }catch(Exception e){
                       if(line.equals(list.get(i).getInitialIntervalTronco()) || line.equals(list.get(i).getFinalIntervalTronco())){
                           infoRoute =  list.get(i);
                           i=  list.size();
                       }
                   }

               }

               // Only a found route is cached, so a miss queries the repository again on the next
               // call.
               if(infoRoute != null) {
                   JCacheUtils.toCache(JCacheUtils.CacheKey.ROUTE, routeKey, infoRoute);
               }
           }
       }
       
       return infoRoute;
   }
   
   public JInfoDbRoutes getRouteById(Integer idRoute){
       try {
           return routesRepository.getOne(idRoute);
       } catch (SQLException ex) {
           // The failure is logged and null is returned, the same as for a missing route.
           Logger.getLogger(JRouteService.class.getName()).log(Level.SEVERE, null, ex);
           return null;
       }
   }
   
   /**
    * FUNÇÃO RESPONSÁVEL POR VERIFICAR SE O ID PASSADO SE CONFIRMA COM ALGUM id_carrier 
    * DAS ROTAS CADASTRADAS
    * 
    * @param idCarrier
    * @return TRUE -> CASO EXISTA, FALSE -> CASO CONTRÁRIO
    */
   public Boolean confirmIdCarrierExists(Integer idCarrier) throws JHandlerException{
       return routesRepository.confirmIdCarrierExists(idCarrier);
   }
   
   public Boolean getRouteByCarrierId(Integer idCarrier) throws JHandlerException{
      return this.routesRepository.getRouteByCarrierId(idCarrier);
   }
}
