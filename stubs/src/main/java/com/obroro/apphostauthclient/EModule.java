// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

public enum EModule {
	PHONE_REPORT
}
