/*
 * Holds a controller endpoint's base resource path, method string and Long operation permission,
 * set in the constructor and exposed through plain accessors with no validation.
 */
package com.obroro.main.security;

/**
 * Refere-se aos dados de um controller na API.
 */
public class JControllerInfo {

    private String baseResource;
    private String method;
    /**
     * A Long, so it can be null; nothing in this class checks it.
     */
    private Long operationPermission;

    /**
     * Construtor padrão.
     *
     * @param baseResource caminho do recurso
     * @param method método utilizado
     * @param operationPermission permitir operação
     */
    public JControllerInfo(String baseResource,  String method, Long operationPermission) {
        this.baseResource = baseResource;
        this.method = method;
        this.operationPermission = operationPermission;
    }

    public String getBaseResource() {
        return baseResource;
    }

    public void setBaseResource(String baseResource) {
        this.baseResource = baseResource;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Long getOperationPermission() {
        return operationPermission;
    }

    public void setOperationPermission(Long operationPermission) {
        this.operationPermission = operationPermission;
    }
    
    
}
