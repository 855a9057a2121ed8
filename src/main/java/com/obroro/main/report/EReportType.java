/*
 * Report kinds, each paired with a stored numeric code. The codes are not contiguous: 0 to 8 come
 * first, then 15 to 25.
 */
package com.obroro.main.report;

public enum EReportType {
	
	LINE(0),
	EXTENSION_LINE(1),
	NUMBER(2),
	LOCALITY(3),
	DEPARTMENT(4),
	PHONE_BILL(5),
	PASSWORD_CALL(6),
	COST_CENTER(7),
	SECTOR(8),
	DETAILED(15),
	DAILY_VALUE(16),
	CARRIER(17),
	AREA(18),
	SITE(19),
	SUBSCRIBER(20),
	REGION(21),
	DAILY_FLOW(22),
	ROUTE(23),
	EXCEPTION(24),
	ACCESS_PASSWORD(25);
	
	private Integer type;
	
	private EReportType(Integer type){ this.type = type; }
	
	public Integer getType(){ return type; }
	
	/**
	 * Linear search comparing codes with equals. For example, 15 returns DETAILED, while 10, any
	 * other unused code or null returns null.
	 */
	public static EReportType convertToReportType(Integer type){
		
		EReportType[] values = EReportType.values();
		
		for(int i = 0; i < values.length; i++){
			
			if(values[i].getType().equals(type)){
				
				return values[i];
			}
		}
		
		return null;
	}
}
