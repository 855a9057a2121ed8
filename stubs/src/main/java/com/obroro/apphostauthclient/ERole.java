// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

public enum ERole {
	ROLE_ROOT, ROLE_ADMIN, ROLE_ADVANCED, ROLE_BASIC, ROLE_NORMAL, ROLE_NO_ACCESS
}
