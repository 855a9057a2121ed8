// Stand-in for the maker's shared API types library (com.obroro.apphost.commons).
package com.obroro.apphost.commons.entity.enums;

public enum ETicketType {
	INTERNAL, INTERNAL_TRANSF, ORIGINATED, ORIGINATED_TRANSF, RECEIVED, RECEIVED_TRANSF
}
